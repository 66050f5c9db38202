/*
 * Lets the user pick a theme color from a two-column grid of square swatches. Tapping one stores
 * its hex string in Configure, persists it with SPUtils under "themecolor", and closes the screen.
 * onResume tints the custom title bar with the Configure color when one is set. Swatch and grid
 * sizes both derive from the screen width read in onCreate.
 */
package com.zenvalin.beautyjjjneihantu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.util.SPUtils;

/**
 * 颜色选择控件
 */
public class ColorSelectActivity extends Activity {

	private RelativeLayout layout;

	private GridView gridView;

	private MyAdapter adapter;

	private int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before the content is set; the title layout itself is
		// attached at the end of onCreate.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.parseColor("#e9e9e9"));
		setContentView(layout);

		gridView = new GridView(this);
		gridView.setNumColumns(2);
		adapter = new MyAdapter();
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the adapter's colors array directly, because getView draws
				// swatch n from colors[n].
				Configure.Singleton().setColor(
						adapter.getColors()[position]);
				SPUtils.put(ColorSelectActivity.this, "themecolor", adapter.getColors()[position]);
				ColorSelectActivity.this.finish();
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		width = dm.widthPixels;

		// The grid box is half the screen width square and each swatch a quarter, so two columns
		// fill it: 1080 px gives a 540 box with 270 px swatches.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				dm.widthPixels / 2, dm.widthPixels / 2);
		p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		layout.addView(gridView, p);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The title views are looked up here, after the custom title is in place.
		titlelLayout = (RelativeLayout) findViewById(R.id.titleLayout);

		// A null color means none has been chosen, and the bar keeps its layout background.
		if (Configure.Singleton().getColor() != null) {
			titlelLayout.setBackgroundColor(Color.parseColor(Configure
					.Singleton().getColor()));
		}

		titleTextView = (TextView) findViewById(R.id.titlebar);
		titleTextView.setText(getResources().getString(R.string.app_name));
	}

	public class MyAdapter extends BaseAdapter {

		/**
		 * Hex strings parsed by Color.parseColor; their order is the order of the swatches in the
		 * grid.
		 */
		private String[] colors = { "#44a884", "#1E88E5", "#333333", "#FF99CC" };

		public String[] getColors() {
			return colors;
		}

		@Override
		public int getCount() {
			return colors.length;
		}

		@Override
		public Object getItem(int position) {
			return colors[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new layout is built on every call, and convertView is not reused.
			RelativeLayout childLayout = new RelativeLayout(
					ColorSelectActivity.this);

			ImageView iView = new ImageView(ColorSelectActivity.this);
			iView.setBackgroundColor(Color.parseColor(colors[position]));
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					width / 4, width / 4);

			childLayout.addView(iView, p);

			return childLayout;
		}
	}
	
	private RelativeLayout titlelLayout;

	private TextView titleTextView;
}
