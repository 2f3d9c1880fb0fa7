/*
 * Crash handler that logs the thread name and throwable to Logcat through DevLg and to the
 * developer log file through FileLog, then passes the crash to the handler it replaced.
 */
package com.zensalor.station.core;

import com.zensalor.station.developer.DevLg;
import com.zensalor.station.developer.FileLog;

public class UnCaughtException implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler old = null;

	public UnCaughtException(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
		old = defaultUncaughtExceptionHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		DevLg.e("komeil","(UnCaughtException) Thread Name: " + thread.getName(),ex);
		FileLog.Log("(UnCaughtException) Thread Name: " + thread.getName(), ex);
		old.uncaughtException(thread, ex);
	}

}
