/*
 * Turns a list of Directory objects into grid cells, each a square, non-clickable button labelled
 * with the directory name and its item counts. The list is copied at construction, so later
 * changes to the caller's list do not show here. Each cell's background color comes from Configure
 * when a color is set.
 */
package com.zenvalin.beautyjjjneihantu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonRectangle;
import com.zenvalin.beautyjjjneihantu.R;
import com.zenvalin.beautyjjjneihantu.bean.Directory;
import com.zenvalin.beautyjjjneihantu.constant.Configure;

import java.util.ArrayList;

public class MyGridViewAdapter extends BaseAdapter {

	private ArrayList<Directory> dirs = new ArrayList<Directory>();

	private LayoutInflater layoutInflater;
	private int width;

	public MyGridViewAdapter(Context context, int width, ArrayList<Directory> dirs) {
		this.width = width;
		// addAll copies the entries into this adapter's own list rather than sharing the caller's
		// list.
		this.dirs.addAll(dirs);
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dirs.size();
	}

	@Override
	public Object getItem(int position) {
		return dirs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// With no directories nothing is inflated, and convertView is returned as it was passed
		// in.
		if (dirs.size() > 0) {

			Directory dir = dirs.get(position);
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.loading_gridview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.buttonRectangle = (ButtonRectangle) convertView.findViewById(R.id.button);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// The button itself is set not to handle clicks.
			viewHolder.buttonRectangle.setClickable(false);
			// The label is the name, a line break, then the local/net counts, or only the local
			// count when the net count is 0. For example, name A with 3 local and 10 net items
			// gives A, a break, then (3/10).
			if (dir.getNetItemCount() != 0) {
				viewHolder.buttonRectangle.setText(dir.getName() + "\n(" + dir.getLocalItemCount() + "/" + dir.getNetItemCount() + ")");
			} else {
				viewHolder.buttonRectangle.setText(dir.getName() + "\n(" + dir.getLocalItemCount() + ")");
			}
			if (Configure.Singleton().getColor() != null) {
				// Color.parseColor takes the configured string as it is; the color is reapplied on
				// every bind, so a recycled cell picks up the current value.
				viewHolder.buttonRectangle.setBackgroundColor(Color.parseColor(Configure.Singleton().getColor()));
			}
			viewHolder.buttonRectangle.getTextView().setTextSize(14);

			viewHolder.buttonRectangle.getTextView().setGravity(Gravity.CENTER);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
			viewHolder.buttonRectangle.setLayoutParams(layoutParams);

			convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		}
		return convertView;
	}

	class ViewHolder {
		public ButtonRectangle buttonRectangle;
	}

}
