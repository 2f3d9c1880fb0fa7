package com.zensalor.station;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app in Robolectric as Android runs it. It starts the launcher activity from
 * its launcher intent, waits out the splash and shows the activity that it opened, types
 * -Dsource and -Ddestination into it, ticks the kinds named in -Dkinds (subway, bus, taxi), taps
 * submit and prints what the screen then shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Activity main = open(launch());
		// Missing properties default to "", which makes the search stop at must_select.
		search(main, System.getProperty("source", ""), System.getProperty("destination", ""),
				System.getProperty("kinds", ""));
		System.out.println("[" + main.getClass().getSimpleName() + "]");
		print(main.getWindow().getDecorView());
		// This may still be the loading dialog, so only a showing one is printed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("[Dialog]");
			print(dialog.getWindow().getDecorView());
		}
	}

	/** Starts the launcher activity from the launcher intent of the app. */
	public static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Waits until the splash finishes, then starts the activity that it opened. */
	public static Activity open(Activity splash) throws Exception {
		// Waits at most 100 × 100 ms = 10 s. If the splash has started nothing by then, start()
		// gets null and throws.
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			Thread.sleep(100);
		}
		return start(shadowOf(splash).getNextStartedActivity());
	}

	/** Types the stations, ticks the kinds, taps submit and waits until the loading dialog closes. */
	public static void search(Activity main, String source, String destination, String kinds)
			throws InterruptedException {
		((TextView) main.findViewById(R.id.editSource)).setText(source);
		((TextView) main.findViewById(R.id.editDestination)).setText(destination);
		((CheckBox) main.findViewById(R.id.chkSubway)).setChecked(kinds.contains("subway"));
		((CheckBox) main.findViewById(R.id.chkBus)).setChecked(kinds.contains("bus"));
		((CheckBox) main.findViewById(R.id.chkTaxi)).setChecked(kinds.contains("taxi"));
		main.findViewById(R.id.btnSubmit).performClick();
		// The latest dialog is the loading one only if the search passed its checks. Otherwise it
		// is null, and the loop does not run.
		Dialog loading = ShadowDialog.getLatestDialog();
		// The textloading view tells the loading dialog apart from the route dialog. There is no
		// time limit.
		while (loading != null && loading.isShowing() && loading.findViewById(R.id.textloading) != null) {
			Thread.sleep(50);
			// The search thread's runOnUiThread work runs only when the main looper is idled here.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activity =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	private static void print(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
			if (shown != null) {
				System.out.println(view.getClass().getSimpleName()
						+ (view instanceof CheckBox ? (((CheckBox) view).isChecked() ? " [x]" : " [ ]") : "")
						+ ": " + (text.length() > 0 ? shown : "(" + shown + ")"));
			}
		}
	}
}
