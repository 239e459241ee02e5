/*
 * Runs one download per start on an AsyncTask. doInBackground parses the video XML feed with a
 * pull parser into one array per video, using a shared placeholder bitmap. It then fetches each
 * thumbnail in turn and swaps the placeholder in when decoding succeeds. onPostExecute runs on the
 * main thread: it replaces MainActivity.vimeoArray's contents, sets gotAllVideoInfo, broadcasts
 * VIDEOS_RETRIEVED and stops the service. A parse or network failure leaves whatever videos were
 * read before it.
 */
package com.brilerex.h2oakron;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Downloads the video feed and each video's thumbnail. MainActivity.vimeoArray then holds
 * {title, video id, subtitle (the upload date), thumbnail link, thumbnail Bitmap} per video,
 * gotAllVideoInfo is set and VIDEOS_RETRIEVED is broadcast.
 */
public class VimeoService extends Service {

   /**
    * Set to true only in onPostExecute, after vimeoArray has been filled.
    */
   public static boolean gotAllVideoInfo = false;

   //Date to string conversion
   DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   /**
    * df1 parses the feed's upload_date text, and df2 formats it as a short month name, day and
    * year.
    */
   DateFormat df2 = new SimpleDateFormat("MMM dd yyyy");

   public int onStartCommand(Intent intent, int flags, int startId) {

	   Log.d("Starting Service", "Starting Vimeo Service");

	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// On Honeycomb and later, execute() runs tasks one after another. The thread pool lets
			// this download run alongside other AsyncTasks.
			new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://vimeo.com/api/v2/harborchapel/videos.xml");
		} else {
			new DoBackgroundTask().execute("https://vimeo.com/api/v2/harborchapel/videos.xml");
		}

	   // START_STICKY lets the system restart the service after it is killed, which starts the
	   // download again.
	   return START_STICKY;
   }

   private class DoBackgroundTask extends AsyncTask<String, Void, ArrayList<Object[]>> {

	      protected ArrayList<Object[]> doInBackground(String... urls) {

	    	  ArrayList<Object[]> videos = new ArrayList<Object[]>();
	    	  // One placeholder is decoded once and shared by every entry until a real thumbnail
	    	  // replaces it.
	    	  Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.h2o_placeholder_banner);
	    	  // These variables hold the current video's fields across parser events until its
	    	  // closing tag.
	    	  String title = "", id = "", subtitle = "", thumbnail = "";

	    	  try {
	    		  XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    		  factory.setNamespaceAware(false);
	    		  XmlPullParser xpp = factory.newPullParser();
	    		  xpp.setInput(new URL(urls[0]).openConnection().getInputStream(), "UTF-8");

	    		  // The loop walks the parser events in document order, from the start of the feed
	    		  // until END_DOCUMENT.
	    		  int eventType = xpp.getEventType();
	    		  while (eventType != XmlPullParser.END_DOCUMENT) {
	    			  if (eventType == XmlPullParser.START_TAG) {
	    				  // A field missing from a video stays "" instead of repeating the previous one
	    				  if (xpp.getName().equalsIgnoreCase("video")) {
	    					  title = ""; id = ""; subtitle = ""; thumbnail = "";
	    				  } else if (xpp.getName().equalsIgnoreCase("id")) {
	    					  // nextText returns the element's text and leaves the parser on its
	    					  // END_TAG.
	    					  id = xpp.nextText();
	    				  } else if (xpp.getName().equalsIgnoreCase("title")) {
	    					  title = xpp.nextText();
	    				  } else if (xpp.getName().equalsIgnoreCase("upload_date")) {
	    					  subtitle = xpp.nextText();
	    					  try {
	    						  // If parsing the date fails, subtitle keeps the raw text from
	    						  // the feed.
	    						  subtitle = df2.format(df1.parse(subtitle));
	    					  } catch (ParseException e) {
	    						  e.printStackTrace();
	    					  }
	    				  } else if (xpp.getName().equalsIgnoreCase("thumbnail_medium")) {
	    					  thumbnail = xpp.nextText();
	    				  }
	    			  } else if (eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("video")) {
	    				  // An entry is added only at </video>, so a truncated last video is not
	    				  // added.
	    				  videos.add(new Object[] {title, id, subtitle, thumbnail, placeholder});
	    			  }
	    			  eventType = xpp.next();
	    		  }
	    	  } catch (MalformedURLException e) {
	    		  // On any of these exceptions, the videos already added are kept, and their
	    		  // thumbnails are still fetched below.
	    		  e.printStackTrace();
	    	  } catch (XmlPullParserException e) {
	    		  e.printStackTrace();
	    	  } catch (IOException e) {
	    		  e.printStackTrace();
	    	  }

	    	  // A thumbnail that can't be had keeps the placeholder
	    	  for (Object[] video : videos) {
	    		  try {
	    			  // An empty or malformed link throws MalformedURLException, which is an
	    			  // IOException and is caught below.
	    			  InputStream input = new URL((String) video[3]).openStream();
	    			  Bitmap bitmap = BitmapFactory.decodeStream(input);
	    			  input.close();
	    			  // decodeStream returns null for data that is not an image, so the
	    			  // placeholder stays.
	    			  if (bitmap != null) {
	    				  video[4] = bitmap;
	    			  }
	    		  } catch (IOException e) {
	    			  Log.d("NetworkingActivity", "Video thumbnail: " + e.getLocalizedMessage());
	    		  }
	    	  }
	    	  return videos;
	      }

	      protected void onPostExecute(ArrayList<Object[]> videos) {
	    	  // The same list object is cleared and refilled on the main thread, so any reference
	    	  // to vimeoArray sees the new contents.
	    	  MainActivity.vimeoArray.clear();
	    	  MainActivity.vimeoArray.addAll(videos);
	    	  gotAllVideoInfo = true;

	    	  Intent receiverIntent = new Intent();
	    	  receiverIntent.setAction("VIDEOS_RETRIEVED");
	    	  // MainActivity's receiver handles this action by refreshing the video pages.
	    	  getBaseContext().sendBroadcast(receiverIntent);
	    	  // The service stops after one download. The next startService runs it again.
	    	  stopSelf();
	      }
   }

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it is used only through startService.
		return null;
	}
}
