/*
 * Main screen: reads directory lists from local storage and, when a network is up, from a remote
 * configuration, stores both in Configure and shows the merged list in a three-column grid. Each
 * read reports through a callback that sets its finished flag; once every needed read is done, it
 * sends ShowContent to mainHandler, which merges the lists, builds the adapter, closes the
 * progress dialog and may load an interstitial ad. Tapping a cell puts that directory in Configure
 * and opens ImagesActivity. A long press offers deletion, which deletes by name and then repeats
 * both reads. A first-run guide overlay appears while the "first" key is absent from SPUtils
 * storage.
 */
package com.zenvalin.beautyjjjneihantu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.gc.materialdesign.widgets.ProgressDialog;
import com.zenvalin.beautyjjjneihantu.adapter.MyGridViewAdapter;
import com.zenvalin.beautyjjjneihantu.bean.Directory;
import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.util.AdFactory;
import com.zenvalin.beautyjjjneihantu.util.FileFactory;
import com.zenvalin.beautyjjjneihantu.util.NetUtil;
import com.zenvalin.beautyjjjneihantu.util.SPUtils;

import java.util.ArrayList;

/**
 * Main 首页的显示的为GridView control
 */
public class GridViewActivity extends Activity {

	/***** CONTROLS ********/
	private ProgressDialog progressDialog; // 带进度的对话框

	private GridView gridView; // gridView

	private ImageView colorSelect; // 切换颜色

	private Dialog dialog; // 删除时进行警告

	/******* ADAPTER **********/
	private MyGridViewAdapter adapter;

	/******* HANDLELR ********/
	private final int ShowContent = 1;
	private final int AfterDelete = 16;

	private TextView titleTextView;

	private RelativeLayout titlelLayout;

	private int screenWith;
	
	private AdFactory adFactory;
	
	private MyApplication application;
	
	private RelativeLayout rootLayout;
	
	private ImageView guidImageView;

	private boolean readNetFinished = false;
	private boolean readLocalFinished = false;
	
	/********** HANDLERS ********/
	@SuppressLint("HandlerLeak")
	private Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ShowContent:  
				Configure.Singleton().unionDirectores();
				// Cell width leaves room for six 5 dip gaps across three columns: on a 1080 px
				// screen at density 3, (1080 - 15*6) / 3 = 330 px.
				adapter = new MyGridViewAdapter(GridViewActivity.this,
						(screenWith - dip2px(5) * 6) / 3, Configure.Singleton().getDirectories());
				
				gridView.setAdapter(adapter);
				dismissDialog();
				// The interstitial loads only when Configure enables it and the "first" key
				// already exists.
				if (Configure.Singleton().isShowFirstChaPing() && SPUtils.contains(GridViewActivity.this, "first")){
					adFactory.loadChaPing(Configure.Singleton().getFirstChaPingType());
				}
				break; 
			case AfterDelete:
				// Guards against a null adapter, which stays null until ShowContent has run once.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				dismissDialog();
				break;
			}
		};
	};

	/******************************** LIFE CYCLE ********************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView so the custom title set in initLayout
		// is accepted.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		Configure.Singleton().setActivity(this);
		if (application == null){
			application = (MyApplication)getApplication();
		}
		
		adFactory = new AdFactory(this, null, null);
		
		// The dialog stays up until ShowContent or AfterDelete dismisses it.
		showDialog("加载中，请稍后");

		readLocalDir();
		if (isConnected()) {
			readRemoteConfigure();
		}
		
		
		// ShowContent is queued on this thread's handler, so it runs only after onCreate returns,
		// by which time initLayout has created gridView.
		initLayout();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		titlelLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		
		if (Configure.Singleton().getColor() != null){
			titlelLayout.setBackgroundColor(Color.parseColor(Configure.Singleton().getColor()));
		}
		
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
		
		// Runs on every resume, including the return from ImagesActivity.
		application.cancelDownloadGifs();
	}
 
	/*********************************** PUBLIC FUNCTION *******************************/
	public int dip2px(float dipValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 5 dip at density 2.0 gives
		// 10.5, which becomes 10.
		final float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/********************************** PRIVATE FUNCTIONE *******************************/
	private void initLayout() {
		setContentView(R.layout.load_layout);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWith = dm.widthPixels;

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setBackgroundColor(Color.WHITE);
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(dip2px(5));
		gridView.setHorizontalSpacing(dip2px(5));
		gridView.setGravity(Gravity.CENTER);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// GridView的点击事件监听器
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("index", position);

				// ImagesActivity gets the directory through Configure and the position through the
				// "index" extra.
				Configure.Singleton().setSelectedDirectory(
						(Directory) adapter.getItem(position));
				intent.setClass(GridViewActivity.this, ImagesActivity.class);
				startActivity(intent);
			}
		});
		// GridView的长按事件监听器
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				showDeleteWarning(Configure.Singleton().getDirectories()
						.get(position));
				return true;
			}
		});

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.gridviewtitlebar);
		titleTextView = (TextView) findViewById(R.id.titlebar);
		titleTextView.setText(getResources().getString(R.string.app_name));

		colorSelect = (ImageView) findViewById(R.id.colorSelect);
		colorSelect.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				Intent intent = new Intent();
				intent.setClass(GridViewActivity.this,
						ColorSelectActivity.class);
				startActivity(intent);
				// Returning false leaves the touch unconsumed.
				return false;
			}
		});
		
		if (!SPUtils.contains(this, "first")){
			guidImageView = new ImageView(this);
			// The 0x99 alpha in #99000000 makes the overlay a translucent black over the grid.
			guidImageView.setBackgroundColor(Color.parseColor("#99000000"));
			guidImageView.setImageResource(R.drawable.teach1);	
			rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rootLayout.addView(guidImageView, p);
			guidImageView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {
					guidImageView.setVisibility(View.GONE);
					// Consuming the touch keeps it from reaching the grid beneath the overlay.
					return true;
				}
				
			});
		}
	}

	// 显示删除警告对话框
	private void showDeleteWarning(final Directory directory) {
		dialog = new Dialog(this, "警告", "确认删除" + directory.getName() + "?");
		dialog.show();
		
		if (Configure.Singleton().getColor() != null){
			dialog.getButtonAccept().setBackgroundColor(Color.parseColor(Configure.Singleton().getColor()));
		}
		
		dialog.getButtonAccept().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进行删除
				dialog.dismiss();
				showDialog("删除中。。。");
				// Both sources are read again afterwards, so the grid is rebuilt without the
				// deleted directory.
				FileFactory.Sigleton().delete(directory.getName());
				readLocalDir();
				
				if (isConnected()) {
					readRemoteConfigure();
				}
			}
		});

	}

	private void showDialog(String msg) {
		if (Configure.Singleton().getColor() != null){
			progressDialog = new ProgressDialog(this, msg, Color.parseColor(Configure.Singleton().getColor()));
		}else{
			progressDialog = new ProgressDialog(this, msg);
		}
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
	}

	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
 
	private void readRemoteConfigure() {
		NetUtil.Sigleton().readNetConfigure(
				new NetUtil.ReadNetDirectoryListener() {
					@Override
					public void onSuccess() {
						// Remote directories are read only after the remote configuration
						// succeeds.
						readRemoteDirectories();
					}
				});
	}

	private void readRemoteDirectories() {
		FileFactory.Sigleton().readAssetDirectories(Configure.Singleton().getActivity(),
				new FileFactory.ReadAssetDirectoriesListener() {

					@Override
					public void onSuccess(
							ArrayList<Directory> netDirectories) {
						// Clearing before setting keeps entries from an earlier read, such as the
						// one before a delete, out of the new list.
						Configure.Singleton().getRemoteDirectories().clear();
						Configure.Singleton().setRemoteDirectories(
								netDirectories);
						
						readNetFinished = true;
						// Whichever of the two reads finishes second sends ShowContent.
						if (readLocalFinished && readNetFinished){
							Message msg = mainHandler.obtainMessage(ShowContent);
							msg.sendToTarget();
						}
					}
				});
	}

	private void readLocalDir() {

		FileFactory.Sigleton().readLocalDirectories(
				new FileFactory.ReadLocalDirectoryListener() {

					@Override
					public void onSuccess(
							ArrayList<Directory> localDirectories) {
						Configure.Singleton().getLocalDirectories().clear();
						Configure.Singleton().setLocalDirectories(
								localDirectories);

						readLocalFinished = true;
						
						// When offline, no remote read was started, so the grid is shown without
						// waiting for one.
						if (!isConnected()){
							// 展示内容
							Message msg = mainHandler.obtainMessage(ShowContent);
							msg.sendToTarget();
						}else{
							if (readLocalFinished && readNetFinished){
								Message msg = mainHandler.obtainMessage(ShowContent);
								msg.sendToTarget();
							}
						}
					}
				});
	}

	private boolean isConnected() {
		ConnectivityManager connentManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connentManager != null) {
			NetworkInfo[] netInfo = connentManager.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					// Any single network in the CONNECTED state counts as online.
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() { 
		super.onBackPressed();
		// After the default handling finishes the activity, the whole process is ended.
		System.exit(0);
	}
}
