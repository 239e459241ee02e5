/*
 * Fetches a spreadsheet list feed of small groups in a background task, started fresh on each
 * start command, and turns every feed entry into one slot in six parallel static lists: five text
 * columns plus a picture. Parsing runs on a pool thread. Each entry whose picture column holds a
 * web address queues its own download task, which later overwrites that entry's bundled drawable
 * in place. A "REFRESH_GROUPS" broadcast goes out once parsing ends and again after each picture
 * download attempt, so receivers can redraw as pictures arrive. The service stops itself after
 * parsing, while queued downloads may still be running.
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
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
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

public class GroupsService extends Service {
	
	 /**
	  * Decoded from a bundled drawable at the start of every parse run.
	  */
	 public static Bitmap placeholder;
	 public static boolean gotAllSermonInfo;
	 public static Context context;
   DateFormat df1;
   DateFormat df2;

   int podcastPicCountdown = 0;
   int maxSeries = 99;
	/**
	 * Parallel lists: index i in each holds the same feed entry's value. Each run assigns new list
	 * objects rather than clearing these, so code holding an earlier reference keeps the previous
	 * run's data.
	 */
	public static List<String> mainCategories = new ArrayList<String>();
	public static List<String> secondaryCategories = new ArrayList<String>();
	public static List<String> officialNames = new ArrayList<String>();
	public static List<String> locationDetails = new ArrayList<String>();
	public static List<String> leaderDetails = new ArrayList<String>();
	public static List<Bitmap> campusPictures = new ArrayList<Bitmap>();
	
	/**
	 * Per-entry scratch values shared by the whole service instance; they are reset when an entry
	 * opens and appended to the lists when it closes.
	 */
	String mainCategoryString = "";
	String secondaryCategoryString = "";
	String officialNameString = "";
	String locationDetailsString = "";
	String leaderDetailsString = "";
	String campusPictureString = "";
	
	
	public GroupsService() {
	}
	
	
	 /**
	  * From Honeycomb on, plain execute() runs AsyncTasks one at a time on a serial executor, so
	  * the thread pool is chosen to let this fetch run beside the picture tasks. START_STICKY asks
	  * the system to recreate the service if it is killed while still started, which calls this
	  * again and begins another fetch.
	  */
	 @Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
		 Log.d("Starting Service", "Starting Small Group Servie");
  	        
  	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
  	    	 new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://spreadsheets.google.com/feeds/list/1jycgFXStL35KKRMBZPgS-Kd8nw5KsQFMdC-LnTKPhj4/default/public/full");	
  	         } else {
  	        	 new DoBackgroundTask().execute("https://spreadsheets.google.com/feeds/list/1jycgFXStL35KKRMBZPgS-Kd8nw5KsQFMdC-LnTKPhj4/default/public/full");
  	         }

	     return START_STICKY;
	 }

	    // Creates an InputStream from a URL; currently unused.
	    private InputStream OpenHttpConnection(String urlString) 
	        throws IOException
	        {
	            InputStream in = null;
	            
	            int response = -1;
	                   
	            URL url = new URL(urlString); 
	            URLConnection conn = url.openConnection();
	                 
	            // URLs that do not open an HTTP connection, such as a file URL, are rejected
	            // before anything is requested.
	            if (!(conn instanceof HttpURLConnection))                     
	                throw new IOException("Not an HTTP connection");
	            
	            try{
	                HttpURLConnection httpConn = (HttpURLConnection) conn;
	                httpConn.setAllowUserInteraction(false);
	                httpConn.setInstanceFollowRedirects(true);
	                httpConn.setRequestMethod("GET");
	                httpConn.connect(); 
	                response = httpConn.getResponseCode();                 
	                // Only a 200 status yields a stream; any other status returns null, so a
	                // caller must check for null as well as catch IOException.
	                if (response == HttpURLConnection.HTTP_OK) {
	                    in = httpConn.getInputStream();                                 
	                }                     
	            }
	            catch (Exception ex)
	            {
	         	   // Every failure while connecting is logged and rethrown as one generic
	         	   // IOException, so the original exception type is lost.
	         	   Log.d("Networking", ex.getLocalizedMessage());
	              throw new IOException("Error connection");
	            }
	            return in;     
	        }  
	    
	    
	    
	    /**
	     * Expects "Link" (the image URL), "List" (its campusPictures) and "Index" (the slot in it)
	     * in the map. A failed download is only logged.
	     */
	    private Object[] DownloadImage(HashMap<String, Object> groupMap) {
	    
	    	String photoURL = "";
			// A value that is not a String makes the cast fail, which leaves photoURL empty.
			try{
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
	    		// Buffering reads the whole response body into memory before it is decoded.
	    		BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
	    		InputStream inputStream = bufferedEntity.getContent();

	    		// decodeStream returns null for data it cannot decode, which reaches the null
	    		// branch below rather than throwing.
	    		bitmapImage = BitmapFactory.decodeStream(inputStream);

	    		inputStream.close();

	    	}catch (IOException e) {
	    		// The entry keeps the drawable that was added for it during parsing.
	    		Log.d("NetworkingActivity", "GROUP ISSUE: " + e.getLocalizedMessage());
	    	}catch (Exception exception){
	    		Log.v("Other Exception type for photos", "GROUP ISSUE: Catch?");
	    	}

	    	// Replace the placeholder picture at this group's index
	    	if (bitmapImage != null){
	    		// set replaces rather than inserts, so the lists stay aligned. It goes into the
	    		// list that this entry was parsed into, which a later run may have replaced.
	    		((List<Bitmap>) groupMap.get("List")).set((int) groupMap.get("Index"), bitmapImage);
	    	} 	else	 		
	    		Log.v("Retrieve", "Should Download Image RETRIEVING: NULL BITMAP?:" + photoURL);

  	   // Sent after every attempt, failed ones included, so one broadcast goes out per queued
  	   // picture.
  	   Intent refreshIntent = new Intent();
  	   refreshIntent.setAction("REFRESH_GROUPS");
  	   getBaseContext().sendBroadcast(refreshIntent);
	    	
	    	return new Object[] {photoURL, photoURL};
	        }
	    
	    
	    
	    /**
	     * Runs DownloadImage for each map in turn on one background thread; parsing starts one
	     * task per picture, each with a single map.
	     */
	    private class DownloadImageTask extends AsyncTask<HashMap<String, Object>, Bitmap, String>{

	    	@Override
	    	protected String doInBackground(HashMap<String, Object>... groupMap) {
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
	     * Returns null instead of throwing when the connection cannot be opened or read, so
	     * callers must null-check.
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
			
			/**
			 * Parses the feed on a background thread, then broadcasts and stops the service on the
			 * main thread.
			 */
			private class DoBackgroundTask extends AsyncTask <String, Void, String> {

				@Override
				protected String doInBackground(String... url) {
				    
				    mainCategories = new ArrayList();
				    secondaryCategories = new ArrayList();
				    officialNames = new ArrayList();
				    locationDetails = new ArrayList();
				    leaderDetails = new ArrayList();
				    // Synchronized: the picture downloads write into it while parsing adds to it.
				    campusPictures = Collections.synchronizedList(new ArrayList<Bitmap>());
				    placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.h2o_placeholder_banner);
				    
				    // Column tags count only between an entry's start and end tags, so same-named
				    // tags elsewhere in the feed are ignored.
				    boolean insideEntry = false;
				      // Parse the spreadsheet's list feed
					try {
						URL xmlURL;
						xmlURL = new URL(url[0]);
					

				      
				      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				      // With namespaces off, element names keep their prefix, so columns are
				      // matched by literal names such as "gsx:officialname"; the matching below
				      // also ignores case.
				      factory.setNamespaceAware(false);
				      XmlPullParser xpp = factory.newPullParser();

				      // A network or HTTP error here surfaces as an IOException caught below,
				      // leaving whatever entries were already appended.
				      xpp.setInput(xmlURL.openConnection().getInputStream(), "UTF-8");
				      
				      
				      int eventType = xpp.getEventType();
				      while (eventType != XmlPullParser.END_DOCUMENT) {
				       if(eventType == XmlPullParser.START_TAG) {
				        if (xpp.getName().equalsIgnoreCase("entry")) {
				         insideEntry = true;
				         // Reset per entry so a column missing from one entry becomes an empty
				         // string instead of carrying over the previous entry's value.
				         mainCategoryString = "";
				         secondaryCategoryString = "";
				         officialNameString = "";
				         locationDetailsString = "";
				         leaderDetailsString = "";
				         campusPictureString = "";

				        } else if(xpp.getName().equalsIgnoreCase("gsx:maincategory")) {
				         // nextText reads the element's text and leaves the parser on its end tag,
				         // which the next() at the bottom of the loop then steps past.
				         if (insideEntry == true) mainCategoryString = xpp.nextText();
				        } else if(xpp.getName().equalsIgnoreCase("gsx:secondarycategory")) {
				          if (insideEntry == true) secondaryCategoryString = xpp.nextText();
				        } else if(xpp.getName().equalsIgnoreCase("gsx:officialname")) {
				         if (insideEntry == true) officialNameString = xpp.nextText();
				        } else if(xpp.getName().equalsIgnoreCase("gsx:locationdetails")) {
				        	 if (insideEntry == true) locationDetailsString = xpp.nextText();
				        } else if(xpp.getName().equalsIgnoreCase("gsx:leaderdetails")) {
				         if (insideEntry == true) leaderDetailsString = xpp.nextText();
				        } else if(xpp.getName().equalsIgnoreCase("gsx:campuspicture")) {
				         if (insideEntry == true) campusPictureString = xpp.nextText();
				        } 
				       } else if(eventType == XmlPullParser.END_TAG) {
				        if (xpp.getName().equalsIgnoreCase("entry")) {
				         insideEntry = false;
				         // Each closed entry appends exactly one value to every text list and one
				         // bitmap below, keeping all six lists the same length.
				         mainCategories.add(mainCategoryString);
				         secondaryCategories.add(secondaryCategoryString);
				         officialNames.add(officialNameString);
				         locationDetails.add(locationDetailsString);
				         leaderDetails.add(leaderDetailsString);
				         
				         // The literal value student_union needs no download; it maps straight to
				         // a bundled drawable.
				         if (campusPictureString.equals("student_union")){
					         Bitmap studentUnionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.student_union_akron);
					         campusPictures.add(studentUnionBitmap);
				         }
				         else{
					         // Placeholder until the downloaded picture replaces it
					         Bitmap studentUnionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.student_union_akron);
					         campusPictures.add(studentUnionBitmap);
				        	 
					         if (campusPictureString.contains("shutterfly.com")){
						           String[] splitThird = campusPictureString.split("\\]");
						           String thirdSquare = splitThird[0];
						           String[] splitThirdPart1 = thirdSquare.split(".JPG");
						           campusPictureString = splitThirdPart1[0] + ".JPG/ps%3D50/r%3D0/rx%3D220/ry%3D160/"; 
					         }
				        	 // Any value containing "http" is treated as a web address and
				        	 // downloaded; anything else keeps the bundled drawable.
				        	 if (campusPictureString.contains("http") || campusPictureString.contains("https")){
						         HashMap pictureMap = new HashMap();
						         pictureMap.put("Link", campusPictureString);
						         // This is the index of the bitmap just added, so the download
						         // replaces exactly this entry's picture. For example, while the
						         // third entry is closing the list has size 3 and the index is 2.
						         pictureMap.put("Index", campusPictures.size()-1);
						         pictureMap.put("List", campusPictures);
						         
						         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						        	 new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pictureMap);	
						         } else {
						        	 new DownloadImageTask().execute(pictureMap);
						         }
				        	 }
				         }

				        } 
				       }
				       eventType = xpp.next();
				      }
				  } catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				    
				return mainCategories.toString();
				}
				
			    @Override
			    protected void onPostExecute(String result) {
			    	// Runs on the main thread after parsing. Picture tasks started during parsing
			    	// are not cancelled by stopSelf and send their own broadcasts later.
			    	try{
				           Intent intent = new Intent();
				           intent.setAction("REFRESH_GROUPS");
				           getBaseContext().sendBroadcast(intent);
				    	
				    		Log.v("Finished Small Group Service", "Finished Small Group Service with: " + mainCategories.size());
				    	} catch (Exception E){
				    		E.printStackTrace();
				    	}
			    	stopSelf();
			        
			    }
			
			}

}
