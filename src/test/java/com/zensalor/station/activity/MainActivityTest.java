/*
 * Robolectric tests for MainActivity, run against the stub route server in stubs/RouteServer.java.
 * The server is started once per class as a separate process on the port of the station.server
 * property. Each test drives the screen through Start.search, which fills the fields, taps submit
 * and waits for the loading dialog to close. The test then reads the route dialog or textResult.
 */
package com.zensalor.station.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.util.Pair;
import android.widget.TextView;

import com.zensalor.station.R;
import com.zensalor.station.Start;
import com.zensalor.station.net.DataControler;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static Process server;

	/** Starts the route server stand-in on the port of the station.server setting. */
	@BeforeClass
	public static void startServer() throws Exception {
		String port = String.valueOf(URI.create(System.getProperty("station.server")).getPort());
		// Runs the source file directly on the JVM that runs the tests; the relative path requires
		// the project root as working directory, and inheritIO mixes the server's output into the
		// test output.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/RouteServer.java", port)
				.inheritIO().start();
		// The test connects up to 201 times, 100 ms apart, and rethrows the last failure if the
		// server never accepts.
		for (int i = 0; ; i++) {
			try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(port))) {
				return;
			} catch (IOException e) {
				if (i == 200) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh activity.
	 */
	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	private String result() {
		return ((TextView) main.findViewById(R.id.textResult)).getText().toString();
	}

	@Test
	public void searchShowsTheRouteUntilClosed() throws Exception {
		// The lowercase "stadium" also checks that names match without regard to case.
		Start.search(main, "Central", "stadium", "subway");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("1  Central\n2  Museum\n3  University\n4  Stadium",
				((TextView) dialog.findViewById(R.id.text)).getText().toString());
		dialog.findViewById(R.id.close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void inputIsCheckedBeforeAsking() throws Exception {
		Start.search(main, "", "Stadium", "subway");
		assertEquals(main.getString(R.string.must_select), result());
		Start.search(main, "Central", "Stadium", "");
		assertEquals(main.getString(R.string.must_select), result());
		Start.search(main, "Central", "Nowhere", "bus");
		assertEquals(main.getString(R.string.not_found), result());
		// Each input error returns before any dialog is created.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void eachAnswerReachesItsMessage() throws Exception {
		// With subway only, Central to Airport has no route, so the server answers [].
		Start.search(main, "Central", "Airport", "subway");
		assertEquals(main.getString(R.string.state_empty_line_number), result());
		// 99 is not a station, so the server answers 404; "subway" is not three flags, so it
		// answers 500.
		main.showAnswer(DataControler.doGetRequest("99", "1", "100"));
		assertEquals(main.getString(R.string.state_not_found), result());
		main.showAnswer(DataControler.doGetRequest("1", "2", "subway"));
		assertEquals(main.getString(R.string.state_internal_error), result());
		// The test expects null from this request, which showAnswer reports as a connection error.
		main.showAnswer(DataControler.doGetRequest("no station", "2", "100"));
		assertEquals(main.getString(R.string.state_connect_error), result());
		// An OK status with a body that is not JSON reaches the JSONException branch.
		main.showAnswer(new Pair<String, Integer>("<html>busy</html>", DataControler.RESULT_OK));
		assertEquals(main.getString(R.string.internal_error), result());
	}
}
