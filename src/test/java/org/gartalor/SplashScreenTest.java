/*
 * Tests the splash screen's bookmark seeding and its timed hand-off to MainActivity. Robolectric
 * drives the activity, and the main looper is advanced by hand so the three-second delay can be
 * checked on both sides.
 */
package org.gartalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.gartalor.providers.BookmarksProviderWrapper;
import org.gartalor.ui.activities.MainActivity;
import org.gartalor.ui.activities.SplashScreen;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashScreenTest extends BrowserTest {

	@Test
	public void firstRunReplacesBookmarksWithTheFiveDefaultsAndOpensBrowserAfterThreeSeconds() {
		// A user bookmark is seeded before the first run. Finding only the five defaults
		// afterwards proves they replace the table rather than being added to it.
		BookmarksProviderWrapper.setAsBookmark(resolver, -1, "旧", "old.example", true);

		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		assertEquals(Arrays.asList("www.portal.example", "www.baidu.com", "www.qq.com/?mobile", "www.youku.com", "www.taobao.com"), bookmarks());
		// At 2900 ms nothing may have started yet. The next 100 ms reach exactly 3000 ms, when
		// MainActivity must be launched and the splash must be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterRunKeepsTheUsersBookmarks() {
		// This first launch writes the five defaults. The bookmark added after it makes six, and
		// the second launch must keep all six.
		Robolectric.buildActivity(SplashScreen.class).setup();
		BookmarksProviderWrapper.setAsBookmark(resolver, -1, "我的", "mine.example", true);

		Robolectric.buildActivity(SplashScreen.class).setup();

		assertEquals(6, bookmarks().size());
		assertTrue(bookmarks().contains("mine.example"));
	}

}
