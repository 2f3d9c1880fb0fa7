/*
 * Runs the station search screen. onCreate reads the stations.txt asset once, one "id,name" per
 * line, into the stations list and into an adapter that both station fields share. On submit,
 * search checks the input, resolves both names through find, shows a loading dialog that cannot be
 * cancelled and calls DataControler.doGetRequest on a background thread. The answer is posted back
 * to the UI thread, where showAnswer either writes a message to textResult or builds the route
 * text that showRoute shows.
 */
package com.zensalor.station.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zensalor.station.R;
import com.zensalor.station.data.Response;
import com.zensalor.station.data.Station;
import com.zensalor.station.developer.DevLg;
import com.zensalor.station.net.DataControler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the user names a source and a destination station among those in the
 * stations.txt asset, ticks the kinds of transport and asks the route server for the route.
 */
public class MainActivity extends Activity {

	/**
	 * Filled only in onCreate, in file order, so find resolves a duplicate name to its earliest
	 * line.
	 */
	private final List<Station> stations = new ArrayList<Station>();
	private TextView textResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		textResult = findViewById(R.id.textResult);

		ArrayAdapter<String> names = new ArrayAdapter<String>(this, R.layout.list_item);
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("stations.txt"), "UTF-8"));
			try {
				String line;
				while ((line = br.readLine()) != null) {
					// The limit of 2 splits at the first comma only, so "12,Park, North" gives id
					// 12 and name "Park, North".
					String[] fields = line.split(",", 2);
					stations.add(new Station(Integer.parseInt(fields[0]), fields[1]));
					names.add(fields[1]);
				}
			} finally {
				// The finally block closes the reader even when a line fails to parse.
				br.close();
			}
		} catch (IOException e) {
			// A read error keeps the stations already read, and the fields offer only those.
			DevLg.e("devuser", "MainActivity stations", e);
		}
		((AutoCompleteTextView) findViewById(R.id.editSource)).setAdapter(names);
		((AutoCompleteTextView) findViewById(R.id.editDestination)).setAdapter(names);

		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	private void search() {
		String source = ((TextView) findViewById(R.id.editSource)).getText().toString().trim();
		String destination = ((TextView) findViewById(R.id.editDestination)).getText().toString().trim();
		// Three 0/1 flags in the order subway, bus, taxi.
		final String request = flag(R.id.chkSubway) + flag(R.id.chkBus) + flag(R.id.chkTaxi);
		// For example, ticking only bus gives "010"; "000" means no kind is allowed.
		if (source.length() == 0 || destination.length() == 0 || request.equals("000")) {
			textResult.setText(R.string.must_select);
			return;
		}
		// find ignores case, so "stadium" matches "Stadium".
		final Station from = find(source), to = find(destination);
		if (from == null || to == null) {
			textResult.setText(R.string.not_found);
			return;
		}
		textResult.setText("");

		final Dialog loading = new Dialog(this);
		loading.setContentView(R.layout.loading);
		((TextView) loading.findViewById(R.id.textloading)).setText(R.string.search_station);
		// The dialog cannot be cancelled, so a second search cannot start while one runs; only the
		// posted runnable dismisses it.
		loading.setCancelable(false);
		loading.show();
		// The request runs off the main thread because Android forbids network calls there.
		new Thread() {
			@Override
			public void run() {
				// answer stays null when the request throws, and showAnswer reports null as a
				// connection error.
				Pair<String, Integer> answer = null;
				try {
					answer = DataControler.doGetRequest(String.valueOf(from.ID), String.valueOf(to.ID), request);
				} catch (IOException e) {
					DevLg.e("devuser", "MainActivity search", e);
				}
				final Pair<String, Integer> result = answer;
				// Views may be touched only on the UI thread, and the dialog is dismissed before
				// the answer is shown.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loading.dismiss();
						showAnswer(result);
					}
				});
			}
		}.start();
	}

	/** Shows the route server's answer: the route in a dialog, or what went wrong in textResult. */
	void showAnswer(Pair<String, Integer> answer) {
		// Null is checked first, then the two error codes; any other answer is read as a JSON
		// array.
		if (answer == null) {
			textResult.setText(R.string.state_connect_error);
		} else if (answer.second == DataControler.NOT_FOUND_ERROR) {
			textResult.setText(R.string.state_not_found);
		} else if (answer.second == DataControler.INTERNAL_SERVER_ERROR) {
			textResult.setText(R.string.state_internal_error);
		} else {
			try {
				// A body that is not a JSON array, such as "<html>busy</html>", throws and shows
				// internal_error.
				JSONArray route = new JSONArray(answer.first);
				if (route.length() == 0) {
					textResult.setText(R.string.state_empty_line_number);
					return;
				}
				StringBuilder lines = new StringBuilder();
				for (int i = 0; i < route.length(); i++) {
					JSONObject item = route.getJSONObject(i);
					Response station = new Response();
					station.StationName = item.getString("StationName");
					station.StationNumber = item.getInt("StationNumber");
					// {"StationName":"Central","StationNumber":1} becomes "1  Central", with two
					// spaces.
					lines.append(station.StationNumber).append("  ").append(station.StationName).append('\n');
				}
				// trim drops the newline after the last station.
				showRoute(lines.toString().trim());
			} catch (JSONException e) {
				DevLg.e("devuser", "MainActivity answer", e);
				textResult.setText(R.string.internal_error);
			}
		}
	}

	private void showRoute(String route) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_result);
		((TextView) dialog.findViewById(R.id.text)).setText(route);
		dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private String flag(int checkBox) {
		return ((CheckBox) findViewById(checkBox)).isChecked() ? "1" : "0";
	}

	/**
	 * Linear scan that returns the first match, or null when no name matches.
	 */
	private Station find(String name) {
		for (Station station : stations) {
			if (station.Name.equalsIgnoreCase(name)) {
				return station;
			}
		}
		return null;
	}
}
