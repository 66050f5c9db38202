/*
 * Shared setup for the app's Robolectric tests. Each test gets a fresh Configure and a temporary
 * folder that the content server serves. It also gets helpers to write files and to wait on the
 * main looper while background work runs. Tests put files in place with serve and start the server
 * with startServer; stopServer shuts it down after each test.
 */
package com.zenvalin.beautyjjjneihantu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.util.FileFactory;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: a fresh Configure, the stand-in content server, images in storage. */
public abstract class AppTestBase {

	@Rule
	public TemporaryFolder serverFolder = new TemporaryFolder();

	private HttpServer server;

	@Before
	public void resetConfigure() throws Exception {
		Field field = Configure.class.getDeclaredField("configure");
		field.setAccessible(true);
		// Clears the static instance so state from an earlier test, such as directories or ad
		// flags, does not leak into the next one.
		field.set(null, null);
	}

	@After
	public void stopServer() {
		if (server != null) {
			// null when the test never started a server; stop(0) closes without waiting for open
			// exchanges.
			server.stop(0);
		}
	}

	/** Serves serverFolder at http://content.example/ (the hosts file maps it here). */
	protected void startServer() throws Exception {
		server = ContentServer.start(serverFolder.getRoot(), 80);
	}

	protected void serve(String path, String text) throws Exception {
		File file = new File(serverFolder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	protected static void writeImage(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// A blank image of the given size; PNG ignores the quality argument.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	protected static File localFolder(String name) {
		return FileFactory.Sigleton().getFolder(name);
	}

	/** Runs the main looper, its clock keeping pace, until the condition holds, for ten seconds at most. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			// Advances the looper clock by 50 ms and sleeps 50 ms of real time, so both posted
			// tasks and HTTP threads make progress. A condition that becomes true on round 3
			// returns after about 150 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// After the last round the condition is checked once more, and the test fails if it still
		// does not hold.
		assertTrue(condition.getAsBoolean());
	}
}
