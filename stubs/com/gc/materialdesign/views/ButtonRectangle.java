/*
 * Stand-in for the material design library's ButtonRectangle, which no registry here serves:
 * a coloured rectangle with a centred text, inflated from XML. Only the members the app calls.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ButtonRectangle extends RelativeLayout {

	private TextView textView;

	public ButtonRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.parseColor("#1E88E5"));
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(textView, params);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public TextView getTextView() {
		return textView;
	}
}
