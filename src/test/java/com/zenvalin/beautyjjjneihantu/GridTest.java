/*
 * Exercises the directory grid under Robolectric. A colour chosen in ColorSelectActivity must
 * theme the grid and survive an application restart. Deleting a directory must remove its folder
 * and update the grid. openGrid builds the grid and waits for its adapter; longPress calls the
 * item long-click listener directly and returns the latest dialog shown.
 */
package com.zenvalin.beautyjjjneihantu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.gc.materialdesign.widgets.Dialog;
import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GridTest extends AppTestBase {

	private ActivityController<GridViewActivity> controller;
	private GridView gridView;

	private void openGrid() throws Exception {
		controller = Robolectric.buildActivity(GridViewActivity.class).setup();
		gridView = (GridView) controller.get().findViewById(R.id.gridview);
		waitFor(() -> gridView.getAdapter() != null);
	}

	private Dialog longPress(int position) {
		gridView.getOnItemLongClickListener().onItemLongClick(gridView, null, position, 0);
		return (Dialog) ShadowDialog.getLatestDialog();
	}

	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void aPickedColourThemesTheAppAndOutlastsARestart() throws Exception {
		openGrid();
		GridViewActivity grid = controller.get();
		// A touch-down is enough to start ColorSelectActivity, which is then built from the intent
		// the grid started.
		grid.findViewById(R.id.colorSelect).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ColorSelectActivity select = Robolectric.buildActivity(ColorSelectActivity.class,
				shadowOf(grid).getNextStartedActivity()).setup().get();
		GridView colors = (GridView) ((ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(4, colors.getAdapter().getCount());
		// Picks position 1 of the four colours; the checks below expect #1E88E5.
		colors.performItemClick(null, 1, 1);
		assertTrue(select.isFinishing());

		controller.pause().resume();
		int blue = Color.parseColor("#1E88E5");
		assertEquals(blue, color(grid.findViewById(R.id.titleLayout)));
		assertEquals(blue, color(gridView.getAdapter().getView(0, null, gridView).findViewById(R.id.button)));
		assertEquals(blue, color(longPress(0).getButtonAccept()));

		// Clearing the colour and rerunning MyApplication.onCreate shows that it comes back from
		// the "themecolor" preference, as it would after a restart.
		Configure.Singleton().setColor(null);
		((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals("#1E88E5", Configure.Singleton().getColor());
		assertEquals("#1E88E5", SPUtils.get(grid, "themecolor"));
	}

	@Test
	public void deletingADirectoryRemovesItsFolder() throws Exception {
		writeImage(new File(localFolder("美女"), "1.png"), 10, 10);
		writeImage(new File(localFolder("旅行"), "1.png"), 10, 10);
		openGrid();
		// Cell 2 is the local-only folder 旅行, with its 1 item, placed after the catalogue
		// directories as unionDirectores orders them.
		assertEquals("旅行\n(1)", StartTest.cell(gridView, 2));

		longPress(2).getButtonAccept().performClick();
		// Confirming the dialog deletes the folder straight away, but the grid's count follows
		// later, hence the wait.
		assertFalse(localFolder("旅行").exists());
		waitFor(() -> gridView.getAdapter().getCount() == 2);

		// a catalogue directory stays, with no local items
		longPress(0).getButtonAccept().performClick();
		assertFalse(localFolder("美女").exists());
		// Its count drops to 0 because unionDirectores resets every remote directory's local items
		// before the merge.
		waitFor(() -> StartTest.cell(gridView, 0).equals("美女\n(0)"));
	}
}
