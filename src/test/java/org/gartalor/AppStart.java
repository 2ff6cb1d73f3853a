/*
 * Registers the provider, mounts storage and builds the activity named by the package's launch
 * intent. It then advances the main looper three seconds and builds whichever activity that one
 * started next. The started activity's decor view is drawn into an ARGB bitmap and written out as
 * a PNG.
 */
package org.gartalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StockBrowserProvider;

/**
 * The start: boots the app in Robolectric as a phone would, saves the screen the launcher leads
 * to as target/start-screen.png and prints that activity's name. Run by the README's start
 * command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The same provider registration as in BrowserTest, so the app's queries against authority
		// "browser" reach StockBrowserProvider.
		Robolectric.setupContentProvider(StockBrowserProvider.class, "browser");
		// A mounted card lets the app's card checks pass.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// The launcher component is read from the package rather than hard-coded, so the start
		// follows whatever the manifest declares.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.eldenor");
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Advancing the looper's clock runs work the first activity posted with a delay. Without
		// this, getNextStartedActivity could be null and the next line would throw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

		View screen = shown.getWindow().getDecorView();
		// The size comes from the laid-out decor view, and createBitmap throws if either side is
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and its target folder must already exist
		// or the stream cannot be opened.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(shown.getClass().getName());
	}

}
