/*
 * Provides static level methods (d, i, e, w, v) that route a message according to a mode chosen
 * once when the class loads. DEVELOPER writes to Logcat only. DEBUG_RELEASE writes to Logcat and
 * also appends a timestamped, tab-separated record to a shared file stream. REAL_RELEASE and any
 * other value drop the message. Because the initializer sets the mode to DEVELOPER, the file is
 * not opened and the stream stays null.
 */
package com.zensalor.station.developer;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DevLg {

	private static final int DEVELOPER = 1;
	private static final int DEBUG_RELEASE = 2;
	private static final int REAL_RELEASE = 3;

	/**
	 * Stays 0 if the initializer skips its block. Then no case matches, and every level method
	 * falls to the silent default branch.
	 */
	private static int mod;
	
    private static boolean IS_DEVELOPER_LOGGER_ON=true;//Only dev
	
	private static DateFormat dateFormat;
	private static FileOutputStream out;
	private static File logFile;

	static {

		try {

			 if(IS_DEVELOPER_LOGGER_ON)
			 {
				checkMyketFolder();
			  
				 mod = DEVELOPER;
				
				 // The log file is opened only in DEBUG_RELEASE mode, in append mode, so records
				 // from earlier runs are kept.
				 if (mod == DEBUG_RELEASE) {
		  		      logFile = new File(Environment.getExternalStorageDirectory()
		  		      							+ "/PathFinder/debugLog.txt");
		  		      if (!logFile.exists())
		  		      	logFile.createNewFile();
		  		      out = new FileOutputStream(logFile, true);
		  		      dateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
		  		 }
				
			}

		} catch (Exception ex) {
			Log.e("komeil", "Excppetion In devLog static: " + ex.getMessage());
			Log.e("komeil", Log.getStackTraceString(ex));
		}

	}

	public static void d(String cls, String msg) {
		switch (mod) {
		case DEVELOPER:
			Log.d(cls, msg);
			break;
		case DEBUG_RELEASE:
			
			 Log.d(cls, msg);
		     // Writes a record in the form timestamp, two tabs, the tag, two tabs, the message,
		     // then two newlines. The timestamp pattern is yyyy/MM/dd  HH:mm:ss.
		     try {
					Date date = new Date();
					dateFormat.format(date);
					out.write(dateFormat.format(date).getBytes());
					out.write("\t\t".getBytes());
					out.write(cls.getBytes());
					out.write("\t\t".getBytes());
					out.write(msg.getBytes()); 
					out.write("\n\n".getBytes());
					out.flush();
			 }
			 catch (Exception ex) {
				Log.e(cls, "Excppetion In DevLog: " + ex.getMessage());
			 }
			 
			break;
		case REAL_RELEASE:
			break;
		default:
			break;
		}
		
	}

	public static void i(String cls, String msg) {
		switch (mod) {
		case DEVELOPER:
			Log.i(cls, msg);
			break;
		case DEBUG_RELEASE:
			
			 Log.i(cls, msg);
		     try {
					Date date = new Date();
					dateFormat.format(date);
					out.write(dateFormat.format(date).getBytes());
					out.write("\t\t".getBytes());
					out.write(cls.getBytes());
					out.write("\t\t".getBytes());
					out.write(msg.getBytes()); 
					out.write("\n\n".getBytes());
					out.flush();
		     }
		     catch (Exception ex) {
		                Log.e(cls, "Excppetion In DevLog: " + ex.getMessage());
		     }
			break;
		case REAL_RELEASE:
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * Combines the location, the exception message and the full stack trace into one string and
	 * sends it through e(cls, msg), so it follows the same mode rules.
	 */
	public static void e(String cls,String where, Throwable ex) {
			e(cls,"Error: "+where+" Msg: "+ex.getMessage()+"\n"+Log.getStackTraceString(ex));
	}

	public static void e(String cls, String msg) {
		switch (mod) {
		case DEVELOPER:
			Log.e(cls, msg);
			break;
		case DEBUG_RELEASE:
			
	     Log.e(cls, msg);
	     try {
				Date date = new Date();
				dateFormat.format(date);
				out.write(dateFormat.format(date).getBytes());
				out.write("\t\t".getBytes());
				out.write(cls.getBytes());
				out.write("\t\t".getBytes());
				out.write(msg.getBytes()); 
				out.write("\n\n".getBytes());
				out.flush();
	      }
		  catch (Exception ex) {
                Log.e(cls, "Excppetion In DevLog: " + ex.getMessage());
		  }
			break;
		case REAL_RELEASE:
			break;
		default:
			break;
		}
	}
	
	public static void w(String cls, String msg) {
		switch (mod) {
		case DEVELOPER:
			Log.w(cls, msg);
			break;
		case DEBUG_RELEASE:
			
	     Log.w(cls, msg);
	     try {
				Date date = new Date();
				dateFormat.format(date);
				out.write(dateFormat.format(date).getBytes());
				out.write("\t\t".getBytes());
				out.write(cls.getBytes());
				out.write("\t\t".getBytes());
				out.write(msg.getBytes()); 
				out.write("\n\n".getBytes());
				out.flush();
	      }
		  catch (Exception ex) {
                Log.e(cls, "Excppetion In DevLog: " + ex.getMessage());
		  }
			break;
		case REAL_RELEASE:
			break;
		default:
			break;
		}
	}
	
	public static void v(String cls, String msg) {
		switch (mod) {
		case DEVELOPER:
			Log.v(cls, msg);
			break;
		case DEBUG_RELEASE:
			
	     Log.v(cls, msg);
	     try {
				Date date = new Date();
				dateFormat.format(date);
				out.write(dateFormat.format(date).getBytes());
				out.write("\t\t".getBytes());
				out.write(cls.getBytes());
				out.write("\t\t".getBytes());
				out.write(msg.getBytes()); 
				out.write("\n\n".getBytes());
				out.flush();
	      }
		  catch (Exception ex) {
                Log.e(cls, "Excppetion In DevLog: " + ex.getMessage());
		  }
			break;
		case REAL_RELEASE:
			break;
		default:
			break;
		}
	}
	
	/**
	 * Exposes the shared stream, which is non-null only if the DEBUG_RELEASE branch opened it.
	 */
	public static FileOutputStream getOutputStream() {
		return out;
	}

			
	/**
	 * mkdir creates just this one directory under the external storage root. Both loggers call a
	 * copy of this helper, so whichever class loads first creates the folder.
	 */
	private static void checkMyketFolder() {
		
        File folderDir = new File(Environment.getExternalStorageDirectory() + "/PathFinder");
        if (!folderDir.exists()) {
        	folderDir.mkdir();
        }
	}		
}
