package com.zenvalin.beautyjjjneihantu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.zenvalin.beautyjjjneihantu.constant.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

/**
 * The app's start under Robolectric, its host here (README): launches ADActivity, lets the splash
 * give way to the directory grid and prints the grid's cells. -Dstorage=DIR makes DIR the external
 * storage, whose beautyjjjneihantu/ folder holds the local directories; -Dopen=N then taps the Nth
 * cell, lets its downloads run for five seconds and goes back to the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTestBase {

	@Test
	public void start() throws Exception {
		if (System.getProperty("storage") != null) {
			ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")).toAbsolutePath());
		}
		ADActivity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
		System.out.println("splash: welcome image shown");
		waitFor(() -> splash.isFinishing());
		ActivityController<GridViewActivity> controller = Robolectric.buildActivity(GridViewActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		GridView gridView = (GridView) controller.get().findViewById(R.id.gridview);
		waitFor(() -> gridView.getAdapter() != null);
		System.out.println("grid: " + gridView.getAdapter().getCount() + " directories");
		for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
			System.out.println("  [" + StartTest.cell(gridView, i).replace("\n", " ") + "]");
		}
		if (System.getProperty("open") != null) {
			int position = Integer.parseInt(System.getProperty("open"));
			gridView.performItemClick(null, position, 0);
			ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class,
					shadowOf(controller.get()).getNextStartedActivity()).setup().get();
			for (int i = 0; i < 100; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			GridView thumbnails = (GridView) images.findViewById(R.id.gifs_gridview);
			System.out.println("opened: " + thumbnails.getAdapter().getCount() + " thumbnails, "
					+ Configure.Singleton().getSelectedDirectory().getLocalItemCount() + " stored");
			controller.pause().resume();
			System.out.println("back: [" + StartTest.cell(gridView, position).replace("\n", " ") + "]");
		}
	}
}
