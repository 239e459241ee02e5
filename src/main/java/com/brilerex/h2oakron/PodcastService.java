/*
 * Downloads a podcast RSS feed on a background task, parses each feed item into public static
 * parallel lists, and starts separate background downloads for series artwork. onStartCommand
 * launches DoBackgroundTask, whose doInBackground resets the lists and walks the feed with an XML
 * pull parser. At the end of each item it reads the bracketed tags in the summary into series,
 * artwork, notes, video and description values. A series name not seen before goes into
 * listOfSeries and into MainActivity.seriesBitmapArray with a placeholder bitmap, and a
 * DownloadImageTask later swaps in the real bitmap. "RSS_RETRIEVED" is broadcast after parsing and
 * "GOT_NEW_RSS_IMAGE" after each image attempt.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PodcastService extends Service {
   
   int podcastPicCountdown = 0; //Countdown of series images still being downloaded
   
   //XML Retrieval Data
   int maxSeries = 99;
   /**
    * Holds the running itunes:summary text of the current item, appended to the "Stand Alone"
    * default, and then the series name parsed from it; it is reset to "Stand Alone" after every
    * item.
    */
   String seriesNameHere = "Stand Alone";
   String seriesImageHere = "StandAlone.jpg";
   /**
    * Notes and video go back to "N/A" after each item, so an item without the matching bracketed
    * tag gets that default; sermonDescription is reset to an empty string instead, so only the
    * first item can inherit "N/A".
    */
   String sermonNotes = "N/A";
   String sermonVideo = "N/A";
   String sermonDescription = "N/A";
   
   
   //Data to be retrieved
   public static List titles = new ArrayList();
   /**
    * Index i of titles, dates, series, speaker, lengths, links, descriptions, vimeoLink and
    * bibleLink describes the same feed item, and the padding at the end of each item tops up
    * shorter lists to the length of titles.
    */
   public static List dates = new ArrayList();
   public static List series = new ArrayList();
   public static List speaker = new ArrayList();
   public static List lengths;
   public static List links = new ArrayList();
   public static List descriptions;
   public static List vimeoLink;
   public static List bibleLink;
   /**
    * listOfSeries holds each distinct series name once, in the order it was first seen during the
    * current parse.
    */
   public static List listOfSeries;
   public static List seriesImage;
   /**
    * Decoded from a drawable at the start of each parse and stored as the bitmap of every new
    * seriesBitmapArray entry until that entry's download succeeds.
    */
   public static Bitmap placeholder;
   /**
    * False while a parse runs; set true in onPostExecute, and again after every image attempt in
    * DownloadImage.
    */
   public static boolean gotAllSermonInfo = false;
   
   //Resources
   public static Context context;
   
   //Date to string conversion
   DateFormat df1;
   /**
    * df1 reads the feed's pubDate pattern in the US locale and df2 writes the shorter "MMM dd
    * yyyy" form; both are rebuilt for every pubDate.
    */
   DateFormat df2;
   
   public int onStartCommand(Intent intent, int flags, int startId) {
		
	   Log.d("Starting Service", "Starting Podcast Servie");
	  
	   // On Honeycomb and later, plain execute runs AsyncTasks one at a time, so the thread pool
	   // executor lets the feed parse run alongside the image downloads it starts.
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new DoBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://podcasts.example/feed/podcast.php?pageID=15&limit=100");
		} else {
			new DoBackgroundTask().execute("http://podcasts.example/feed/podcast.php?pageID=15&limit=100");
		}
		  
	   
	   // START_STICKY asks the system to restart the service if it is killed, and each start
	   // launches a fresh parse that replaces the shared lists.
	   return START_STICKY;
   }

   
   //OPEN HTTP CONNECTION, RETURNS NULL UNLESS THE RESPONSE IS 200
   private InputStream OpenHttpConnection(String urlString) throws IOException {
	   
	   URLConnection conn = new URL(urlString).openConnection();
	   
	   if (!(conn instanceof HttpURLConnection)) {
		   throw new IOException("Not an HTTP connection");
	   }
	   
	   try {
		   HttpURLConnection httpConn = (HttpURLConnection) conn;
		   httpConn.setAllowUserInteraction(false);
		   httpConn.setInstanceFollowRedirects(true);
		   httpConn.setRequestMethod("GET");
		   httpConn.connect();
		   
		   // Only a 200 response yields a stream; any other status returns null, so a caller must
		   // check for null as well as catch IOException.
		   if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			   return httpConn.getInputStream();
		   }
		   return null;
	   } catch (Exception ex) {
		   // Any failure while connecting is logged and rethrown as a generic IOException, so the
		   // original cause is not passed on.
		   Log.d("Networking", ex.getLocalizedMessage());
		   throw new IOException("Error connection");
	   }
   }

   
   private class DoBackgroundTask extends AsyncTask<String, Void, String> {

	      /**
	       * Runs on a worker thread and returns "nothing" early once the series limit is hit,
	       * otherwise the string form of titles; onPostExecute does not read the result.
	       */
	      protected String doInBackground(String... urls) {
	    	  
	    	  // New lists are assigned before parsing, so values from an earlier run never mix
	    	  // with this one.
	    	  titles = new ArrayList();
	    	  links = new ArrayList();
	    	  descriptions = new ArrayList();
	    	  lengths = new ArrayList();
	  		  dates = new ArrayList();
	  		  series = new ArrayList();
	  		  seriesImage = new ArrayList();
	  		  speaker = new ArrayList();
	  		  vimeoLink = new ArrayList();
	  		  bibleLink = new ArrayList();
	  		  listOfSeries = new ArrayList();
	  		 Log.v("Setting Sermon","Setting Sermon to False");
	  		 gotAllSermonInfo = false;
	  		 
	  		 placeholder = BitmapFactory.decodeResource(getResources(),
	  		R.drawable.h2o_placeholder_banner);
			 
			 // Entries are Object[]{image URL, bitmap, series name}; DownloadImage matches on
			 // index 0 to replace the bitmap.
			 MainActivity.seriesBitmapArray.clear();
			    
	    	  // inArea is true only between an item's start and end tags, so channel-level tags
	    	  // with the same names are ignored.
	    	  boolean inArea = false;
	    	   
	           URL url = null;
			try {
				url = new URL(urls[0]);
	        
	           XmlPullParserFactory factory  = XmlPullParserFactory.newInstance();
	           // With namespace awareness off, prefixed tags such as itunes:duration arrive from
	           // getName with their prefix and are matched as literal strings.
	           factory.setNamespaceAware(false);
	           XmlPullParser xpp = factory.newPullParser();

	           // We will get the XML from an input stream
	           xpp.setInput(url.openConnection().getInputStream(), "UTF-8");

	           /* We will parse the XML content looking for the "<title>" tag which appears inside the "<item>" tag.
	            * However, we should take in consideration that the rss feed name also is enclosed in a "<title>" tag.
	            * As we know, every feed begins with these lines: "<channel><title>Feed_Name</title><description>bla bla bla"
	            * So we should skip the first occurrence of the "<title>" tag.
			         				            */
	          
	           int eventType = xpp.getEventType();
	           
	           while (eventType != XmlPullParser.END_DOCUMENT) {
	              
	               if (eventType == XmlPullParser.START_TAG) {
	                   
	                  if (xpp.getName().equalsIgnoreCase("item")) {
	                	 // Checked at each item start, so parsing stops once listOfSeries holds
	                	 // more than maxSeries (99) names, that is at 100; this early return skips
	                	 // the failedToGetPodcasts update, but onPostExecute still broadcasts.
	                	 if(listOfSeries.size() > maxSeries)
	                	{
	                		return("nothing");
	                	}
	                     inArea = true;
	                  } else if (xpp.getName().equalsIgnoreCase("title")) {
	                	
	                	  if(inArea){
	                     titles.add(xpp.nextText());
	                	  }
	                  }
	                  else if(xpp.getName().equalsIgnoreCase("itunes:duration")){
	                	  
	                	  if(inArea){
	                		 
	                			 lengths.add(xpp.nextText());
	                		 
	                	  }
	                  }
	                  else if(xpp.getName().equalsIgnoreCase("itunes:author")){
	                      if(inArea){
	                     	speaker.add(xpp.nextText()); 	    
	                      }
	                  }
	                  else if(xpp.getName().equalsIgnoreCase("itunes:summary")){
	                      if(inArea){
	                     	 // The summary is appended to the "Stand Alone" default rather than
	                     	 // replacing it; the prefix lands in the first split piece, which
	                     	 // carries no tag, so the bracket parsing ignores it.
	                     	 seriesNameHere += xpp.nextText();
	                      }
	                  }
	                  else if(xpp.getName().equalsIgnoreCase("itunes:keywords")){
	                      if(inArea){
	                        // Spaces become commas, so "Grace_Notes, cover.jpg" splits into
	                        // "Grace_Notes", "" and "cover.jpg"; each piece is classed as an
	                        // image, a vimeo link, a series name (longer than two characters,
	                        // underscores turned to spaces) or other.
	                        String[] items = xpp.nextText().replace(" ", ",").split(",");
	                        boolean alreadyExists = false;
	                        // alreadyExistCount rises by one for every piece in every branch, so
	                        // it equals items.length only on the last piece; the add-series block
	                        // therefore runs at most once per keywords tag, using the pic and
	                        // seriesName found so far.
	                        int alreadyExistCount = 0;
	                        
	                        String pic = "none";
	                        String seriesName = "none";
	                        
	                       
	                        for(int x = 0; x < items.length; x++){
	                       	
	                           if(items[x].contains(".jpg") || items[x].contains(".png")){
	                        	   pic = items[x];
	                        	   
	                        	   alreadyExistCount++;
	                        	  
	                        	   // For "Grace_Notes,cover.jpg", piece 0 sets seriesName "Grace
	                        	   // Notes" (count 1 of 2), then piece 1 sets pic (count 2 of 2)
	                        	   // and, unless that name already exists, registers "Grace Notes"
	                        	   // with "cover.jpg" and starts its download.
	                        	   if(!alreadyExists && alreadyExistCount == items.length){
	                        		   
	                        		   listOfSeries.add(seriesName);
	                        		   Object[] item = {pic,  placeholder, seriesName};
	                        		   MainActivity.seriesBitmapArray.add(item);
	                        		   
	                        		   podcastPicCountdown += 1;
	                        			
	                        			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	                    					new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pic);
	                    				} else {
	                    					new DownloadImageTask().execute(pic);
	                    				}
	                        		   
	                        	   }
	                        	  
	                           } else if(items[x].contains("vimeo.com")){
	                         	   // A vimeo piece sets sermonVideo for this item; a [Video:] tag
	                         	   // in the summary overwrites it when the item ends.
	                         	   sermonVideo = items[x];
	                         	   alreadyExistCount++;
	                         	  if(!alreadyExists && alreadyExistCount == items.length){
	                         		   Log.v("And we'll add new series", "Series: "+seriesName);
	                        		   listOfSeries.add(seriesName);
	                        		   Object[] item = {pic,  placeholder, seriesName};
	                        		   MainActivity.seriesBitmapArray.add(item);
	                        		   
	                        		   podcastPicCountdown += 1;
	                        			
	                        			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	                    					new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pic);
	                    				} else {
	                    					new DownloadImageTask().execute(pic);
	                    				}
	                        		   
	                        	   }
	                           }
	                           else if(items[x].length() > 2){ 
	                        	   
	                        	   seriesName = items[x].replace("_", " ");
	                        	   
	                        		alreadyExistCount++;
	                        		
	                        		// Only this branch sets alreadyExists, and it stays true for
	                        		// the remaining pieces, so one matching name blocks the add
	                        		// even if a later name is new.
	                        		for(int k = 0; k < listOfSeries.size(); k++){
	                        			
	                                 	   if(listOfSeries.get(k).equals(items[x].replace("_", " "))){
	                                 		   alreadyExists = true;
	                                 	   }
	                              }
	                                        		
	                        	   if(!alreadyExists && alreadyExistCount == items.length){
	                        		   Log.v("And we'll add new series", "Series: "+seriesName);
	                        		   listOfSeries.add(seriesName);
	                        		   Object[] item = {pic,  placeholder, seriesName};
	                        		   MainActivity.seriesBitmapArray.add(item);
	                        		   
	                        		   podcastPicCountdown += 1;
	                        			
	                        			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	                    					new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pic);
	                    				} else {
	                    					new DownloadImageTask().execute(pic);
	                    				}
	                        		   
	                        	   }
	                           } 
	                           else
	                           {
	                        	   // Pieces of two characters or fewer, including empty ones
	                        	   // produced by ", ", count toward the total without changing pic
	                        	   // or seriesName.
	                        	   alreadyExistCount++;
	                        	   if(!alreadyExists && alreadyExistCount == items.length){
	                        		   Log.v("And we'll add new series", "Series: "+seriesName);
	                        		   listOfSeries.add(seriesName);
	                        		   Object[] item = {pic,  placeholder, seriesName};
	                        		   MainActivity.seriesBitmapArray.add(item);
	                        		   
	                        		   podcastPicCountdown += 1;
	                        			
	                        			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	                    					new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pic);
	                    				} else {
	                    					new DownloadImageTask().execute(pic);
	                    				}
	                        		   
	                        	   }
	                           }
	                          
	                        }
	                     
	                      }
	                  }
	                  else if(xpp.getName().equalsIgnoreCase("pubDate")){
	                      if(inArea){
	                     	try {
	               			 // A pubDate that fails to parse adds nothing here; the item's date is
	               			 // padded with "N/A" at its end tag if dates is then shorter than
	               			 // titles.
	               			 df1 = new SimpleDateFormat(
	                                   "EEE, dd MMM yyyy HH:mm:ss ZZZZ", Locale.US);
	               			 df2 = new SimpleDateFormat("MMM dd yyyy");
	               				String dateHere = xpp.nextText();
	               				 dates.add(df2.format(df1.parse(dateHere)));
	               			 } catch (Exception e) {
	               				 e.printStackTrace();
	               			 }
	                     	   
	                      }
	                        
	                  }    
	                  
	                  else if(xpp.getName().equalsIgnoreCase("enclosure")){
	                      if(inArea){
	                        // getAttributeValue returns null when the enclosure has no url
	                        // attribute, and that null is stored as the link.
	                        String linkHere = xpp.getAttributeValue(null, "url");
	                        
	                         links.add(linkHere);
	                      }
	                        
	                  } 
	                  
	                  
	               } else if(eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("item")){
	                   // At the item's end, the bracketed tags are read from the collected
	                   // summary, the per-item values are appended, a new series may be
	                   // registered, and every per-item field is reset before the next item.
	                   inArea = false;
	                 
	                   // The collected summary holds the bracketed series, artwork, notes, video and description tags
	                   String summary = seriesNameHere.replace("\n", "");
	                   seriesNameHere = "Stand Alone";
	                   Log.v("Is this ok?", "Check this Series: "+summary.replace("\n", ""));
	                   
	                   if(summary.contains("[")){
	                
	                	   Log.v("Found First Bracket", "First Bracket Passed: "+summary);
	                	   
	                	   // With summary "Stand Alone[Series: Grace][Notes: John 3]", the split
	                	   // gives "Stand Alone", "Series: Grace]" and "Notes: John 3]"; removing
	                	   // the label and cutting at "]" yields series "Grace" and notes "John
	                	   // 3".
	                	   String[] data = summary.split("\\[");
	                	   
	                	   for (int x = 0; x < data.length; ++x)
	                	   {
	          	    	       
	          	    	  Log.v("Indexed Item", "Checking Series Item: "+data[x]);
	          	    	  
		             	 	if(data[x].contains("Series:")){
		             	 		
		             	 	// The label with a trailing space is tried first, and the bare
		             	 	// "Series:" form covers tags written without the space.
		             	 	if(data[x].contains(": "))
		             	 	{
		             	 		seriesNameHere = data[x].replace("Series: ", "");
		             	 	}
		             	 	else if(data[x].contains(":"))
		             	 	{
		             	 		seriesNameHere = data[x].replace("Series:", "");
		             	 	}
		             	 	
	          	    	  
		             	 	String[] data3 = seriesNameHere.split("\\]");
		             	 	seriesNameHere = data3[0];
		             	 	Log.v("SERIES NAME", "SERIES NAME HEREERERE: "+seriesNameHere);
	                	   }
		             	 	
	    	    	       if(data[x].contains("Artwork:")){
			             	 		
			             	 	if(data[x].contains(": "))
			             	 	{
			             	 		seriesImageHere = data[x].replace("Artwork: ", "");
			             	 	}
			             	 	else if(data[x].contains(":"))
			             	 	{
			             	 		seriesImageHere = data[x].replace("Artwork:", "");
			             	 	}

			             	 	
			             	 	String[] data3a = seriesImageHere.split("\\]");
			             	 	// Text from ".JPG" onward is dropped, then ".JPG" and a fixed path
			             	 	// suffix are appended, so "pics/grace.JPG" becomes
			             	 	// "pics/grace.JPG/ps%3D50/r%3D0/rx%3D600/ry%3D300/".
			             	 	String[] data3b = data3a[0].split(".JPG");
			             	 	seriesImageHere = data3b[0]+".JPG/ps%3D50/r%3D0/rx%3D600/ry%3D300/";
			             	 	Log.v("SERIES Artwork", "SERIES Artwork HEREERERE: "+seriesImageHere);
		                	   }
	    	    	       
	    	    	       if(data[x].contains("Notes:")){
			             	 		
			             	 	if(data[x].contains(": "))
			             	 	{
			             	 		sermonNotes = data[x].replace("Notes: ", "");
			             	 	}
			             	 	else if(data[x].contains(":"))
			             	 	{
			             	 		sermonNotes = data[x].replace("Notes:", "");
			             	 	}
			             	 	
			             	 	String[] data4 = sermonNotes.split("\\]");
			             	 	sermonNotes = data4[0];
			             	 	Log.v("SERIES Notes", "SERIES Notes HEREERERE: "+sermonNotes);
		                	   }
	    	    	       
	    	    	       if(data[x].contains("Video:")){
			             	 		
			             	 	if(data[x].contains(": "))
			             	 	{
			             	 		sermonVideo = data[x].replace("Video: ", "");
			             	 	}
			             	 	else if(data[x].contains(":"))
			             	 	{
			             	 		sermonVideo = data[x].replace("Video:", "");
			             	 	}
			             	 	
			             	 	String[] data5 = sermonVideo.split("\\]");
			             	 	sermonVideo = data5[0];
			             	 	Log.v("SERIES Video", "SERIES Video HEREERERE: "+sermonVideo);
		                	   }
	    	    	       
	    	    	       if(data[x].contains("Description:")){
			             	 		
			             	 	if(data[x].contains(": "))
			             	 	{
			             	 		sermonDescription = data[x].replace("Description: ", "");
			             	 	}
			             	 	else if(data[x].contains(":"))
			             	 	{
			             	 		sermonDescription = data[x].replace("Description:", "");
			             	 	}
			             	 	
			             	 	String[] data6 = sermonDescription.split("\\]");
			             	 	sermonDescription = data6[0];
			             	 	Log.v("SERIES Description", "SERIES Description HEREERERE: "+sermonDescription);
		                	   }
	    	    	       
	    	    	       
	    	        }
	                	   
	                	   
	                   }
	                   
	                   // One value per item goes into each of these four lists, whatever tags the
	                   // item had.
	                   descriptions.add(sermonDescription);
	                   vimeoLink.add(sermonVideo);
	                   bibleLink.add(sermonNotes);
	                   series.add(seriesNameHere);
	                   
	                   Boolean alreadyHere = false;
	                   
	                   // Items without a Series tag all share the name "Stand Alone", so that name
	                   // registers once, and its image "StandAlone.jpg" is skipped by
	                   // DownloadImageTask.
	                   for(int k = 0; k < listOfSeries.size(); k++){
	                	   if(listOfSeries.get(k).equals(seriesNameHere)){
	                		   alreadyHere = true;
	                	   }
	                   }
	                   
	                   if(!alreadyHere){
	                	   Log.v("And we'll add new series", "Series: "+seriesNameHere);
	                	   listOfSeries.add(seriesNameHere);
	                	   Object[] item = {seriesImageHere,  placeholder, seriesNameHere};
	                	   MainActivity.seriesBitmapArray.add(item);
	                	   
	                	   // Each registered series raises podcastPicCountdown by one, and
	                	   // DownloadImage lowers it once per download attempt.
	                	   podcastPicCountdown += 1;
	            			
	            			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        					new DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, seriesImageHere);
	        				} else {
	        					new DownloadImageTask().execute(seriesImageHere);
	        				}
	                	   
	                   }
	                   
	                   seriesNameHere = "";
	                   sermonDescription = "";
	                   
	                   
	                   seriesNameHere = "Stand Alone";
	                   sermonVideo = "N/A";
	                   sermonNotes = "N/A";
	                   seriesImageHere = "StandAlone.jpg";
	                   
	                   // When the item lacked a tag, padding keeps that list as long as titles so
	                   // that index-based lookups across the lists stay aligned; links fall back
	                   // to a fixed placeholder address.
	                   if(descriptions.size() < titles.size()){
	                	   descriptions.add("");
	                   }
	                   if(lengths.size() < titles.size()){
	                	   lengths.add("N/A");
	                   }
	                   if(dates.size() < titles.size()){
	                	   dates.add("N/A");
	                   }
	                   if(links.size() < titles.size()){
	                	   links.add("http://www.google.com");
	                   }
	                   if(series.size() < titles.size()){
	                	   series.add("N/A");
	                   }
	                   if(speaker.size() < titles.size()){
	                	   speaker.add("N/A");
	                   }
	                   if(vimeoLink.size() < titles.size()){
	                	   vimeoLink.add("N/A");
	                   }
	                   
	               }
	            
	               // next() moves to the following event; the nextText calls above have already
	               // consumed each element's text.
	               eventType = xpp.next();
	         
	           }
	           
			} catch (MalformedURLException e) {
				// Parse and network errors are only logged, and whatever was collected before the
				// failure is kept.
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// failedToGetPodcasts becomes true only when no title was collected, so a feed that
			// fails partway still counts as a success.
			if(titles.size() < 1){
				MainActivity.failedToGetPodcasts = true;
			}
			else{
				//Sets Failure to get Podcasts to false since we got them.
				
				MainActivity.failedToGetPodcasts = false;
			}
			
	        return titles.toString();
	        
	      }


	      /**
	       * Runs on the main thread after parsing; image downloads started during the parse may
	       * still be running when stopSelf is called.
	       */
	      protected void onPostExecute(String result) {

	    	  try {
      			  // gotAllSermonInfo is set before the broadcast, so receivers of "RSS_RETRIEVED"
      			  // see it as true.
      			  gotAllSermonInfo = true;
      			  
              		Intent receiverIntent = new Intent();
		    		receiverIntent.setAction("RSS_RETRIEVED");
		    		
		    		
		    		getBaseContext().sendBroadcast(receiverIntent);
		    		Log.v("Series Count", "Series: "+series.size());
          	  } catch (Exception e) {
      			e.printStackTrace();
      		}
	          stopSelf();
	          
	      }
	   }
   
   
   //DOWNLOAD SERIES IMAGE FROM WEB
   private Object[] DownloadImage(String pic) {

			// Called from a DownloadImageTask worker thread; any failure leaves bitmap null, so
			// the entry keeps its placeholder.
			Bitmap bitmap = null;

			try {
				HttpGet httpRequest = null;

				httpRequest = new HttpGet(pic);

				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient
						.execute(httpRequest);

				HttpEntity entity = response.getEntity();
				BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
				InputStream input = bufferedEntity.getContent();

				bitmap = BitmapFactory.decodeStream(input);
				input.close();

			} catch (IOException e1) {
				Log.d("NetworkingActivity", e1.getLocalizedMessage());
			} catch (Exception e1) {
				Log.v("Other Exception type for photos", "Catch?");
			}
			
			if(bitmap != null){
			// Every entry whose URL matches is replaced by a new array holding the downloaded
			// bitmap, so all series that share one image receive it.
			for(int x = 0; x < MainActivity.seriesBitmapArray.size(); x++){
				
				if(MainActivity.seriesBitmapArray.get(x)[0].equals(pic)){
					Object[] newObject = {pic, bitmap, MainActivity.seriesBitmapArray.get(x)[2]};
					MainActivity.seriesBitmapArray.set(x, newObject);
				}
			}
			}

			Log.v("Got to end of retrieval", "For url: "+pic);
			// The countdown drops and the broadcast fires whether or not the download worked, so
			// receivers can refresh after each attempt.
			podcastPicCountdown -= 1;
			gotAllSermonInfo = true;
			
				Intent receiverIntent = new Intent();
	    		receiverIntent.setAction("GOT_NEW_RSS_IMAGE");
	    		
	    		getBaseContext().sendBroadcast(receiverIntent);
			
			Object[] newObject = {pic, pic};
			
			return newObject;
			
		}
   
   
   //OPEN PODCAST URL CONNECTION
   public InputStream getInputStream(URL url)
 	  {
 	  try
 	    {
 	    // Returns null instead of throwing when the connection or its stream cannot be opened.
 	    return url.openConnection().getInputStream();
 	    }
 	  catch (IOException e)
 	    {
 	    return null;
 	    }
 	  }
   
   
 //BACKGROUND TASK CALLED TO RETRIEVE PICTURES
   private class DownloadImageTask extends AsyncTask<String, Bitmap, String> {
	   
	   
       protected String doInBackground(String... pic) {
    	   
    	   // URLs are handled in turn; a "StandAlone.jpg" URL ends the task at once without
    	   // calling DownloadImage, so podcastPicCountdown is not lowered for it.
    	   for(int x = 0; x < pic.length; x++){
    		   
	          	   Log.v("Download Image", "Downloading Series Image: "+pic[0]+" with url length: "+pic[0].length());
	             if(pic[x].contains("StandAlone.jpg")){
	            	//Stand-alone sermons have no series image to fetch
	            	 return "";
	             }
	             else{
	            	 DownloadImage(pic[x]);
	             }
             
    	   }
              return "";
       }
    	   
    	   
    	   

        protected void onProgressUpdate(Bitmap... progress) {
            
        }

        protected void onPostExecute(Object[] object) {
           
        }
    }    
	   

	   @Override
	public
	   IBinder onBind(Intent intent) {
	      // Binding is not supported; the service only works when it is started.
	      return null;
	   }
	 
}
