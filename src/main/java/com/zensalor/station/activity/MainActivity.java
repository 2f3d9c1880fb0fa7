package com.zensalor.station.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zensalor.station.R;

/**
 * The main screen, opened by the splash.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

}
