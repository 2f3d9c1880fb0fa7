/*
 * Shows the splash layout for about three seconds on a background thread, then opens MainActivity
 * and finishes itself. It installs the crash-logging handler before anything else runs, and the
 * back button does nothing while the splash is up.
 */
package com.zensalor.station.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zensalor.station.R;
import com.zensalor.station.core.UnCaughtException;

public class SplashActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wraps whatever default handler exists at this point, so a crash is logged first and then
        // still reaches that handler.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(Thread.getDefaultUncaughtExceptionHandler()));
        setContentView(R.layout.splash);

			Thread welcomeThread = new Thread() {

				int wait = 0;

				@Override
				public void run() {
					try {
						super.run();
						/*
						 * This thread will wait 3000 milliseconds (3 seconds)
						 * before starting the entry Activity
						 */
						while (wait < 3000) {
							sleep(100);
							wait += 100;
						}
					} catch (Exception e) {
						System.out.println("EXc=" + e);
					} finally {
						/* Your main activity will start here */
						startActivity(new Intent(SplashActivity.this,
							                        MainActivity.class));
					    finish();

					}
				};
			};
			welcomeThread.start();

	}

	 
	  /**
	   * Returns true when the stored flag is absent or false, because the flag defaults to false
	   * and is then negated.
	   */
	  public boolean isFirstStart(Context parent) {
		  SharedPreferences userInfo = parent.getSharedPreferences("pathfinder-yara", Context.MODE_PRIVATE);
		  boolean isFirstUse = userInfo.getBoolean("isFirst", false); 
		  return !isFirstUse;
		  
	 }
	    
	    
	  @Override
	 public void onBackPressed()
	 {
		    /* To disable "BACK" Button **/
	 }
	
}
