/*
 * Stand-in for the material design library's ProgressDialog, which no registry here serves:
 * a title beside a spinning progress bar, tinted with the colour given. Only the members the app calls.
 */
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog extends android.app.Dialog {

	public ProgressDialog(Context context, String title) {
		this(context, title, Color.parseColor("#1E88E5"));
	}

	public ProgressDialog(Context context, String title, int progressColor) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(24, 24, 24, 24);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
		layout.addView(progressBar);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		layout.addView(titleView);
		setContentView(layout);
	}
}
