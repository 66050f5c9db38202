/*
 * Shows a fixed number of square grid cells, each filled with a local image file loaded through
 * Universal Image Loader. The cell count comes from the constructor and not from the list, so
 * cells past the end of the list show the not_found drawable. changeDataSet swaps the list without
 * changing that count.
 */
package com.zenvalin.beautyjjjneihantu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvalin.beautyjjjneihantu.R;
import com.zenvalin.beautyjjjneihantu.bean.LocalItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImagesAdapter extends BaseAdapter{

	private LayoutInflater layoutInflater;
	private DisplayImageOptions options;
	private ArrayList<LocalItem> items;
	private int size;
	private int width;
	/**
	 * size is the cell count that getCount reports; width is the side in pixels of every square
	 * cell.
	 */
	public ImagesAdapter(int size, ArrayList<LocalItem> items, Context context, int width){
		this.size = size;
		this.items = items;
		this.layoutInflater = LayoutInflater.from(context);
		this.width = width;
		// not_found is shown both for an empty URI and for a failed load.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.not_found)	
		.showImageOnFail(R.drawable.not_found)
		.build();
	}
	
	public void changeDataSet(ArrayList<LocalItem> items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null){
			convertView = layoutInflater.inflate(R.layout.gifs_item, null);
			holder = new Holder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.gifs_item_image);
			convertView.setTag(holder);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			holder.imageView.setLayoutParams(layoutParams);
			// Layout params are set only when a cell is inflated; recycled cells keep the square
			// width-by-width size from their first use.
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Example: with size 12 and 9 items, positions 9 to 11 take the else branch and show
		// not_found.
		if (position < items.size()) {
			ImageLoader.getInstance().displayImage("file://"+ items.get(position).getPath(), holder.imageView, options);
		} else {
			holder.imageView.setImageResource(R.drawable.not_found);
		}

		return convertView;
	}

	class Holder{
		public ImageView imageView;
	}

}
