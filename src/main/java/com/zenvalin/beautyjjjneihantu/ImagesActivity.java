/*
 * Shows one directory's thumbnails and, when a network is up, fetches its item list and downloads
 * what is missing. onCreate takes the directory from Configure's selectedDirectory, so that must
 * be set before this screen starts. The grid is first built from local items. Once NetUtil reports
 * the list read, showImages rebuilds the adapter with the list's count, and
 * MyApplication.downloadGifs feeds the arriving files into that same adapter.
 */
package com.zenvalin.beautyjjjneihantu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvalin.beautyjjjneihantu.adapter.ImagesAdapter;
import com.zenvalin.beautyjjjneihantu.bean.Directory;
import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.util.NetUtil;

/**
 * The thumbnails of the selected directory; its missing items are downloaded when online.
 */
public class ImagesActivity extends Activity {

	private GridView gridView;

	private ImagesAdapter adapter;

	private Directory directory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android throws when a window feature is
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		Configure.Singleton().setActivity(this);
		directory = Configure.Singleton().getSelectedDirectory();

		setContentView(R.layout.gifs_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		((TextView) findViewById(R.id.titlebar)).setText(directory.getName());

		gridView = (GridView) findViewById(R.id.gifs_gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only stored images open in the viewer.
				if (position < directory.getLocalItemCount()) {
					Intent intent = new Intent(ImagesActivity.this, ImageActivity.class);
					// The position doubles as the index into the local items, which is why only
					// positions below the local count start the viewer.
					intent.putExtra("index", position);
					startActivity(intent);
				}
			}
		});
		showImages();

		// getActiveNetworkInfo is null with no network, so offline the grid keeps only the local
		// cells.
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			NetUtil.Sigleton().readNetItems(directory, new NetUtil.ReadNetItemListener() {
				@Override
				public void onSuccess() {
					// Runs before downloadGifs, which walks directory.getDownloadItems().
					NetUtil.Sigleton().getDirectoryDownloadItems(directory);
					// showImages replaces the adapter before the downloads start, so arriving
					// files update the adapter the grid is actually showing.
					showImages();
					((MyApplication) getApplication()).downloadGifs(directory, adapter);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied on every resume, so a colour picked in another screen shows on return; null
		// keeps the layout's own background.
		if (Configure.Singleton().getColor() != null) {
			((RelativeLayout) findViewById(R.id.titleLayout)).setBackgroundColor(
					Color.parseColor(Configure.Singleton().getColor()));
		}
	}

	// One cell per item of the directory: its item list's count once known, else its local count.
	private void showImages() {
		// Example: with 10 listed and 3 stored, the grid gets 10 cells and only cells 0 to 2 open;
		// before the list is read the net count is 0, so it gets 3.
		int size = directory.getNetItemCount() != 0 ? directory.getNetItemCount() : directory.getLocalItemCount();
		adapter = new ImagesAdapter(size, directory.getLocalItems(), this,
				getResources().getDisplayMetrics().widthPixels / 3);
		gridView.setAdapter(adapter);
	}
}
