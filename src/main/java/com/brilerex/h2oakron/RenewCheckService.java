/*
 * Makes one request to a renewal-check address each time the service starts, using a background
 * task. If the line it keeps from the response equals a fixed value, it broadcasts
 * "RENEWAL_FAILED". doInBackground stores that line in renewalString, and onPostExecute compares
 * it on the main thread.
 */
package com.brilerex.h2oakron;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class RenewCheckService extends Service {

	/**
	 * Stays "blank" when the request or the read fails, which does not match the compared value,
	 * so no broadcast is sent.
	 */
	String renewalString = "blank";

	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.v("Starting Renew Check", "Checking for renewal status");

		if (Build.VERSION.SDK_INT >= 11) {
			new DoBackgroundTask()
					.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							"http://renewals.example/info/renew_check.php?renewal_key=com.brilerex.H2OChurchBG");
		} else {
			new DoBackgroundTask()
					.execute("http://renewals.example/info/renew_check.php?renewal_key=com.brilerex.H2OChurchBG");
		}

		return START_STICKY;
	}

	public class DoBackgroundTask extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... urls) {

			try {
				URL aURL = new URL(urls[0]);

				BufferedReader in = new BufferedReader(new InputStreamReader(
						aURL.openStream()));

				// This log call consumes the first readLine, so renewalString receives the second
				// line of the response.
				Log.v("Renew Check Result", "Result of Renew Check: "
						+ in.readLine());

				renewalString = in.readLine().toString();

				Log.v("Renew Check Result", "1");

				Log.v("Renew Check Result", "2");

				in.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return "Filler";
		}

		protected void onPostExecute(String result) {

			if (renewalString.equals("SamExample071414")) {

				// The renewal check reported a failure; let the app know

				Intent receiverIntent = new Intent();
				receiverIntent.setAction("RENEWAL_FAILED");

				getBaseContext().sendBroadcast(receiverIntent);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
