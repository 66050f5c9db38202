/*
 * Checks app start-up under Robolectric: the splash ADActivity hands over to GridViewActivity
 * after at least three seconds. The grid lists the two served directories plus each local folder,
 * with image counts, behind a loading dialog and a first-run guide. The cell helper, also used by
 * ImagesTest, reads a cell's button text.
 */
package com.zenvalin.beautyjjjneihantu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonRectangle;
import com.gc.materialdesign.widgets.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	/**
	 * Builds the cell view afresh through the adapter, so the cell need not be laid out on screen.
	 * The text is the name, a newline and a count, for example 旅行\n(2).
	 */
	static String cell(GridView gridView, int position) {
		ButtonRectangle button = (ButtonRectangle) gridView.getAdapter().getView(position, null, gridView).findViewById(R.id.button);
		return button.getTextView().getText().toString();
	}

	@Test
	public void splashGivesWayToGrid() throws Exception {
		ADActivity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
		ImageView welcome = (ImageView) splash.findViewById(R.id.welcome);
		assertNotNull(welcome.getDrawable());
		// Back must be consumed (onKeyDown returns true), yet the splash still finishes on its own
		// timer.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		long shown = SystemClock.uptimeMillis();
		waitFor(() -> splash.isFinishing());
		// the three seconds pass on the main looper's clock, with the main thread free meanwhile
		assertTrue(SystemClock.uptimeMillis() - shown >= 3000);
		// The activity started after the splash must be GridViewActivity.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GridViewActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void gridListsLocalAndCatalogueDirectories() throws Exception {
		// Two images in a local folder 旅行 make a third directory, shown with count 2.
		writeImage(new File(localFolder("旅行"), "a.png"), 10, 10);
		writeImage(new File(localFolder("旅行"), "b.png"), 10, 10);
		GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class).setup().get();
		// The first dialog shown at setup must be the loading ProgressDialog. It must be dismissed
		// once the adapter is set.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertTrue(loading instanceof ProgressDialog);
		GridView gridView = (GridView) grid.findViewById(R.id.gridview);
		waitFor(() -> gridView.getAdapter() != null);
		// 美女 and 内涵 show (0) because nothing is stored for them, and 旅行 follows with its two
		// files.
		assertEquals(3, gridView.getAdapter().getCount());
		assertEquals("美女\n(0)", cell(gridView, 0));
		assertEquals("内涵\n(0)", cell(gridView, 1));
		assertEquals("旅行\n(2)", cell(gridView, 2));
		assertFalse(loading.isShowing());
		// the first run's guide covers the grid until touched
		RelativeLayout root = (RelativeLayout) grid.findViewById(R.id.rootLayout);
		// Index 1 is the guide overlay above the content. An ACTION_DOWN on it must set it GONE.
		assertEquals(2, root.getChildCount());
		root.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.GONE, root.getChildAt(1).getVisibility());
	}
}
