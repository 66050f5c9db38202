/*
 * Exercises the image-list flow under Robolectric. Item lists served over HTTP by the base class's
 * server are read into a Directory, and images not yet stored are downloaded into the local
 * folder. ImagesActivity shows the stored images as thumbnails that open ImageActivity. Each test
 * serves its lists before startServer and then waits on state held by the Configure singleton,
 * because downloads and reads finish asynchronously. NetUtil's choice of which items to download,
 * and its handling of broken or absent lists, are also checked directly.
 */
package com.zenvalin.beautyjjjneihantu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.zenvalin.beautyjjjneihantu.adapter.ImagesAdapter;
import com.zenvalin.beautyjjjneihantu.bean.Directory;
import com.zenvalin.beautyjjjneihantu.bean.LocalItem;
import com.zenvalin.beautyjjjneihantu.bean.NetItem;
import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.util.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest extends AppTestBase {

	/**
	 * Writes images 1 to images as 20x20 PNGs under the server's beauty folder and serves one item
	 * list naming them all. For images = 3 the list holds 1.png to 3.png with descriptions d1 to
	 * d3.
	 */
	private void serveItems(String list, int images) throws Exception {
		StringBuilder xml = new StringBuilder("<items>");
		for (int i = 1; i <= images; i++) {
			writeImage(new File(serverFolder.getRoot(), "beauty/" + i + ".png"), 20, 20);
			// Name, URL and description all derive from i, so a downloaded item's description can
			// later be checked against the first character of its name.
			xml.append("<item name=\"" + i + ".png\" url=\"http://content.example/beauty/" + i + ".png\" description=\"d" + i + "\"/>");
		}
		serve(list, xml.append("</items>").toString());
	}

	@Test
	public void openingADirectoryDownloadsItsImages() throws Exception {
		serveItems("beauty.fk", 3);
		startServer();
		ActivityController<GridViewActivity> gridController = Robolectric.buildActivity(GridViewActivity.class).setup();
		GridView grid = (GridView) gridController.get().findViewById(R.id.gridview);
		// The grid fills asynchronously, so the adapter must be waited for before position 0 can
		// be clicked.
		waitFor(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 0, 0);
		// Robolectric records the started intent instead of launching it, so ImagesActivity is
		// built from that intent by hand.
		Intent intent = shadowOf(gridController.get()).getNextStartedActivity();
		ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, intent).setup().get();
		GridView thumbnails = (GridView) images.findViewById(R.id.gifs_gridview);
		// The selected directory's local count reaching 3 marks all downloads done. After that,
		// the adapter and the 美女 folder on disk must both hold three entries.
		waitFor(() -> Configure.Singleton().getSelectedDirectory().getLocalItemCount() == 3);
		assertEquals(3, thumbnails.getAdapter().getCount());
		assertEquals(3, localFolder("美女").list().length);
		// each download carries its item's description, in whatever order they arrive
		LocalItem item = (LocalItem) thumbnails.getAdapter().getItem(1);
		// Names are 1.png to 3.png, so whichever item lands at position 1, for example 2.png, must
		// carry the matching description, here d2.
		assertEquals("d" + item.getName().charAt(0), item.getDescription());

		// Thumbnail 2 must start ImageActivity with index 2. The default of -1 makes a missing
		// extra fail the check.
		thumbnails.performItemClick(null, 2, 0);
		Intent viewer = shadowOf(images).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(2, viewer.getIntExtra("index", -1));

		// After a pause/resume cycle, the cell text must show stored over listed counts, here
		// (3/3).
		gridController.pause().resume();
		assertEquals("美女\n(3/3)", StartTest.cell(grid, 0));
	}

	@Test
	public void onlyItemsNotStoredAreDownloaded() {
		// 1.png is both stored and listed, so comparing by name leaves only 2.png to download,
		// despite the differing path and URL.
		Directory directory = new Directory("美女", "beauty.fk");
		directory.getLocalItems().add(new LocalItem("1.png", "/x/1.png", null));
		directory.getNetItems().add(new NetItem("1.png", "u1", null));
		directory.getNetItems().add(new NetItem("2.png", "u2", null));
		NetUtil.Sigleton().getDirectoryDownloadItems(directory);
		assertEquals(1, directory.getDownloadItems().size());
		assertEquals("2.png", directory.getDownloadItems().get(0).getName());
	}

	@Test
	public void aMissingImageStaysNotFoundAndTheOthersDownload() throws Exception {
		serveItems("beauty.fk", 2);
		// Replaces the list serveItems wrote with one that also names 9.png, which has no file on
		// the server.
		serve("beauty.fk", "<items><item name=\"1.png\" url=\"http://content.example/beauty/1.png\"/>"
				+ "<item name=\"9.png\" url=\"http://content.example/beauty/9.png\"/>"
				+ "<item name=\"2.png\" url=\"http://content.example/beauty/2.png\"/></items>");
		startServer();
		Directory directory = new Directory("美女", "beauty.fk");
		Configure.Singleton().setSelectedDirectory(directory);
		ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class).setup().get();
		// Only two images can arrive, so the wait is for 2. The adapter still counts all three
		// listed items.
		waitFor(() -> directory.getLocalItemCount() == 2);
		GridView thumbnails = (GridView) images.findViewById(R.id.gifs_gridview);
		assertEquals(3, thumbnails.getAdapter().getCount());
		assertEquals(2, directory.getLocalItemCount());
	}

	@Test
	public void aFailedOrMalformedListGivesNoItems() throws Exception {
		// A truncated list, while missing.fk is never served, so the loop covers both a parse
		// failure and a failed request.
		serve("neihan.fk", "<items><item name=");
		startServer();
		for (String list : new String[] {"neihan.fk", "missing.fk"}) {
			Directory directory = new Directory("内涵", list);
			// A stale item is seeded so the check proves the net items end empty rather than
			// merely staying empty.
			directory.getNetItems().add(new NetItem("old", "u", null));
			boolean[] done = {false};
			// Configure gets an activity that is built but not set up. The one-element array lets
			// the callback lambda set done.
			Configure.Singleton().setActivity(Robolectric.buildActivity(ImagesActivity.class).get());
			NetUtil.Sigleton().readNetItems(directory, () -> done[0] = true);
			waitFor(() -> done[0]);
			assertTrue(directory.getNetItems().isEmpty());
		}
	}
}
