/*
 * Shows a tall image file as a vertical list of slices, so a slice is decoded only when its row is
 * displayed. init opens a BitmapRegionDecoder on the path and fills heights with each slice's
 * bottom edge. The adapter takes its row count from heights, decodes the rows between neighbouring
 * entries, and scales each slice to the view width.
 */
package com.zenvalin.beautyjjjneihantu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.IOException;

@SuppressLint("NewApi")
public class LongImageView extends ListView{
	
	private Context context;
	
	private String path;
	
	private int width;
	
	private int height;
	
	/**
	 * Bottom row of each slice in image pixels, ascending, with the last entry equal to the image
	 * height. It is empty when the file cannot be opened.
	 */
	private int[] heights;

	private BitmapRegionDecoder decoder;
	
	public LongImageView(Context context, String path, int width, int height) {
		super(context);
		this.context = context;
		this.path = path;
		this.width = width;
		this.height = height;
		init();
		this.setAdapter(new LongImageViewAdapter());
		this.setDividerHeight(0);
		this.setVerticalScrollBarEnabled(false);
	}
	
	// Splits the image into slices, each one view-height tall once scaled to the view width
	private void init(){
		try {
			decoder = BitmapRegionDecoder.newInstance(path, true);
		} catch (IOException e) {
			e.printStackTrace();
			heights = new int[0];
			return;
		}
		int realHeight = decoder.getHeight();
		int imgWidth = decoder.getWidth();
		float rate = (float)width / (float)imgWidth;
		int estimatedHeight = (int)(height / rate);
		// Example: a 1000x5000 image in a 500x800 view gives rate 0.5, estimatedHeight 1600,
		// divider 3 and heights {1600, 3200, 4800, 5000}.
		int divider = realHeight / estimatedHeight;
		heights = new int[divider + 1];
		for (int i = 0; i < divider; i++) {
			heights[i] = (i + 1) * estimatedHeight;
		}
		heights[divider] = realHeight;
	}

	public class LongImageViewAdapter extends BaseAdapter{
		
		private Rect rect;
		public LongImageViewAdapter(){
			rect = new Rect();
		}

		@Override
		public int getCount() {
			return heights.length;
		}

		@Override
		public Object getItem(int arg0) {
			return heights[arg0];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view;
			if(convertView == null){
				view = new ImageView(context);
				convertView = view;
			}else{
				view = (ImageView) convertView;
			}
			
			Bitmap bm;
			if(position == 0){
				bm = getImageRegion(0, heights[position]);
			}else{
				bm = getImageRegion(heights[position - 1], heights[position]);
			}
			if(bm != null){
				if(position == heights.length - 1){
					// The last slice may be shorter than the others
					float rate = (float)width / (float)decoder.getWidth();
					bm = Bitmap.createScaledBitmap(bm, width, (int)(rate * (heights[position] - (position == 0 ? 0 : heights[position - 1]))), true);
				}else{
					// For example, a 1000x1600 region becomes exactly 500x800.
					bm = Bitmap.createScaledBitmap(bm, width, height, true);
				}
				view.setImageBitmap(bm);
			}else{
				// A new empty view replaces the recycled one, so no bitmap left over from another
				// row shows.
				convertView = new ImageView(context);
			}
			return convertView;
		}
		
		private Bitmap getImageRegion(int top, int bottom){
			Bitmap bm = null;
			// The bottom edge is clamped to the image. The method returns null when top is at or
			// beyond the image height.
			if(bottom > decoder.getHeight()){
				bottom = decoder.getHeight();
			}
			if(top < decoder.getHeight()){
				rect.set(0, top, decoder.getWidth(), bottom);
				bm = decoder.decodeRegion(rect, null);
			}
			return bm;
		}
		
	}
}
