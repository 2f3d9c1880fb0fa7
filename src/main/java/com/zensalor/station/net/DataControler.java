/*
 * Fetches a route response from a remote server with one HTTP GET whose path is built from a
 * source ID, a destination ID and a request string, reading the whole body as UTF-8 text. The
 * static doGetRequest logs the request and response, then pairs the body with a status code. Only
 * RESULT_OK carries the body; error cases carry null text, and an exception inside the request
 * yields null instead of propagating.
 */
package com.zensalor.station.net;

import android.util.Log;
import android.util.Pair;

import com.zensalor.station.developer.DevLg;
import com.zensalor.station.developer.FileLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DataControler {

	// The "station.server" system property points the app at another route server.
	private static String SERVER_URL = System.getProperty("station.server", "http://203.0.113.10/srv/rest/mobilePath/");

	public static final int NOT_FOUND_ERROR = 404;
	public static final int INTERNAL_SERVER_ERROR = 500;
	public static final int RESULT_OK = 200;
	public static final int TIME_OUT = 15000;

	public static Pair<String, Integer> doGetRequest(String sourceID,
			String destinationID, String strRequest) throws IOException {

		HttpClient client = new DefaultHttpClient();
		try {
			StringBuilder JSONResponseBuilder = new StringBuilder();
			HttpGet getRequest = new HttpGet();
			HttpParams httpParameters = new BasicHttpParams();
			// Connecting and each read may wait 10 seconds; a timeout throws, is caught below, and
			// the method returns null.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			getRequest.setParams(httpParameters);
			// The parts are joined unescaped, so sourceID "A1", destinationID "B2" and request "x"
			// give SERVER_URL + "A1/B2/x"; a character illegal in a URI makes the constructor
			// throw, which also ends in null.
			URI uri = new URI(SERVER_URL + sourceID + "/" + destinationID
					+ "/" + strRequest);
			
			
			getRequest.setURI(uri);
			getRequest.addHeader("Content-type",
					"application/x-www-form-urlencoded");

			HttpResponse httpResponse = client.execute(getRequest);
			InputStreamReader isr = new InputStreamReader(httpResponse.getEntity()
					.getContent(), "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			try {
				String line;

				// readLine drops line breaks, so a multi-line body is joined with no separators.
				while ((line = br.readLine()) != null) {
					JSONResponseBuilder.append(line);
				}
			} finally {
				br.close();
			}
			String JSONResponse = JSONResponseBuilder.toString();
			isr.close();

			DevLg.v("devuser", "<" + "Request" + ">: " + SERVER_URL + sourceID + "/" + destinationID+ "/" + strRequest);
			DevLg.v("devuser", "<" + "Response" + ">: " + JSONResponse);
			FileLog.Log("DataControler", "<" + "Request" + ">: " + SERVER_URL + sourceID + "/" + destinationID+ "/" + strRequest);
			FileLog.Log("DataControler", "<" + "Response" + ">: " + JSONResponse);

			// The server reports errors by status, or as text in the response body
			int status = httpResponse.getStatusLine().getStatusCode();
			// The 404 test runs first, so a 404 status wins even when the body mentions a 500.
			if (status == NOT_FOUND_ERROR || JSONResponse
					.contains("404 - File or directory not found.")) {
				Log.i("devuser", "404 - File or directory not found.");
				return new Pair<String, Integer>(null, NOT_FOUND_ERROR);
			}
			else if (status != RESULT_OK || JSONResponse
					.contains("500 - Internal server error.")) {
				Log.i("devuser", "500 - Internal server error.");
				return new Pair<String, Integer>(null, INTERNAL_SERVER_ERROR);
			}
			else{
				return new Pair<String, Integer>(JSONResponse, RESULT_OK);
			}
		} catch (Exception e) {
			DevLg.e("devuser", "DataController", e);
			FileLog.Log("DataController", e);
		} finally {
			// Runs after each return as well as after an exception, so the client's connections
			// are always released.
			client.getConnectionManager().shutdown();
		}
		// Reached only when an exception was caught.
		return null;
	}

}
