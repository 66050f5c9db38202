/*
 * Tests ImageActivity, the full-screen viewer, on three stored images in 旅行, which become the
 * selected directory before each test. open builds the viewer at an index and keeps the layout
 * that holds the current page. image and description read that layout's children: an image,
 * preceded by a caption TextView when there is a description. Taps step forward or back depending
 * on where they land and stop at the ends, and a long press offers to save the image to the album.
 */
package com.zenvalin.beautyjjjneihantu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.widgets.ProgressDialog;
import com.zenvalin.beautyjjjneihantu.bean.Directory;
import com.zenvalin.beautyjjjneihantu.bean.LocalItem;
import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.util.SPUtils;
import com.zenvalin.beautyjjjneihantu.widget.LongImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends AppTestBase {

	/**
	 * Set by open and read after every tap, since the viewer swaps the children of this same
	 * layout rather than replacing it.
	 */
	private ViewGroup imageLayout;

	@Before
	public void storeImages() throws Exception {
		// A null list name means the directory has only local items.
		Directory directory = new Directory("旅行", null);
		String[][] items = {{"0.png", "d0"}, {"1.png", null}, {"2.png", "d2"}};
		for (String[] item : items) {
			File file = new File(localFolder("旅行"), item[0]);
			// the last image is taller than the screen
			writeImage(file, 20, item[0].equals("2.png") ? 400 : 20);
			// The third LocalItem argument is the description. It is null for 1.png, so its page
			// has no caption.
			directory.getLocalItems().add(new LocalItem(item[0], file.getPath(), item[1]));
		}
		// The viewer takes its images from the Configure singleton's selected directory, so this
		// must be set before open.
		Configure.Singleton().setSelectedDirectory(directory);
	}

	private ImageActivity open(int index) {
		ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class,
				new Intent().putExtra("index", index)).setup().get();
		// Two steps down from android.R.id.content: the activity's root view, then its first
		// child, which holds the page.
		imageLayout = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		imageLayout = (ViewGroup) imageLayout.getChildAt(0);
		return viewer;
	}

	private View image() {
		// The image is taken as the last child, after the caption when one exists.
		return imageLayout.getChildAt(imageLayout.getChildCount() - 1);
	}

	private String description() {
		// Two children mean a caption before the image. One child is read as no description and
		// returned as null.
		return imageLayout.getChildCount() == 2 ? ((TextView) imageLayout.getChildAt(0)).getText().toString() : null;
	}

	private void tap(float x) {
		View image = image();
		// The ACTION_DOWN sets where the tap lands, and x decides the direction. A LongImageView
		// receives an item click instead of performClick.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
		if (image instanceof LongImageView) {
			((LongImageView) image).performItemClick(null, 0, 0);
		} else {
			image.performClick();
		}
	}

	@Test
	public void tapsStepThroughTheImagesAndStopAtTheEnds() {
		ImageActivity viewer = open(0);
		ViewGroup root = (ViewGroup) viewer.findViewById(android.R.id.content);
		// the first run shows the guide and stores "first"; a touch hides it
		View guide = ((ViewGroup) root.getChildAt(0)).getChildAt(1);
		assertTrue(SPUtils.contains(viewer, "first"));
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.GONE, guide.getVisibility());

		// Starts on 0.png: caption d0 and a plain ImageView.
		assertEquals("d0", description());
		assertTrue(image() instanceof ImageView);
		tap(300);
		assertEquals(null, description());
		tap(300);
		assertEquals("d2", description());
		// Two right taps reach 2.png, shown as a LongImageView whose adapter holds more than one
		// item.
		LongImageView longImage = (LongImageView) image();
		assertTrue(longImage.getAdapter().getCount() > 1);
		// At the last image a right tap keeps the same view. Left taps then go to 1 and 0, and a
		// further left tap stays on 0.
		tap(300);
		assertTrue(image() == longImage);
		tap(10);
		assertEquals(null, description());
		tap(10);
		assertEquals("d0", description());
		tap(10);
		assertEquals("d0", description());
	}

	@Test
	public void longPressSavesTheImageToTheAlbum() throws Exception {
		// Opens on 1.png, a plain image without caption.
		ImageActivity viewer = open(1);
		View image = image();
		// a press on the right half, held past the long-press timeout, asks to save and turns no page
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
		// Advancing the main looper by the long-press timeout lets the long press fire before
		// ACTION_UP.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The same view means no page was turned.
		assertTrue(image() == image);
		com.gc.materialdesign.widgets.Dialog ask = (com.gc.materialdesign.widgets.Dialog) ShadowDialog.getLatestDialog();
		// Accepting shows a ProgressDialog that closes when saving ends. By then the ask dialog
		// must be closed too.
		ask.getButtonAccept().performClick();
		Dialog saving = ShadowDialog.getLatestDialog();
		assertTrue(saving instanceof ProgressDialog);
		waitFor(() -> !saving.isShowing());
		assertFalse(ask.isShowing());
		// The save must insert a row into the external images table, seen through the shadow
		// content resolver.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getUri());
	}
}
