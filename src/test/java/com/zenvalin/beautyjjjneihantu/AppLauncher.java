package com.zenvalin.beautyjjjneihantu;

import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

/**
 * The app's start under Robolectric, its host here (README): launches ADActivity, lets the splash
 * give way to the directory grid and prints the grid's cells. -Dstorage=DIR makes DIR the external
 * storage, whose beautyjjjneihantu/ folder holds the local directories.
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
		GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		GridView gridView = (GridView) grid.findViewById(R.id.gridview);
		waitFor(() -> gridView.getAdapter() != null);
		System.out.println("grid: " + gridView.getAdapter().getCount() + " directories");
		for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
			System.out.println("  [" + StartTest.cell(gridView, i).replace("\n", " ") + "]");
		}
	}
}
