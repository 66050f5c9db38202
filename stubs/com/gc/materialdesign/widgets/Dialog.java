/*
 * Stand-in for the material design library's Dialog, which no registry here serves: a title,
 * a message and an accept button that the caller gives its action. Only the members the app calls.
 */
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog extends android.app.Dialog {

	private Button buttonAccept;

	public Dialog(Context context, String title, String message) {
		super(context);
		setTitle(title);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setPadding(24, 24, 24, 24);
		layout.addView(messageView);
		buttonAccept = new Button(context);
		buttonAccept.setText("确定");
		buttonAccept.setTextColor(Color.WHITE);
		buttonAccept.setBackgroundColor(Color.parseColor("#1E88E5"));
		layout.addView(buttonAccept);
		setContentView(layout);
	}

	public Button getButtonAccept() {
		return buttonAccept;
	}
}
