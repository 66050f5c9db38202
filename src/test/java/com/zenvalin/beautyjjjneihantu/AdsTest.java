/*
 * Checks, under Robolectric, the path from a served configuration file to Configure's ad settings
 * and to the views the screens add. openGrid writes the configuration with a chosen banner type,
 * starts the content server and waits for the directory grid's adapter, so Configure is filled by
 * the time each test looks. The activities' content roots are inspected by their child count.
 */
package com.zenvalin.beautyjjjneihantu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.qq.e.comm.DownloadService;
import com.zenvalin.beautyjjjneihantu.bean.Directory;
import com.zenvalin.beautyjjjneihantu.bean.LocalItem;
import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.util.AdFactory;
import com.zenvalin.beautyjjjneihantu.util.FileDES;
import com.zenvalin.beautyjjjneihantu.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {

	private GridViewActivity openGrid(String bannerType) throws Exception {
		// Only bannerType varies; interstitialStep 2 is the value the viewer test below counts
		// taps against.
		serve("connotation_config1.4.fk", "<config banner=\"true\" bannerType=\"" + bannerType + "\" interstitial=\"true\""
				+ " interstitialStep=\"2\" interstitialType=\"2\" firstInterstitial=\"true\" firstInterstitialType=\"2\"/>");
		startServer();
		GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class).setup().get();
		GridView gridView = (GridView) grid.findViewById(R.id.gridview);
		waitFor(() -> gridView.getAdapter() != null);
		return grid;
	}

	private static ViewGroup content(android.app.Activity activity) {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}

	@Test
	public void theConfigurationTurnsOnThe360Ads() throws Exception {
		SPUtils.put(RuntimeEnvironment.getApplication(), "first", "yes");
		GridViewActivity grid = openGrid("2");
		assertTrue(Configure.Singleton().isShowBanner());
		assertEquals(2, Configure.Singleton().getInterstitialAdStep());
		// the grid's interstitial after the first run
		assertEquals(2, content(grid).getChildCount());

		// Three 20 by 20 PNGs in the folder getFolder gives for this name, registered as the
		// selected directory without any network.
		Directory directory = new Directory("旅行", null);
		for (int i = 0; i < 3; i++) {
			File file = new File(localFolder("旅行"), i + ".png");
			writeImage(file, 20, 20);
			directory.getLocalItems().add(new LocalItem(file.getName(), file.getPath(), null));
		}
		Configure.Singleton().setSelectedDirectory(directory);
		ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class).setup().get();
		ViewGroup layout = (ViewGroup) content(viewer).getChildAt(0);
		assertEquals(2, layout.getChildCount());
		// Two taps, to match interstitialStep 2. Each is a touch-down at x 300 followed by a click
		// on the first image view, and the main looper is drained after each one.
		for (int i = 0; i < 2; i++) {
			ViewGroup imageLayout = (ViewGroup) layout.getChildAt(0);
			imageLayout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 1, 0));
			imageLayout.getChildAt(0).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The viewer's content root now holds a second view beside its layout.
		assertEquals(2, content(viewer).getChildCount());
	}

	@Test
	public void gdtAndMobShowNothingWithoutTheirJars() throws Exception {
		GridViewActivity grid = openGrid("1");
		RelativeLayout layout = new RelativeLayout(grid);
		AdFactory adFactory = new AdFactory(grid, layout, new RelativeLayout(grid));
		// type runs 1 and then 3, so type 2 is skipped.
		for (int type = 1; type <= 3; type += 2) {
			adFactory.showBanner(type);
			adFactory.loadChaPing(type);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing was added to the banner container, and nothing was added to the grid's content
		// root.
		assertEquals(0, layout.getChildCount());
		assertEquals(1, content(grid).getChildCount());
	}

	@Test
	public void aBadConfigurationLeavesNoAds() throws Exception {
		// Three bytes are not a whole 8-byte DES block, so doFinal throws and doDecryptFile takes
		// its GeneralSecurityException branch.
		assertEquals("", new FileDES("YOUR_DES_KEY").doDecryptFile(new ByteArrayInputStream(new byte[] {1, 2, 3})));
		// bannerType "x" makes ConfigParser throw before any setter runs, so the flags keep their
		// false defaults.
		openGrid("x");
		assertFalse(Configure.Singleton().isShowBanner());
		assertFalse(Configure.Singleton().isShowInterstitialAd());
	}

	@Test
	public void downloadServiceRunsOnTheServiceDefaults() {
		ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
		// The service's own lifecycle answers: sticky restart on start, and no binder.
		assertEquals(Service.START_STICKY, controller.get().onStartCommand(new Intent(), 0, 1));
		assertNull(controller.get().onBind(new Intent()));
		controller.destroy();
	}
}
