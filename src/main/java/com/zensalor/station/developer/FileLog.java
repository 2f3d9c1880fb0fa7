/*
 * Appends developer log records to a text file in a folder on external storage, separate from
 * DevLg's mode switch. The static initializer creates the folder and the file, then opens one
 * append-mode stream that both Log overloads share. One overload writes a single timestamped line
 * record; the other writes a bannered exception block with a stack trace. If the initializer
 * fails, the stream stays null. Each later write then throws, is caught, and is reported to
 * Logcat, so callers such as the crash handler are never interrupted.
 */
package com.zensalor.station.developer;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLog {

             private static boolean IS_DEVELOPER_LOGGER_ON =true;//Only dev       
        
             private static DateFormat  dateFormatFile;
             private static FileOutputStream  outFile;
             private static File logFile;
                           
             static { 
            	            	           
            	try {
                    
            		if(IS_DEVELOPER_LOGGER_ON)
          		    {
            			checkMyketFolder();
            	      	// The folder must already exist for createNewFile to succeed, which is why
            	      	// the folder check runs first; an IOException would land in the catch
            	      	// below.
            	      	logFile = new File(Environment.getExternalStorageDirectory()
                		  		                      + "/PathFinder/developerLog.txt");
               	        if (!logFile.exists())
               	        	logFile.createNewFile();
            	        
               	      	// Append mode keeps records from earlier sessions instead of truncating
               	      	// the file.
               	      	outFile = new FileOutputStream(logFile, true);
               	        dateFormatFile = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");   
             			
          		    }
             		     
            	 }
             	 catch (Exception ex) {
             		Log.e("komeil", "Excppetion FileLog static: "+ ex.getMessage());
             	    Log.e("komeil", Log.getStackTraceString(ex));
                 }
	                
	         }
	    
	        /**
	         * Uses the same record layout as DevLg's file branch: timestamp, two tabs, tag, two
	         * tabs, message, blank line.
	         */
	        public static void Log(String cls,String msg) {
	        	 
	             // This if has no braces, so it guards the whole try block that follows.
	             if(IS_DEVELOPER_LOGGER_ON)
	            	try {
	    				Date date = new Date();
	    					dateFormatFile.format(date);
	    					
	    					outFile.write(dateFormatFile.format(date).getBytes());
	    					
    					    outFile.write("\t\t".getBytes());
    					    outFile.write(cls.getBytes());
    					    outFile.write("\t\t".getBytes());
    					    outFile.write(msg.getBytes()); 
    					    outFile.write("\n\n".getBytes());
    					    outFile.flush(); 
	    			  }
	    			 catch (Exception ex) {
	    				 Log.e("komeil", "Excppetion In FileLog: "+ ex.getMessage());
	    	    		 Log.e("komeil", Log.getStackTraceString(ex));
	    	         }
	    			 
	        }

	         /**
	          * Writes an opening banner, then the timestamp and tag, the exception message and the
	          * stack trace, then a closing banner.
	          */
	         public static void Log(String cls, Throwable ex) {
		         
	        	 if(IS_DEVELOPER_LOGGER_ON)
		            try {
		         
		         		Date date = new Date();
		         		dateFormatFile.format(date);
		             	
		             	outFile.write("\n\n*************(Exception)**************".getBytes());
		             	outFile.write("\n**************************************\n".getBytes());
							
							outFile.write(dateFormatFile.format(date).getBytes());
							outFile.write("\t\t".getBytes());
							outFile.write(cls.getBytes());
							outFile.write("\n\n".getBytes());
							// String concatenation turns a null exception message into the text
							// "null" instead of failing.
							outFile.write(("\nException Message: "+ex.getMessage()+"\n").getBytes());
							outFile.write(Log.getStackTraceString(ex).getBytes());
							outFile.write("\n**************************************".getBytes());
							outFile.write("\n****************(End)*****************".getBytes());
							outFile.write("\n\n".getBytes());
							outFile.flush();	
	         	      }
		           catch (Exception e) {
		                  Log.e("komeil", "Excppetion In FileLog: "+ e.getMessage());
		                  Log.e("komeil", Log.getStackTraceString(e));
	              }
	        }
	        
	        
           private static void checkMyketFolder() {
           	
               File folderDir = new File(Environment.getExternalStorageDirectory() + "/PathFinder");
               if (!folderDir.exists()) {
               	folderDir.mkdir();
               }
	        }	
           
}
