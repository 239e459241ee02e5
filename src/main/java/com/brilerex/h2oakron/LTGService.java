/*
 * Fetches a second spreadsheet list feed in a background task started on each start command, and
 * turns every entry into one slot in three parallel static lists holding its stage, name and link
 * columns. After parsing it logs the entry count and stops itself; no broadcast is sent. Its
 * picture-download helper decodes an image and only logs whether that worked; nothing it decodes
 * is stored.
 */
package com.brilerex.h2oakron;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LTGService extends Service {
	
	 public LTGService() {
  }
	
	 /**
	  * From Honeycomb on, plain execute() runs AsyncTasks one at a time, so the thread pool lets
	  * this fetch start without waiting behind other tasks.
	  */
	 @Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
		 Log.d("Starting Service", "Starting Small Group Servie");
  	        
  	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
  	    	 new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://spreadsheets.google.com/feeds/list/15knviveTmc3Plz-EVXOQ5PPLin1GAlkDbUvFAH6coSE/default/public/full");	
  	         } else {
  	        	 new DoBackgroundTask().execute("https://spreadsheets.google.com/feeds/list/15knviveTmc3Plz-EVXOQ5PPLin1GAlkDbUvFAH6coSE/default/public/full");
  	         }

	     return START_STICKY;
	 }
	

	    int podcastPicCountdown = 0;
	    int maxSeries = 99;
	    /**
	     * Parallel lists: index i of each holds one entry's values as Strings. They are raw types,
	     * so reads give Object and need a cast. New objects replace them at the start of every
	     * run.
	     */
	    public static List stages = new ArrayList();
	    public static List names = new ArrayList();
	    public static List links = new ArrayList();
	    
	    /**
	     * Per-entry scratch values, reset when an entry opens and appended when it closes.
	     */
	    String stageString = "";
		String nameString = "";
		String linkString = "";
		public static Context context;
		
	    // Creates an InputStream from a URL; currently unused.
	    private InputStream OpenHttpConnection(String urlString) 
	        throws IOException
	        {
	            InputStream in = null;
	            
	            int response = -1;
	                   
	            URL url = new URL(urlString); 
	            URLConnection conn = url.openConnection();
	                 
	            // URLs that do not open an HTTP connection are rejected before anything is
	            // requested.
	            if (!(conn instanceof HttpURLConnection))                     
	                throw new IOException("Not an HTTP connection");
	            
	            try{
	                HttpURLConnection httpConn = (HttpURLConnection) conn;
	                httpConn.setAllowUserInteraction(false);
	                httpConn.setInstanceFollowRedirects(true);
	                httpConn.setRequestMethod("GET");
	                httpConn.connect(); 
	                response = httpConn.getResponseCode();                 
	                // A status other than 200 returns null rather than throwing.
	                if (response == HttpURLConnection.HTTP_OK) {
	                    in = httpConn.getInputStream();                                 
	                }                     
	            }
	            catch (Exception ex)
	            {
	         	   // Every failure while connecting becomes the same generic IOException.
	         	   Log.d("Networking", ex.getLocalizedMessage());
	              throw new IOException("Error connection");
	            }
	            return in;     
	        }  
	    
	    
	    
	    private Object[] DownloadImage(HashMap<String, Object> groupMap) {
	    
	    	String photoURL = "";
			try{
				// A value that is not a String makes the cast fail, which leaves photoURL empty.
				photoURL = (String) groupMap.get("Link");
			} catch (Exception e){
				
			}

		
			Bitmap bitmapImage = null;
	    	try {
	    		HttpGet httpRequest = null;
	    		httpRequest = new HttpGet(photoURL);		    		

	    		HttpClient httpclient = new DefaultHttpClient();		    		
	    		HttpResponse response = httpclient.execute(httpRequest);
	    		HttpEntity entity = response.getEntity();
	    		// The whole response body is read into memory before decoding.
	    		BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
	    		InputStream inputStream = bufferedEntity.getContent();

	    		// Undecodable data gives null here rather than an exception.
	    		bitmapImage = BitmapFactory.decodeStream(inputStream);

	    		inputStream.close();

	    	}catch (IOException e) {
	    		Log.d("NetworkingActivity", e.getLocalizedMessage());
	    	}catch (Exception exception){
	    		Log.v("Other Exception type for photos", "Catch?");
	    	}
	    	// Reached whether or not the download succeeded.
	    	Log.v("Got to end of retrieval", "For url: " + photoURL);

	    	// A decoded bitmap is only reported in the log; it is not written to any list.
	    	if (bitmapImage != null){
	    		Log.d("Good Bitmap In Array?", "YES");
	    			Log.v("Adding Small Group Bitmap", "Adding Small Group Bitmap for Index: " + groupMap.get("Index"));
	    	}
	    	return new Object[] {photoURL, photoURL};
	        }
	    
	    
	    
	    private class DownloadImageTask extends AsyncTask<HashMap<String, Object>, Bitmap, String>{

	    	@Override
	    	protected String doInBackground(HashMap<String, Object>... groupMap) {
	    		// Downloads each map in turn on one background thread.
	    		for(int i =0; i < groupMap.length; i++){
	    			DownloadImage(groupMap[i]);	
	    		}
	    		return "";
	    	}
	    	
	    	
	    	protected void onPostExecute(Object[] square) {
	    	}

	    	@Override
	    	protected void onProgressUpdate(Bitmap... values) {	
	    	}
	    }
	    

	    /**
	     * Returns null instead of throwing on an I/O failure, so callers must null-check.
	     */
	    public InputStream getInputStream(URL url) {
	        try {
	            return url.openConnection().getInputStream();
	        } catch (IOException e) {
	            return null;
	        }
	    }
	    
	    
	    
			/**
			 * Returning null means clients cannot bind; the service is only started.
			 */
			@Override
			public IBinder onBind(Intent arg0) {
				return null;
			}
			
			private class DoBackgroundTask extends AsyncTask <String, Void, String> {

				@Override
				protected String doInBackground(String... url) {
				    
				    // New list objects are assigned rather than cleared, so an earlier reference
				    // keeps the previous run's data.
				    stages = new ArrayList();
				    names = new ArrayList();
				    links = new ArrayList();
				    
				    // Column tags are read only between an entry's start and end tags.
				    boolean insideEntry = false;
				      // Parse the spreadsheet's list feed
					try {
						URL xmlURL;
						xmlURL = new URL(url[0]);
					

				      
				      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				      // With namespaces off, names keep their "gsx:" prefix and are compared
				      // ignoring case.
				      factory.setNamespaceAware(false);
				      XmlPullParser xpp = factory.newPullParser();

				      xpp.setInput(xmlURL.openConnection().getInputStream(), "UTF-8");
				      
				      
				      int eventType = xpp.getEventType();
				      while (eventType != XmlPullParser.END_DOCUMENT) {
				       if(eventType == XmlPullParser.START_TAG) {
				        if (xpp.getName().equalsIgnoreCase("entry")) {
				         insideEntry = true;
				         // Reset per entry so a missing column becomes an empty string rather than
				         // the previous entry's value.
				         stageString = "";
				         nameString = "";
				         linkString = "";

				        } else if(xpp.getName().equalsIgnoreCase("gsx:stage")) {
				         // nextText leaves the parser on the end tag, which the next() at the
				         // loop's end steps past.
				         if (insideEntry == true) stageString = xpp.nextText();
				        } else if(xpp.getName().equalsIgnoreCase("gsx:name")) {
				          if (insideEntry == true) nameString = xpp.nextText();
				        } else if(xpp.getName().equalsIgnoreCase("gsx:link")) {
				         if (insideEntry == true) linkString = xpp.nextText();
				        } 
				       } else if(eventType == XmlPullParser.END_TAG) {
				        if (xpp.getName().equalsIgnoreCase("entry")) {
				         insideEntry = false;
				         // One value goes into each list per entry, keeping the three lists the
				         // same length.
				         stages.add(stageString);
				         names.add(nameString);
				         links.add(linkString);
				        } 
				       }
				       eventType = xpp.next();
				      }
				  } catch (MalformedURLException e) {
					// Failures are only printed; the entries parsed so far stay in the lists and
					// the service still stops.
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				    
				return stages.toString();
				}
				
			    @Override
			    protected void onPostExecute(String result) {
			    	// Runs on the main thread after parsing, logging the count before the service
			    	// stops itself.
			    	try{
				    		Log.v("Finished Small Group Service", "Finished LTG Service with: " + stages.size());
				    	} catch (Exception E){
				    		E.printStackTrace();
				    	}
			    	stopSelf();
			        
			    }
			
			}

}
