/*
 * Checks SplashActivity. The launcher starts it, and it ignores back while it shows, then finishes
 * after opening MainActivity. isFirstStart depends on the "isFirst" flag stored in the
 * "pathfinder-yara" preferences. A crash is written to PathFinder/developerLog.txt on external
 * storage and then passed on to the handler that was set before.
 */
package com.zensalor.station.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.zensalor.station.Start;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherShowsSplashThenOpensMainAndFinishes() throws Exception {
		Activity splash = Start.launch();
		assertTrue(splash instanceof SplashActivity);
		// Back must not finish the splash early.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		assertTrue(Start.open(splash) instanceof MainActivity);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void isFirstStartUntilTheFlagIsStored() {
		Context app = RuntimeEnvironment.getApplication();
		SplashActivity splash = new SplashActivity();
		assertTrue(splash.isFirstStart(app));
		// commit writes synchronously, so the next call already sees the flag.
		app.getSharedPreferences("pathfinder-yara", 0).edit().putBoolean("isFirst", true).commit();
		assertFalse(splash.isFirstStart(app));
	}

	@Test
	public void crashIsLoggedToTheFileThenHandedOn() throws Exception {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] handed = new Throwable[1];
		// The handler is set before launch, so the app's handler, installed during launch, hands
		// crashes on to this one.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed[0] = ex);
		try {
			Start.open(Start.launch());
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("crash on purpose");
			});
			crash.start();
			crash.join();
			assertEquals("crash on purpose", handed[0].getMessage());
			File log = new File(Environment.getExternalStorageDirectory(), "PathFinder/developerLog.txt");
			assertTrue(new String(Files.readAllBytes(log.toPath())).contains("crash on purpose"));
		} finally {
			// The test restores the previous handler so later tests are unaffected.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}
}
