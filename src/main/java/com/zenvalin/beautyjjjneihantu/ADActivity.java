/*
 * Shows a full-screen welcome image, sized from the screen width and loaded through the Universal
 * Image Loader, then opens GridViewActivity and finishes itself. When the image loads, a delayed
 * Go message goes to the handler, which does the navigation. Failure or cancellation navigates at
 * once. onDestroy drops any pending Go so a destroyed splash cannot start the grid. Back and Home
 * are consumed, so the user can only wait.
 */
package com.zenvalin.beautyjjjneihantu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 广告页面
 */
public class ADActivity extends Activity {

	private ImageView imageView;

	private DisplayImageOptions options;

	/***** HANDLELR *****/
	private final int Go = 6; 
	/********** HANDLERS ********/
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Go:
				navigateToGridViewActivity();
				break;
			}
		};
	};

	/************************* LIFE CYCLE ****************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the shared Configure instance before the window is set up.
		Configure.Singleton().setActivity(this);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		setContentView(R.layout.activity_fullscreen);
		imageView = (ImageView) findViewById(R.id.welcome);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width is four fifths of the screen and height keeps a 401:432 aspect, computed left to
		// right in integers: a 1080 px screen gives 864 wide and 864*432/401 = 930 high.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(dm.widthPixels * 4 / 5,
				dm.widthPixels * 4 / 5 * 432 / 401);
		// A negative top margin lifts the centered image by a sixth of the screen width, e.g. 180
		// px on a 1080 px screen.
		param.topMargin = - dm.widthPixels / 6;
		param.gravity = Gravity.CENTER;
		imageView.setLayoutParams(param);
		imageView.invalidate();

		// The placeholder is the same drawable, so the welcome image shows even before the loader
		// finishes.
		options = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.welcome1).build();

		ImageLoader.getInstance().displayImage(
				"drawable://" + R.drawable.welcome1, imageView, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						// Moving on at once keeps the splash from hanging when the image cannot be
						// shown.
						navigateToGridViewActivity();
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						// Go is sent only after the welcome image has loaded, and arrives three
						// seconds later, so the image stays on screen that long before moving on.
						Message msg = handler.obtainMessage(Go);
						handler.sendMessageDelayed(msg, 3000);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						navigateToGridViewActivity();
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Removes a Go still queued, so a destroyed activity does not start GridViewActivity three
		// seconds later.
		handler.removeMessages(Go);
		super.onDestroy();
	}

	/***************************** PRIVATE FUNCTION *************************/
	private void navigateToGridViewActivity() {
		Intent intent = new Intent();
		intent.setClass(ADActivity.this, GridViewActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from the grid does not return
		// here.
		ADActivity.this.finish();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so neither leaves the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
