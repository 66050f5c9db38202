/*
 * Sets up process-wide services when the app starts: the image loader with default settings, the
 * saved theme colour copied into Configure, and one AsyncHttpClient. That client is shared by
 * downloadGifs and cancelDownloadGifs. Every download is registered against the application
 * context, which is what lets cancelDownloadGifs stop all of them through that same context.
 */
package com.zenvalin.beautyjjjneihantu;

import android.app.Application;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenvalin.beautyjjjneihantu.adapter.ImagesAdapter;
import com.zenvalin.beautyjjjneihantu.bean.Directory;
import com.zenvalin.beautyjjjneihantu.bean.LocalItem;
import com.zenvalin.beautyjjjneihantu.bean.NetItem;
import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.util.FileFactory;
import com.zenvalin.beautyjjjneihantu.util.SPUtils;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyApplication extends Application {

	private AsyncHttpClient asyncHttpClient;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// The colour picked in ColorSelectActivity on an earlier run.
		Configure.Singleton().setColor(SPUtils.get(this, "themecolor"));
		asyncHttpClient = new AsyncHttpClient();
	}

	/**
	 * Downloads the directory's download items into its folder; each one that arrives becomes a
	 * local item and shows in the adapter.
	 */
	public void downloadGifs(final Directory directory, final ImagesAdapter adapter) {
		final File folder = FileFactory.Sigleton().getFolder(directory.getName());
		// Created before any request is sent, because FileOutputStream fails when the parent
		// folder is missing.
		folder.mkdirs();
		for (final NetItem netItem : directory.getDownloadItems()) {
			// One asynchronous GET per item, so files may arrive and be added in any order, not in
			// the item list's order.
			asyncHttpClient.get(this, netItem.getUrl(), new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					File file = new File(folder, netItem.getName());
					try {
						FileOutputStream out = new FileOutputStream(file);
						out.write(responseBody);
						out.close();
					} catch (IOException e) {
						// A write error skips the item: it is not added, so the adapter does not
						// list a file that was not written.
						return;
					}
					directory.getLocalItems().add(new LocalItem(netItem.getName(), file.getPath(), netItem.getDescription()));
					adapter.changeDataSet(directory.getLocalItems());
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				}
			});
		}
	}

	public void cancelDownloadGifs() {
		asyncHttpClient.cancelRequests(this, true);
	}
}
