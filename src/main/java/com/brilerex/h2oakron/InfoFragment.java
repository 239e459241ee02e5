/*
 * Builds an information screen inside a fragment. Once the activity exists, it waits for the
 * container view's first layout, then fills it with a scrollable column: a header image and seven
 * tappable rows, each an icon beside a label, with thin dividers between them. Six rows put a link
 * in a static field of MainActivity and broadcast SHOW_WEBVIEW, and one opens an email chooser.
 * The column and each row have touch listeners that turn long horizontal drags into SWIPED_LEFT or
 * SWIPED_RIGHT broadcasts unless the gesture scrolled the list; these listeners share the static
 * scrolling flag and the two scroll fields. A separate runnable can cross-fade images while the
 * fragment is not paused, and orientation changes rearrange views found by numeric id.
 */
package com.brilerex.h2oakron;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Fields below are shared by the lifecycle callbacks, the image runnable and the many anonymous
 * listeners built in the layout callback, which is why they sit on the fragment rather than in
 * locals.
 */
public class InfoFragment extends Fragment {

	/**
	 * Two stacked images for the cross-fade: the front one fades in over the back one, then the
	 * back one takes the new picture and the front is hidden again.
	 */
	ImageView frontRotater;
	ImageView backRotater;
	
	/**
	 * Index into the runnable's three-entry picture array; it is advanced before use, so
	 * successive runs show index 1, then 2, then wrap to 0.
	 */
	int pictureInt = 0;
	
	/**
	 * Pixel distances scaled from density-independent values in onActivityCreated; each touch
	 * listener compares a gesture's horizontal travel with REL_SWIPE_MIN_DISTANCE.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	
	RelativeLayout rl;
	
	/**
	 * Set to true each time the rotater runnable runs, and cleared when that runnable stops
	 * rescheduling itself because the fragment is hidden.
	 */
	boolean rotaterCreated = false;
	
	/**
	 * True during the one second between the start of a fade and the delayed callback that copies
	 * the picture to the back image and hides the front one.
	 */
	boolean switching = false;
	
	/**
	 * Set by onPause and cleared by onResume; the rotater runnable reads it to skip the fade and
	 * to stop scheduling its next run.
	 */
	boolean hidingFragment = false;
	boolean fromPause = false;
	
	Button viewCalendar;
	Button emailUs;
	Button callUs;
	Button visitSite;
	Button viewMap;
	Button requestPrayer;
	/**
	 * Created in the layout callback before any listener is attached, and read by every touch
	 * listener to take scroll readings at the start and end of a gesture.
	 */
	ScrollView sv;
	
	boolean wantAddress;
	boolean gotAddress;
	
	/**
	 * Filled in onActivityCreated, either copied from MainActivity when it reports an address or
	 * set to fixed fallback coordinates.
	 */
	double latitude;
	double longitude;
	
	/**
	 * Screen size class as one of small, normal, large or huge; set in the layout callback and
	 * compared by string to choose widths, icon sizes and text sizes for every row.
	 */
	String screenSizeLocal = "Unknown";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflates only the container layout; the visible content is built in code later, once the
		// container has a measured size to base dimensions on.
		return inflater.inflate(R.layout.info_fragment, container, false);
	}

	 @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	 
	 /**
	  * Rearranges views found by numeric id when the orientation changes: landscape hides two
	  * images and shifts a layout up by 30 dp with 20 dp below it, portrait shows them again and
	  * shifts it up by 60 dp.
	  */
	 @Override
	public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			
			// Density converts dp to px: at density 2 the landscape margins become -60 px on top
			// and 40 px below, and the portrait top margin becomes -120 px.
			float scale = getActivity().getResources().getDisplayMetrics().density;
			
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
				
				// Any exception, for instance when one of the ids finds no view or a view of
				// another type, is dropped, and the views keep whatever state they had reached.
				try{
					((ImageView)getActivity().findViewById(1501)).setVisibility(View.GONE);
					((ImageView)getActivity().findViewById(4000)).setVisibility(View.GONE);
					RelativeLayout layout = (RelativeLayout) getActivity()
							.findViewById(1500);
					
					// LayoutParams here is LinearLayout.LayoutParams, per the imports, which is
					// what makes the gravity field available; the view is centred horizontally and
					// fills its parent's height.
					LayoutParams params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER_HORIZONTAL;
					// The negative top margin moves the view upward by 30 dp and the bottom margin
					// keeps 20 dp clear below it; both are rounded down to whole pixels by the int
					// cast.
					params.setMargins(0, (int)(-30*scale), 0, (int)(20*scale));
					
					layout.setLayoutParams(params);
					
				}
				catch(Exception e){
					
				}
			}
			else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	// Portrait reverses the landscape changes: the two images become visible again and the layout
	// is shifted up further, by 60 dp, with no bottom margin.
	try{
					
		((ImageView)getActivity().findViewById(1501)).setVisibility(View.VISIBLE);
		((ImageView)getActivity().findViewById(4000)).setVisibility(View.VISIBLE);
					RelativeLayout layout = (RelativeLayout) getActivity()
							.findViewById(1500);
					
					LayoutParams params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER_HORIZONTAL;
					// Only the top margin is set here, so any bottom space applied in landscape is
					// removed when returning to portrait.
					params.setMargins(0, (int)(-60*scale), 0, 0);
					
					layout.setLayoutParams(params);
					
				}
				catch(Exception e){
					
				}
			}
		}
	 /**
	  * Runs once the activity exists, so getActivity() and its findViewById can be used; it sets
	  * coordinates and swipe distances and defers building the content until the container has
	  * been laid out.
	  */
	 @Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
           Log.v("Firing","HERE");
				// MainActivity.gotAddress decides whether its static coordinates are copied or
				// fallback values are used.
				if(MainActivity.gotAddress){
					latitude = MainActivity.latitude;
					longitude = MainActivity.longitude;
				}
				else{
					latitude = 40.15307;
					longitude = -83.0159102;
				}
				// Swipe distances are derived from densityDpi, so the same physical drag length is
				// needed on screens of different density.
				DisplayMetrics metrics = getResources().getDisplayMetrics();
		        // 120 dp in px with rounding: at densityDpi 320, 120*320/160 + 0.5 = 240.5,
		        // truncated to 240, so a drag must cover more than 240 px horizontally to count as
		        // a swipe.
		        REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
		        // Same conversion for 250 and 200 dp; at densityDpi 320 these become 500 and 400
		        // px, and at 160 they stay 250 and 200.
		        REL_SWIPE_MAX_OFF_PATH = (int)(250 * metrics.densityDpi / 160.0f + 0.5);
		        REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * metrics.densityDpi / 160.0f + 0.5);
		        
		        
		        // The container has no size yet at this point, and the content is sized from its
		        // height and width, so building is handed to the global layout callback registered
		        // on the next line.
		        RelativeLayout videoContainer = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
		        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
			if(MainActivity.gotAddress){
				latitude = MainActivity.latitude;
				longitude = MainActivity.longitude;
			}
			else{
				latitude = 41.703044;
				longitude = -81.246351;
			}
			
		}
	 /**
	  * Reports whether a package with the given name is known to the package manager;
	  * getPackageInfo throws NameNotFoundException for an unknown name, which maps to false.
	  */
	 private boolean isAppInstalled(String packageName) {
		    PackageManager pm = getActivity().getPackageManager();
		    boolean installed = false;
		    try {
		       pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		       installed = true;
		    } catch (PackageManager.NameNotFoundException e) {
		       installed = false;
		    }
		    return installed;
		}
	 
	 
	 /**
	  * Cycles three images with a one-second fade-in and reschedules itself every five seconds
	  * while the fragment is not hidden; once hidden it neither fades nor reschedules, and clears
	  * rotaterCreated so it can be started afresh.
	  */
	 private Runnable rotater = new Runnable(){
	        public void run(){
	        	
	        	rotaterCreated=true;
	        	// When the fragment is hidden, the whole picture change is skipped and only the
	        	// scheduling logic below runs.
	        	if(!hidingFragment){
	        	// Three entries, so the index must stay within 0 to 2; the wrap a few lines down
	        	// keeps it there.
	        	final Integer[] pics = {R.drawable.android_icon,
	        			R.drawable.android_icon,R.drawable.android_icon};
	        	
	        	// Advance and wrap: from 2 the index becomes 3, which resets to 0.
	        	pictureInt++;
	        	if(pictureInt > 2){
	        		pictureInt=0;
	        	}
	        	// The front image gets the next picture and is made visible before the fade
	        	// starts, while the back image still shows the previous one.
	        	frontRotater.setImageResource(pics[pictureInt]);
	        	frontRotater.setVisibility(View.VISIBLE);
	        	
	        	
	        	switching = true;
	        	// Fades the front image from fully transparent to opaque over 1000 ms, so the new
	        	// picture appears to dissolve in over the old one.
	        	AlphaAnimation anim = new AlphaAnimation(0.0f,1.0f);
	        	anim.setDuration(1000);
	        	frontRotater.startAnimation(anim);
	        	// Posted with the same 1000 ms as the animation, so the swap happens when the fade
	        	// ends: the back image takes the new picture and the front is hidden, leaving both
	        	// layers ready for the next cycle.
	        	frontRotater.postDelayed(new Runnable(){

					@Override
					public void run() {
						switching = false;
						// pics and pictureInt are read when this delayed callback runs; pictureInt
						// is only changed again by the next run, four seconds later.
						backRotater.setImageResource(pics[pictureInt]);
						frontRotater.setVisibility(View.INVISIBLE);
					}
	        		
	        	}, 1000);
	        	}
	        	// Cleared first, then set again only when a next run is posted, so the flag tells
	        	// whether a run is pending.
	        	waitingForRotation = false;
	        	if(!hidingFragment){
	        		waitingForRotation = true;
	        	// Five seconds between runs: one second of fade followed by four seconds of
	        	// showing the picture.
	        	frontRotater.postDelayed(rotater, 5000);
	        	}
	        	else{
	        		// Not rescheduling and clearing the flag lets a later resume tell that no
	        		// rotation is running.
	        		rotaterCreated = false;
	        	}

	        }
	    };
	 
	 /**
	  * Static, so one flag is shared by every touch listener here and by any outside code that
	  * reads it; each ACTION_DOWN clears it and a cancel or a large scroll change sets it.
	  */
	 public static boolean scrolling = false;
	 
			 
	 public View.OnTouchListener gestureListener;
	 boolean waitingForRotation = false;
		/**
		 * Clears hidingFragment so a later run of the rotater may fade again.
		 */
		@Override
		public void onResume() {
			super.onResume();
			hidingFragment = false;
			
				// When neither a run has happened nor one is pending, this marks a rotation as
				// waiting.
				if(!rotaterCreated && !waitingForRotation){
					waitingForRotation=true;
					
				}
             
		}
		/**
		 * Marks the fragment hidden so the next run of the rotater skips its fade and stops
		 * rescheduling itself.
		 */
		@Override
		public void onPause() {
			super.onPause();
			hidingFragment = true;
			fromPause = true;
		}
		@Override
		public void onStart() {
			super.onStart();
		}
		
		/**
		 * Sets a bitmap background to tile in both directions; a view with no background, or with
		 * a drawable that is not a BitmapDrawable, is left unchanged.
		 */
		public static void fixBackgroundRepeat(View view) {
		    Drawable bg = view.getBackground();
		    // The null check comes first because getBackground returns null for a view without a
		    // background, and instanceof alone would also reject it.
		    if (bg != null) {
		        if (bg instanceof BitmapDrawable) {
		            BitmapDrawable bmp = (BitmapDrawable) bg;
		            bmp.mutate(); // make sure that we aren't sharing state anymore
		            bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		        }
		    }
		}
		 /**
		  * Scroll readings taken at ACTION_UP and ACTION_DOWN; kept as fields rather than listener
		  * locals, so every listener shares them and a gesture's UP is compared with the reading
		  * taken by whichever listener saw its DOWN.
		  */
		 float scrollPosition = 0;
		 float oldScroll = 0;
		 
		 /**
		  * Runs after the container's first layout, when its height and width are known, and
		  * builds the whole scrollable column from those sizes together with the display size and
		  * density.
		  */
		 public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = 
				 new ViewTreeObserver.OnGlobalLayoutListener(){
			 
					@Override
					public void onGlobalLayout() {
		        RelativeLayout videoContainer = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
		 	   Log.v("Home Height", "INFOrlrl Content Height: "+videoContainer.getHeight());
		 	   // The listener removes itself first because the views added below cause further
		 	   // layout passes, and without removal it would build and add the content again on
		 	   // each one. The non-deprecated removal method only exists from Jelly Bean onward.
		 	   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				//For API 15 and below, only the deprecated removal method exists
				   videoContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		   } else {
				   videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		   }
		 	   
		 	   
		 	   // Density used to turn dp values into px for icons, gaps, label widths and
		 	   // dividers; final so the anonymous classes below can capture it.
		 	   final float scale = getResources().getDisplayMetrics().density;
		 	  
		        // Takes the larger of height and width, so row margins scale from the long side: a
		        // 1080 x 1800 container gives containerHeight 1800, and so does an 1800 x 1080
		        // one.
		        int containerHeight = videoContainer.getHeight();
		        if(containerHeight<videoContainer.getWidth()){
		        containerHeight = videoContainer.getWidth();
		        }
		        
		        // Full-size transparent scroll view; fillViewport stretches the column to at least
		        // the visible height, so the column's background covers the whole area even when
		        // its rows are short.
		        sv = new ScrollView(getActivity());
		        sv.setLayoutParams(new ViewGroup.LayoutParams(
			        	ViewGroup.LayoutParams.MATCH_PARENT,
			        	ViewGroup.LayoutParams.MATCH_PARENT));
			        sv.setBackgroundColor(Color.TRANSPARENT);
			        sv.setVerticalFadingEdgeEnabled(false);
			        sv.setFillViewport(true);
			        
	        // Vertical column that holds the header, rows and dividers in exactly the order they
	        // are added below.
	        LinearLayout containerForAll = new LinearLayout(getActivity());
		        containerForAll.setLayoutParams(new ViewGroup.LayoutParams(
			        	ViewGroup.LayoutParams.MATCH_PARENT,
			        	ViewGroup.LayoutParams.MATCH_PARENT));
		        containerForAll.setBackgroundColor(Color.parseColor("#f0f0f0"));
		        containerForAll.setOrientation(LinearLayout.VERTICAL);
			        
		        // Every touch listener returns this true value after broadcasting a swipe, which
		        // consumes the event.
		        final boolean goForward = true;
			        
		        // Horizontal drags longer than REL_SWIPE_MIN_DISTANCE are broadcast as swipes unless the list was scrolled
		        OnTouchListener containerTouch = 
		    		new OnTouchListener(){

		    	// Start and latest x of the current gesture, in this view's own coordinates; reset
		    	// at each DOWN and after each UP.
		    	private int initialx = 0;
		    	private int currentx = 0;
		    	
		    	
		    	
		    	@Override
		    	public boolean onTouch(View v, MotionEvent event) {
		    		// DOWN starts a gesture: the shared scrolling flag is cleared, the start x is
		    		// recorded, and the baseline scroll reading is taken for comparison at UP.
		    		if(event.getAction() == MotionEvent.ACTION_DOWN){
		    			initialx = 0;
		    			currentx = 0;
		    			scrolling = false;
		    			initialx = (int)event.getX();
		    			currentx = (int)event.getX();
		    			// The divisor is the scroll view's layout height, which is the same at
		    			// DOWN and UP, so only the difference between the two readings matters
		    			// later.
		    			oldScroll = sv.getScrollY()/(sv.getLayoutParams().height);
		    		}
		    		// Each MOVE updates only the latest x; vertical motion is not tracked here,
		    		// since scrolling is judged from the scroll view instead.
		    		if(event.getAction() == MotionEvent.ACTION_MOVE){
		    			currentx = (int)event.getX();
		    		}
		    		// A cancel arrives when a parent takes over the gesture, as the scroll view
		    		// does once it starts scrolling vertically; setting scrolling keeps any swipe
		    		// from being reported for that gesture.
		    		if(event.getAction() == MotionEvent.ACTION_CANCEL){
		    			scrolling = true;
		    			initialx = 0;
		    		}
		    		
		    		// UP ends the gesture: first decide whether the list scrolled, then broadcast
		    		// at most one swipe.
		    		if(event.getAction() == MotionEvent.ACTION_UP){
		    				if(scrolling){
		    					Log.v("Scroll Check", "Was Scrolling");
		    				}
		    			// Taken the same way as the DOWN reading. For example, readings of 0 at
		    			// DOWN and 35 at UP differ by 35, which is over 20, so scrolling is set; a
		    			// difference of 10 leaves the flag as it was.
		    			scrollPosition = sv.getScrollY()/(sv.getLayoutParams().height);
		    			// A change of more than 20 in either direction between the scroll
		    			// values of this gesture counts as a vertical scroll, and a scroll
		    			// suppresses any swipe broadcast.
		    			if(scrollPosition-oldScroll < 0){
		    			if(-(scrollPosition-oldScroll)>20){
		    				scrolling = true;
		    			}
		    			}else{
		    				if((scrollPosition-oldScroll)>20){
		    					scrolling = true;
		    				}
		    			}
		    			if(initialx == 0){
		    				Log.v("Returned", "Falsed");
		    			}
		    				// Leftward travel: DOWN at x=500 and UP at x=200 gives 300, above 240
		    				// px at densityDpi 320, so SWIPED_LEFT is sent unless the list
		    				// scrolled.
		    				if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		    					Intent swipedLeft = new Intent();
				       		  	swipedLeft.setAction("SWIPED_LEFT");
				       		  	getActivity().sendBroadcast(swipedLeft);
		    					
		    					// Positions are reset after a swipe so nothing from this gesture
		    					// carries into the next one.
		    					initialx = 0;
				    			currentx = 0;
				    			
		   	 return goForward;
		   	 }
		   	 else if((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		   		 Log.v("Swiped Right", "Media Swiped Right");
		   		 Intent swipedRight = new Intent();
		   		 swipedRight.setAction("SWIPED_RIGHT");
		   		 getActivity().sendBroadcast(swipedRight);
	    					
		    					initialx = 0;
				    			currentx = 0;
				    			
		    	   	 return goForward;
	    					
		    	   	 }
		    				
		    			if(scrolling){
		    				Log.v("Flipped Scrolling", "Flipped");
		    			}
		    				// No swipe: reset the positions. This column listener returns true for
		    				// every event, so it keeps receiving each gesture's MOVE and UP
		    				// events.
		    				initialx = 0;
			    			currentx = 0;
			    			
		    		}
		    		
		    		return goForward;
		    	}
		    			
		    	
		    			
		    		
		    	};
		        // Attached to the column itself, so drags on parts of the column not covered by a
		        // row can also swipe.
		        containerForAll.setOnTouchListener(containerTouch);
		        // The column goes into the scroll view now; views added to the column afterwards
		        // still show inside it because it is the same object.
		        sv.addView(containerForAll);
		        
		        // screenSizeLocal is set to large before the switch, so if the lookup throws,
		        // large is the value that remains.
		        try{
		            
		            // Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps just the size-class
		            // bits and drops the other flags packed into the same int.
		            int screenSize = getResources().getConfiguration().screenLayout &
		                    Configuration.SCREENLAYOUT_SIZE_MASK;
		            
		            screenSizeLocal="large";
		            
		            switch(screenSize) {
		            case Configuration.SCREENLAYOUT_SIZE_LARGE:
		                Log.v("LARGE SCREEN", "We have a large screen");
		                screenSizeLocal="large";
		                break;
		            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		                Log.v("NORMAL SCREEN", "We have a normal screen");
		                screenSizeLocal="normal";
		                break;
		            case Configuration.SCREENLAYOUT_SIZE_SMALL:
		                Log.v("SMALL SCREEN", "We have a small screen");
		                screenSizeLocal="small";
		                break;
		            // Extra large screens become "huge".
		            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
		                Log.v("XLARGE SCREEN", "We have a XLARGE screen");
		                screenSizeLocal="huge";
		                break;
		            // An undefined or unlisted size class falls back to large.
		            default:
		                screenSizeLocal="large";
		            }
		        }
		        catch(Exception e){
		            
		        }
		            // Starts at 100 x 100; both branches below always overwrite these with the
		            // real display size.
		            Point size = new Point();
		            int dWidth=100;
		            int dHeight=100;
		            WindowManager w = getActivity().getWindowManager();
		            
		            // Display.getSize exists from API 13, which is what the HONEYCOMB_MR2 check
		            // covers; older versions use the older getWidth and getHeight calls.
		            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB_MR2){

		                // getSize reports the current orientation's dimensions, which is why the
		                // orientation test below swaps them.
		                w.getDefaultDisplay().getSize(size);
		                dWidth = size.x;
		                dHeight = size.y;

		                // In landscape the sides are swapped so dWidth holds the portrait width: a
		                // 1920 x 1080 landscape display gives dWidth 1080 and dHeight 1920.
		                if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
		                    dWidth = size.x;
		                    dHeight = size.y;
		                }
		                else{
		                    dWidth = size.y;
		                    dHeight = size.x;
		                }
		        }
		        else{
		                // Same portrait-width normalisation for older versions, using the older
		                // Display accessors.
		                Display d = w.getDefaultDisplay();
		                
		                
		                // Portrait keeps width and height as reported; landscape swaps them
		                // exactly as in the newer branch.
		                if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
		                    dWidth = d.getWidth();
		                    dHeight = d.getHeight();
		                }
		                else{
		                    dWidth = d.getHeight();
		                    dHeight = d.getWidth();
		                }
		        }
		        
		        // Header image at the top of the column; its id 4000 is the one
		        // onConfigurationChanged hides in landscape.
		        ImageView backgroundSplit = new ImageView(getActivity());
		        // Height keeps a 640:250 ratio to the portrait width: dWidth 1080 gives
		        // 250*1080/640 = 421 by integer division, plus 1, so 422 px.
		        LinearLayout.LayoutParams backgroundSplitParams = new LinearLayout.LayoutParams(
		        	    LayoutParams.MATCH_PARENT,
		        	    250*dWidth/640+1);
		            // The id must be set for onConfigurationChanged to find this view through the
		            // activity.
		            backgroundSplit.setId(4000);
		        // Margins of -1 px on the left and right let the image extend one pixel past both
		        // edges of the column.
		        backgroundSplitParams.setMargins(-1, 0, -1, 0);
		        if(MainActivity.isTablet)
		        	backgroundSplit.setImageResource(R.drawable.info_header);
		        else
		        	backgroundSplit.setImageResource(R.drawable.info_header);
		        // FIT_XY stretches the drawable to exactly the computed box, ignoring its own
		        // aspect ratio.
		        backgroundSplit.setScaleType(ImageView.ScaleType.FIT_XY);
		        // Both branches of the test above choose the same header drawable.
		        backgroundSplit.setAdjustViewBounds(true);
		        containerForAll.addView(backgroundSplit, backgroundSplitParams);
		        
		        // First row: an icon with a label to its right. Tapping opens a page in the web
		        // view, and the row's own touch listener turns horizontal drags into swipes.
		        RelativeLayout clickNotes = new RelativeLayout(getActivity());
		        LinearLayout.LayoutParams clickNotesParams;
		        // On large and huge screens the row is 73% of the portrait width, so 1080 gives
		        // 788 px; small and normal screens let it wrap its content.
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            clickNotesParams = new LinearLayout.LayoutParams((int)(0.73f*dWidth),LayoutParams.WRAP_CONTENT);
		        else
		            clickNotesParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        // Centres the row within the column for every size class.
		        clickNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        // The click runs only when the touch listener below does not consume the UP, that
		        // is, when the gesture was not a swipe.
		        OnClickListener clickClickNotes = new OnClickListener(){
		            @Override
		            public void onClick(View v) {
		            	// The broadcast carries no extras, so the link reaches whichever receiver
		            	// handles SHOW_WEBVIEW only through this static field, which is why it is
		            	// set before sending.
		            	MainActivity.watchLiveLink = "https://www.facebook.com/HarborChapel";
            			 Intent watchLiveClicked = new Intent();
         				 watchLiveClicked.setAction("SHOW_WEBVIEW");
         				getActivity().sendBroadcast(watchLiveClicked);
		            }};   
		        clickNotes.setOnClickListener(clickClickNotes);
		        // Returns false unless a swipe is sent, so the row's normal touch handling still
		        // runs and a plain tap reaches the click listener; returning true after a swipe
		        // consumes the UP, so no click follows.
		        OnTouchListener travelClickNotes = new OnTouchListener(){
		        	private int initialx = 0;
		    		private int currentx = 0;
		    		    	
		    	
		    	@Override
		    	public boolean onTouch(View v, MotionEvent event) {
		    		// Same DOWN handling as the column listener; this instance has its own
		    		// initialx and currentx but writes the shared scroll baseline and flag.
		    		if(event.getAction() == MotionEvent.ACTION_DOWN){
		    			initialx = 0;
		    			currentx = 0;
		    			// Clearing the shared flag here means a cancel or scroll from an earlier
		    			// gesture cannot block a swipe in this one.
		    			scrolling = false;
		    			initialx = (int)event.getX();
		    			currentx = (int)event.getX();
		    			oldScroll = sv.getScrollY()/(sv.getLayoutParams().height);
		    		}
		    		if(event.getAction() == MotionEvent.ACTION_MOVE){
		    			currentx = (int)event.getX();
		    		}
		    		// As with the column, a cancel from the scroll view taking over marks the
		    		// gesture as a scroll.
		    		if(event.getAction() == MotionEvent.ACTION_CANCEL){
		    			scrolling = true;
		    			initialx = 0;
		    		}
		    		
		    		// On UP, scroll detection runs before the swipe checks, because a detected
		    		// scroll blocks both broadcasts.
		    		if(event.getAction() == MotionEvent.ACTION_UP){
		    			// Compared with the baseline taken at DOWN: a change above 20 in either
		    			// direction, up or down, counts as a scroll.
		    			scrollPosition = sv.getScrollY()/(sv.getLayoutParams().height);
		    			if(scrollPosition-oldScroll < 0){
		    			if(-(scrollPosition-oldScroll)>20){
		    				scrolling=true;
		    			}
		    			}else{
		    				if((scrollPosition-oldScroll)>20){
		    					scrolling=true;
		    				}
		    			}
		    			
		    			// A leftward drag longer than REL_SWIPE_MIN_DISTANCE without scrolling
		    			// sends SWIPED_LEFT; a drag of exactly the threshold does not, since the
		    			// test is strictly greater.
		    			if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		    				
		    				Intent swipedLeft = new Intent();
		    		       	swipedLeft.setAction("SWIPED_LEFT");
		    		      	getActivity().sendBroadcast(swipedLeft);
		    		   	 	
		    		   	 
		    		   	 initialx = 0;
			    			currentx = 0;
			    			
		   	 return goForward;
		   	 }
		   	 else if((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		   		 Intent swipedRight = new Intent();
		   		 swipedRight.setAction("SWIPED_RIGHT");
		   		 getActivity().sendBroadcast(swipedRight);
		    	   	 
		    		   	initialx = 0;
			    			currentx = 0;
			    			
		    	   	 return goForward;
		    	   	 }
		    	   	// Too short or scrolled: positions are reset and the event falls through to
		    	   	// the false return, letting the click fire for a short tap.
		    	   	initialx = 0;
			    			currentx = 0;
		    		}
		    		// Returning false for DOWN and MOVE keeps the row's default touch handling,
		    		// including its pressed state and click detection, active.
		    		return false;
		    	}};
		    	// Setting both a click listener and a touch listener on the same row lets taps and
		    	// swipes coexist; the touch listener's return value decides which one wins.
		    	clickNotes.setOnTouchListener(travelClickNotes);
		    	if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		    		clickNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        // Top and bottom margins are 1.5% of containerHeight: 1800 gives 27 px each. The
		        // left and right margins are zero at any density.
		        if(screenSizeLocal.equals("huge"))
		            clickNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        else
		            clickNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        // A transparent background leaves the column's background visible behind the row.
		        clickNotes.setBackgroundColor(Color.TRANSPARENT);
		        ImageView clickNotesIcon = new ImageView(getActivity());
		        // Id 500 is only used by the label's RIGHT_OF rule, which is resolved among the
		        // children of this row's own RelativeLayout, so each row can reuse it.
		        clickNotesIcon.setId(500);
		        RelativeLayout.LayoutParams clickNotesIconParams;
		        // Icons are 118 dp on large and huge screens and 60 dp otherwise: at density 2
		        // that is 236 or 120 px square.
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            clickNotesIconParams = new RelativeLayout.LayoutParams((int)(118*scale),(int)(118*scale));
		        else
		            clickNotesIconParams = new RelativeLayout.LayoutParams((int)(60*scale),(int)(60*scale));
		        // A 10 dp gap to the right of the icon separates it from the label.
		        clickNotesIconParams.setMargins(0, 0, (int)(10*scale), 0);
		        // Each row differs from the others mainly in this drawable, its label text and its
		        // click action.
		        clickNotesIcon.setImageResource(R.drawable.facebook_info_button);
		        clickNotes.addView(clickNotesIcon,clickNotesIconParams);
		        TextView clickNotesText = new TextView(getActivity());
		        RelativeLayout.LayoutParams clickNotesTextParams;
		        // Normal screens fix the label width at 225 dp so a long label wraps rather than
		        // running past the row; other sizes wrap to the text.
		        if(screenSizeLocal.equals("normal"))
		            clickNotesTextParams = new RelativeLayout.LayoutParams((int)(225*scale),LayoutParams.WRAP_CONTENT);
		        else
		            clickNotesTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        // The label uses MainActivity's shared typeface and the same colour as every other
		        // row's label.
		        clickNotesText.setText("Like Us On Facebook");
		        clickNotesText.setBackgroundColor(Color.TRANSPARENT);
		        clickNotesText.setTypeface(MainActivity.openSans);
		        clickNotesText.setTextColor(Color.parseColor("#00285e"));
		        // Label size by class: 23, 33 and 43 dp for normal, large and huge; on small
		        // screens none of the three tests match, so the TextView keeps its default size.
		        if(screenSizeLocal.equals("normal"))
		            clickNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
		        if(screenSizeLocal.equals("large"))
		            clickNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33f);
		        if(screenSizeLocal.equals("huge"))
		            clickNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43f);
		        // The label is centred vertically within the row and placed to the right of the
		        // icon through the icon's id.
		        clickNotesTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		        // The icon's id must be set before this rule is added, since getId is read here,
		        // which the earlier setId call ensures.
		        clickNotesTextParams.addRule(RelativeLayout.RIGHT_OF, clickNotesIcon.getId());
		        clickNotes.addView(clickNotesText, clickNotesTextParams);
		        // The row goes into the column after its children and parameters are complete,
		        // directly below the header.
		        containerForAll.addView(clickNotes,clickNotesParams);
		        ImageView horizontalLine1 = new ImageView(getActivity());
		        // Dividers are 280 dp wide and 1 dp tall, centred in the column; at density 2 that
		        // is 560 x 2 px.
		        LinearLayout.LayoutParams horizontalLineParams1 = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
		        horizontalLine1.setImageResource(R.drawable.blog_divider);
		        horizontalLineParams1.gravity = Gravity.CENTER_HORIZONTAL;
		        containerForAll.addView(horizontalLine1, horizontalLineParams1);
		        // Second row, built the same way as the first with its own icon, label and link,
		        // and placed after the first divider.
		        RelativeLayout travelNotes = new RelativeLayout(getActivity());
		        LinearLayout.LayoutParams travelNotesParams;
		        // Same width rule as the first row: 73% of the portrait width on large and huge
		        // screens.
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            travelNotesParams = new LinearLayout.LayoutParams((int)(0.73f*dWidth),LayoutParams.WRAP_CONTENT);
		        else
		            travelNotesParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        travelNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        OnClickListener clickTravelNotes = new OnClickListener(){
		            @Override
		            public void onClick(View v) {
		            	// As in the first row, the link is stored in the static field before the
		            	// broadcast that asks for the web view.
		            	MainActivity.watchLiveLink = "https://www.instagram.com/harborchapel/";
            			 Intent watchLiveClicked = new Intent();
         				 watchLiveClicked.setAction("SHOW_WEBVIEW");
         				getActivity().sendBroadcast(watchLiveClicked);
		        }};
		        travelNotes.setOnClickListener(clickTravelNotes);
		        // Each row has its own listener instance and therefore its own start and latest x,
		        // while the scroll baseline, the last reading and the scrolling flag are shared.
		        OnTouchListener travelClickTravelNotes = new OnTouchListener(){
		        	private int initialx = 0;
		    		private int currentx = 0;
		        	
		        	
		        	
		        	
		        	@Override
		        	public boolean onTouch(View v, MotionEvent event) {
		        		if(event.getAction() == MotionEvent.ACTION_DOWN){
		        			initialx = 0;
			    			currentx = 0;
		        			scrolling = false;
		        			initialx = (int)event.getX();
		        			currentx = (int)event.getX();
		        			// This listener divides without extra parentheses, which gives the
		        			// same value as the column listener's form.
		        			oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
		        		}
		        		if(event.getAction() == MotionEvent.ACTION_MOVE){
		        			currentx = (int)event.getX();
		        		}
		        		// A cancel also clears the start x held by this instance.
		        		if(event.getAction() == MotionEvent.ACTION_CANCEL){
		        			scrolling = true;
		        			initialx = 0;
		        		}
		        		
		        		// The UP logic matches the first row: scroll test, then one possible swipe
		        		// broadcast, then a reset.
		        		if(event.getAction() == MotionEvent.ACTION_UP){
		        			scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
		        			if(scrollPosition-oldScroll < 0){
		        			if(-(scrollPosition-oldScroll)>20){
		        				scrolling=true;
		        			}
		        			}else{
		        				if((scrollPosition-oldScroll)>20){
		        					scrolling=true;
		        				}
		        			}
		        			// After a left swipe is broadcast, the true return stops the tap from
		        			// also opening this row's link.
		        			if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        				Intent swipedLeft = new Intent();
		    		       	   	swipedLeft.setAction("SWIPED_LEFT");
		    		      	   	getActivity().sendBroadcast(swipedLeft);
		        					        	   
		        				initialx = 0;
			        			currentx = 0;
		        	   	 return goForward;
		        	   	 }
		        	   	 else if((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        	   		 Intent swipedRight = new Intent();
		        	   		 swipedRight.setAction("SWIPED_RIGHT");
		        	   		 getActivity().sendBroadcast(swipedRight);
		        	    	
		        	   		initialx = 0;
				    			currentx = 0;
		        	    	   	 return goForward;
		        	    	   	 }
		        	    	 // No swipe: positions reset, and the false return lets the click
		        	    	 // listener handle a short tap.
		        	    	 initialx = 0;
				    			currentx = 0;
		        		}return false;
		        	}};
		        // Attaching the touch listener makes the row take part in swipe detection just
		        // like the first row.
		        travelNotes.setOnTouchListener(travelClickTravelNotes);
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            travelNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        if(screenSizeLocal.equals("huge"))
		            travelNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        else
		            travelNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        travelNotes.setBackgroundColor(Color.TRANSPARENT);
		        ImageView travelNotesIcon = new ImageView(getActivity());
		        // Reuses id 500 as the first row does; the RIGHT_OF rule below only looks among
		        // this row's own children.
		        travelNotesIcon.setId(500);
		        RelativeLayout.LayoutParams travelNotesIconParams;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            travelNotesIconParams = new RelativeLayout.LayoutParams((int)(118*scale),(int)(118*scale));
		        else
		            travelNotesIconParams = new RelativeLayout.LayoutParams((int)(60*scale),(int)(60*scale));
		        travelNotesIconParams.setMargins(0, 0, (int)(10*scale), 0);
		        // The icon is the main visual difference from the first row; sizes and margins
		        // follow the same size-class rules.
		        travelNotesIcon.setImageResource(R.drawable.instagram_button);
		        travelNotes.addView(travelNotesIcon,travelNotesIconParams);
		        TextView travelNotesText = new TextView(getActivity());
		        RelativeLayout.LayoutParams travelNotesTextParams;
		        if(screenSizeLocal.equals("normal"))
		            travelNotesTextParams = new RelativeLayout.LayoutParams((int)(225*scale),LayoutParams.WRAP_CONTENT);
		        else
		            travelNotesTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        travelNotesText.setText("View On Instagram");
		        travelNotesText.setBackgroundColor(Color.TRANSPARENT);
		        travelNotesText.setTypeface(MainActivity.openSans);
		        travelNotesText.setTextColor(Color.parseColor("#00285e"));
		        if(screenSizeLocal.equals("normal"))
		            travelNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
		        if(screenSizeLocal.equals("large"))
		            travelNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33f);
		        if(screenSizeLocal.equals("huge"))
		            travelNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43f);
		        travelNotesTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		        travelNotesTextParams.addRule(RelativeLayout.RIGHT_OF, travelNotesIcon.getId());
		        travelNotes.addView(travelNotesText, travelNotesTextParams);
		        // Added after the second row's children are complete, below the first divider.
		        containerForAll.addView(travelNotes,travelNotesParams);
		        
		        // Second divider, placed between the second and third rows.
		        ImageView horizontalLine2 = new ImageView(getActivity());
		        LinearLayout.LayoutParams horizontalLineParams2 = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
		        horizontalLine2.setImageResource(R.drawable.blog_divider);
		        horizontalLineParams2.gravity = Gravity.CENTER_HORIZONTAL;
		        containerForAll.addView(horizontalLine2, horizontalLineParams2);

		        // Third row, with the same structure, sizing and swipe handling as the earlier
		        // rows.
		        RelativeLayout providedNotes = new RelativeLayout(getActivity());
		        LinearLayout.LayoutParams providedNotesParams;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            providedNotesParams = new LinearLayout.LayoutParams((int)(0.73f*dWidth),LayoutParams.WRAP_CONTENT);
		        else
		            providedNotesParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        providedNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        OnClickListener clickProvidedNotes = new OnClickListener(){
		            @Override
		            public void onClick(View v) {
		            	// The third row's link goes into the same static field; only the most
		            	// recent tap's link is kept there.
		            	MainActivity.watchLiveLink = "https://twitter.com/harborchapel";
            			 Intent watchLiveClicked = new Intent();
         				 watchLiveClicked.setAction("SHOW_WEBVIEW");
         				getActivity().sendBroadcast(watchLiveClicked);
		        }};
		        providedNotes.setOnClickListener(clickProvidedNotes);
		        // Another independent listener instance with its own x positions, repeating the
		        // swipe logic of the earlier rows.
		        OnTouchListener travelClickProvidedNotes = new OnTouchListener(){
		        	private int initialx = 0;
		    		private int currentx = 0;
		        	
		        	@Override
		        	public boolean onTouch(View v, MotionEvent event) {
		        		if(event.getAction() == MotionEvent.ACTION_DOWN){
		        			initialx = 0;
			    			currentx = 0;
		        			scrolling = false;
		        			initialx = (int)event.getX();
		        			currentx = (int)event.getX();
		        			oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
		        		}
		        		if(event.getAction() == MotionEvent.ACTION_MOVE){
		        			currentx = (int)event.getX();
		        		}
		        		if(event.getAction() == MotionEvent.ACTION_CANCEL){
		        			scrolling = true;
		        			initialx = 0;
		        		}
		        		
		        		if(event.getAction() == MotionEvent.ACTION_UP){
		        			scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
		        			if(scrollPosition-oldScroll < 0){
		        			if(-(scrollPosition-oldScroll)>20){
		        				scrolling=true;
		        			}
		        			}else{
		        				if((scrollPosition-oldScroll)>20){
		        					scrolling=true;
		        				}
		        			}
		        			// Left swipe on the third row: for example, DOWN at 600 and UP at 300
		        			// travel 300 px and send SWIPED_LEFT at densityDpi 320.
		        			if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        				Intent swipedLeft = new Intent();
		    		        	swipedLeft.setAction("SWIPED_LEFT");
		    		        	getActivity().sendBroadcast(swipedLeft);
		        	    	   	
		        	    	   	initialx = 0;
				    			currentx = 0;
		        	   	 return goForward;
		        	   	 }
		        	   	 else if((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        	   		 Intent swipedRight = new Intent();
		        	   		 swipedRight.setAction("SWIPED_RIGHT");
		        	   		 getActivity().sendBroadcast(swipedRight);
		        	    	
		        	   		initialx = 0;
				    			currentx = 0;
		        	    	   	 return goForward;
		        	    	   	 }
		        	    	 initialx = 0;
				    			currentx = 0;
		        		}return false;
		        	}};
		        // Attached after the click listener; both are active, and the touch listener's
		        // return value decides whether the click also runs.
		        providedNotes.setOnTouchListener(travelClickProvidedNotes);
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            providedNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        if(screenSizeLocal.equals("huge"))
		            providedNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        else
		            providedNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        providedNotes.setBackgroundColor(Color.TRANSPARENT);
		        ImageView providedNotesIcon = new ImageView(getActivity());
		        providedNotesIcon.setId(500);
		        RelativeLayout.LayoutParams providedNotesIconParams;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            providedNotesIconParams = new RelativeLayout.LayoutParams((int)(118*scale),(int)(118*scale));
		        else
		            providedNotesIconParams = new RelativeLayout.LayoutParams((int)(60*scale),(int)(60*scale));
		        providedNotesIconParams.setMargins(0, 0, (int)(10*scale), 0);
		        // Third row's icon; its size follows the same 118 or 60 dp rule.
		        providedNotesIcon.setImageResource(R.drawable.twitter_info_button);
		        providedNotes.addView(providedNotesIcon,providedNotesIconParams);
		        TextView providedNotesText = new TextView(getActivity());
		        RelativeLayout.LayoutParams providedNotesTextParams;
		        if(screenSizeLocal.equals("normal"))
		            providedNotesTextParams = new RelativeLayout.LayoutParams((int)(225*scale),LayoutParams.WRAP_CONTENT);
		        else
		            providedNotesTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        // Label text; on normal screens it wraps within the fixed 225 dp width.
		        providedNotesText.setText("Follow Us On Twitter");
		        providedNotesText.setBackgroundColor(Color.TRANSPARENT);
		        providedNotesText.setTypeface(MainActivity.openSans);
		        providedNotesText.setTextColor(Color.parseColor("#00285e"));
		        if(screenSizeLocal.equals("normal"))
		            providedNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
		        if(screenSizeLocal.equals("large"))
		            providedNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33f);
		        if(screenSizeLocal.equals("huge"))
		            providedNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43f);
		        providedNotesTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		        providedNotesTextParams.addRule(RelativeLayout.RIGHT_OF, providedNotesIcon.getId());
		        providedNotes.addView(providedNotesText, providedNotesTextParams);	        
		        // Third row added below the second divider.
		        containerForAll.addView(providedNotes,providedNotesParams);
		        ImageView horizontalLine3 = new ImageView(getActivity());
		        LinearLayout.LayoutParams horizontalLineParams3 = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
		        horizontalLine3.setImageResource(R.drawable.blog_divider);
		        horizontalLineParams3.gravity = Gravity.CENTER_HORIZONTAL;
		        containerForAll.addView(horizontalLine3, horizontalLineParams3);
		        // Fourth row, built like the others; on large screens its label is 31 dp rather
		        // than the 33 dp the other rows use.
		        RelativeLayout travelNotes1 = new RelativeLayout(getActivity());
		        LinearLayout.LayoutParams travelNotesParams1;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            travelNotesParams1 = new LinearLayout.LayoutParams((int)(0.73f*dWidth),LayoutParams.WRAP_CONTENT);
		        else
		            travelNotesParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        travelNotesParams1.gravity = Gravity.CENTER_HORIZONTAL;
		        OnClickListener clickTravelNotes1 = new OnClickListener(){
		            @Override
		            public void onClick(View v) {
		            	// Fourth row's link, stored before the SHOW_WEBVIEW broadcast as in the
		            	// other rows.
		            	MainActivity.watchLiveLink = "https://vimeo.com/harborchapel";
            			 Intent watchLiveClicked = new Intent();
         				 watchLiveClicked.setAction("SHOW_WEBVIEW");
         				getActivity().sendBroadcast(watchLiveClicked);
		        }};
		        travelNotes1.setOnClickListener(clickTravelNotes1);
		        // Swipe listener for the fourth row, with the same thresholds and shared scroll
		        // state.
		        OnTouchListener travelClickTravelNotes1 = new OnTouchListener(){
		        	private int initialx = 0;
		    		private int currentx = 0;
		        	
		        	
		        	
		        	@Override
		        	public boolean onTouch(View v, MotionEvent event) {
		        		if(event.getAction() == MotionEvent.ACTION_DOWN){
		        			initialx = 0;
			    			currentx = 0;
		        			scrolling = false;
		        			initialx = (int)event.getX();
		        			currentx = (int)event.getX();
		        			oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
		        		}
		        		if(event.getAction() == MotionEvent.ACTION_MOVE){
		        			currentx = (int)event.getX();
		        		}
		        		if(event.getAction() == MotionEvent.ACTION_CANCEL){
		        			scrolling = true;
		        			initialx = 0;
		        		}
		        		
		        		// UP handling for the fourth row: scroll test first, then one possible
		        		// swipe broadcast.
		        		if(event.getAction() == MotionEvent.ACTION_UP){
		        			
		        			
		        			// Reading taken the same way as at DOWN, so the difference is what
		        			// counts against the 20 limit.
		        			scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
		        			if(scrollPosition-oldScroll < 0){
		        			if(-(scrollPosition-oldScroll)>20){
		        				scrolling=true;
		        			}
		        			}else{
		        				if((scrollPosition-oldScroll)>20){
		        					scrolling=true;
		        				}
		        			}
		        			if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        				Intent swipedLeft = new Intent();
		    		        	swipedLeft.setAction("SWIPED_LEFT");
		    		        	getActivity().sendBroadcast(swipedLeft);
		        	    	   	
		        	    	   	initialx = 0;
				    			currentx = 0;
		        	   	 return goForward;
		        	   	 }
		        	   	 else if((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        	   		 Intent swipedRight = new Intent();
		        	   		 swipedRight.setAction("SWIPED_RIGHT");
		        	   		 getActivity().sendBroadcast(swipedRight);
		        	    	
		        	   		initialx = 0;
				    			currentx = 0;
		        	    	   	 return goForward;
		        	    	   	 }
		        	    	 initialx = 0;
				    			currentx = 0;
		        		}return false;
		        	}};
		        travelNotes1.setOnTouchListener(travelClickTravelNotes1);
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            travelNotesParams1.gravity = Gravity.CENTER_HORIZONTAL;
		        if(screenSizeLocal.equals("huge"))
		            travelNotesParams1.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        else
		            travelNotesParams1.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        travelNotes1.setBackgroundColor(Color.TRANSPARENT);
		        ImageView travelNotesIcon1 = new ImageView(getActivity());
		        travelNotesIcon1.setId(500);
		        RelativeLayout.LayoutParams travelNotesIconParams1;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            travelNotesIconParams1 = new RelativeLayout.LayoutParams((int)(118*scale),(int)(118*scale));
		        else
		            travelNotesIconParams1 = new RelativeLayout.LayoutParams((int)(60*scale),(int)(60*scale));
		        travelNotesIconParams1.setMargins(0, 0, (int)(10*scale), 0);
		        // Fourth row's icon, sized like the others.
		        travelNotesIcon1.setImageResource(R.drawable.vimeo_info_button);
		        travelNotes1.addView(travelNotesIcon1,travelNotesIconParams1);
		        TextView travelNotesText1 = new TextView(getActivity());
		        RelativeLayout.LayoutParams travelNotesTextParams1;
		        if(screenSizeLocal.equals("normal"))
		            travelNotesTextParams1 = new RelativeLayout.LayoutParams((int)(225*scale),LayoutParams.WRAP_CONTENT);
		        else
		            travelNotesTextParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        travelNotesText1.setText("Watch Us On Vimeo");
		        travelNotesText1.setBackgroundColor(Color.TRANSPARENT);
		        travelNotesText1.setTypeface(MainActivity.openSans);
		        travelNotesText1.setTextColor(Color.parseColor("#00285e"));
		        if(screenSizeLocal.equals("normal"))
		            travelNotesText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
		        // 31 dp on large screens for this row, where the other rows use 33 dp; normal and
		        // huge match the others.
		        if(screenSizeLocal.equals("large"))
		            travelNotesText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31f);
		        if(screenSizeLocal.equals("huge"))
		            travelNotesText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43f);
		        travelNotesTextParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		        travelNotesTextParams1.addRule(RelativeLayout.RIGHT_OF, travelNotesIcon1.getId());
		        travelNotes1.addView(travelNotesText1, travelNotesTextParams1);
		        // Fourth row added below the third divider.
		        containerForAll.addView(travelNotes1,travelNotesParams1);
		        
		        ImageView horizontalLine4 = new ImageView(getActivity());
		        LinearLayout.LayoutParams horizontalLineParams4 = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
		        horizontalLine4.setImageResource(R.drawable.blog_divider);
		        horizontalLineParams4.gravity = Gravity.CENTER_HORIZONTAL;
		        containerForAll.addView(horizontalLine4, horizontalLineParams4);
		        // Fifth row, built like the earlier rows, with its own link for the web view.
		        RelativeLayout websiteNotes = new RelativeLayout(getActivity());
		        LinearLayout.LayoutParams websiteNotesParams;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            websiteNotesParams = new LinearLayout.LayoutParams((int)(0.73f*dWidth),LayoutParams.WRAP_CONTENT);
		        else
		            websiteNotesParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        websiteNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        OnClickListener clickWebsiteNotes = new OnClickListener(){
		            @Override
		            public void onClick(View v) {
		            	// Fifth row's link, set before the broadcast that asks for the web view.
		            	MainActivity.watchLiveLink = "http://www.harborchapel.example/";
            			 Intent watchLiveClicked = new Intent();
         				 watchLiveClicked.setAction("SHOW_WEBVIEW");
         				getActivity().sendBroadcast(watchLiveClicked);
         				Log.v("Touched Cell", "Tag: "+(Integer)v.getTag());
		        }};
		        websiteNotes.setOnClickListener(clickWebsiteNotes);
		        // Swipe listener for the fifth row, identical in logic to the others.
		        OnTouchListener travelClickWebsiteNotes = new OnTouchListener(){
		        	private int initialx = 0;
		    		private int currentx = 0;
		        	
		        	@Override
		        	public boolean onTouch(View v, MotionEvent event) {
		        		if(event.getAction() == MotionEvent.ACTION_DOWN){
		        			initialx = 0;
			    			currentx = 0;
		        			scrolling = false;
		        			initialx = (int)event.getX();
		        			currentx = (int)event.getX();
		        			oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
		        		}
		        		if(event.getAction() == MotionEvent.ACTION_MOVE){
		        			currentx = (int)event.getX();
		        		}
		        		if(event.getAction() == MotionEvent.ACTION_CANCEL){
		        			scrolling = true;
		        			initialx = 0;
		        		}
		        		
		        		if(event.getAction() == MotionEvent.ACTION_UP){
		        			scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
		        			if(scrollPosition-oldScroll < 0){
		        			if(-(scrollPosition-oldScroll)>20){
		        				scrolling=true;
		        			}
		        			}else{
		        				if((scrollPosition-oldScroll)>20){
		        					scrolling=true;
		        				}
		        			}
		        			// Left swipe check for the fifth row; a detected scroll in the same
		        			// gesture blocks it.
		        			if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        				Intent swipedLeft = new Intent();
		    		        	swipedLeft.setAction("SWIPED_LEFT");
		    		        	getActivity().sendBroadcast(swipedLeft);
		        	    	   	
		        	    	   	initialx = 0;
				    			currentx = 0;
		        	   	 return goForward;
		        	   	 }
		        	   	 else if((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        	   		 Intent swipedRight = new Intent();
		        	   		 swipedRight.setAction("SWIPED_RIGHT");
		        	   		 getActivity().sendBroadcast(swipedRight);
		        	    	
		        	   		initialx = 0;
				    			currentx = 0;
		        	    	   	 return goForward;
		        	    	   	 }
		        	    	 initialx = 0;
				    			currentx = 0;
		        		}return false;
		        	}};
		        // Touch and click listeners together, with the same rule as the other rows for
		        // which one acts.
		        websiteNotes.setOnTouchListener(travelClickWebsiteNotes);
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            websiteNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        if(screenSizeLocal.equals("huge"))
		            websiteNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        else
		            websiteNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        websiteNotes.setBackgroundColor(Color.TRANSPARENT);
		        ImageView websiteNotesIcon = new ImageView(getActivity());
		        websiteNotesIcon.setId(500);
		        RelativeLayout.LayoutParams websiteNotesIconParams;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            websiteNotesIconParams = new RelativeLayout.LayoutParams((int)(118*scale),(int)(118*scale));
		        else
		            websiteNotesIconParams = new RelativeLayout.LayoutParams((int)(60*scale),(int)(60*scale));
		        websiteNotesIconParams.setMargins(0, 0, (int)(10*scale), 0);
		        // Fifth row's icon, placed to the left of the label.
		        websiteNotesIcon.setImageResource(R.drawable.website_button);
		        websiteNotes.addView(websiteNotesIcon,websiteNotesIconParams);
		        TextView websiteNotesText = new TextView(getActivity());
		        RelativeLayout.LayoutParams websiteNotesTextParams;
		        if(screenSizeLocal.equals("normal"))
		            websiteNotesTextParams = new RelativeLayout.LayoutParams((int)(225*scale),LayoutParams.WRAP_CONTENT);
		        else
		            websiteNotesTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        websiteNotesText.setText("Visit Our Website");
		        websiteNotesText.setBackgroundColor(Color.TRANSPARENT);
		        websiteNotesText.setTypeface(MainActivity.openSans);
		        websiteNotesText.setTextColor(Color.parseColor("#00285e"));
		        if(screenSizeLocal.equals("normal"))
		            websiteNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
		        if(screenSizeLocal.equals("large"))
		            websiteNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33f);
		        if(screenSizeLocal.equals("huge"))
		            websiteNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43f);
		        websiteNotesTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		        websiteNotesTextParams.addRule(RelativeLayout.RIGHT_OF, websiteNotesIcon.getId());
		        websiteNotes.addView(websiteNotesText, websiteNotesTextParams);
		        // Fifth row added below the fourth divider.
		        containerForAll.addView(websiteNotes,websiteNotesParams);
		        
		        // Divider between the fifth row and the email row.
		        ImageView horizontalLineWebsite = new ImageView(getActivity());
		        LinearLayout.LayoutParams horizontalLineParamsWebsite = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
		        horizontalLineWebsite.setImageResource(R.drawable.blog_divider);
		        horizontalLineParamsWebsite.gravity = Gravity.CENTER_HORIZONTAL;
		        containerForAll.addView(horizontalLineWebsite, horizontalLineParamsWebsite);
		        // Sixth row: the same layout as the others, but its click opens an email app
		        // instead of the web view.
		        RelativeLayout emailNotes = new RelativeLayout(getActivity());
		        LinearLayout.LayoutParams emailNotesParams;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            emailNotesParams = new LinearLayout.LayoutParams((int)(0.73f*dWidth),LayoutParams.WRAP_CONTENT);
		        else
		            emailNotesParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        emailNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        // Unlike the other rows, this does not touch the static link field or send a
		        // broadcast; it starts an activity directly.
		        OnClickListener clickEmailNotes = new OnClickListener(){
		            @Override
		            public void onClick(View v) {
		            	// ACTION_SENDTO with a mailto URI narrows the choice to apps that handle
		            	// email addresses.
		            	Intent emailIntent = 	new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","info@harborchapel.example", null));
		        		// The subject line is prefilled through the standard subject extra.
		        		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Question for Harbor Chapel");
		        		// A chooser lets the user pick among the matching email apps each time
		        		// rather than using a saved default.
		        		startActivity(Intent.createChooser(emailIntent, "Send Email With..."));
		        }};
		        emailNotes.setOnClickListener(clickEmailNotes);
		        // Swipe listener for the email row, so a horizontal drag here swipes instead of
		        // opening the email chooser.
		        OnTouchListener travelClickEmailNotes = new OnTouchListener(){
		        	private int initialx = 0;
		    		private int currentx = 0;
		        	
		        	
		        	@Override
		        	public boolean onTouch(View v, MotionEvent event) {
		        		if(event.getAction() == MotionEvent.ACTION_DOWN){
		        			initialx = 0;
			    			currentx = 0;
		        			scrolling = false;
		        			initialx = (int)event.getX();
		        			currentx = (int)event.getX();
		        			oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
		        		}	
		        		if(event.getAction() == MotionEvent.ACTION_MOVE){
		        			currentx = (int)event.getX();
		        		}
		        		if(event.getAction() == MotionEvent.ACTION_CANCEL){
		        			scrolling = true;
		        			initialx = 0;
		        		}
		        		
		        		if(event.getAction() == MotionEvent.ACTION_UP){
		        			scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
		        			if(scrollPosition-oldScroll < 0){
		        			if(-(scrollPosition-oldScroll)>20){
		        				scrolling=true;
		        			}
		        			}else{
		        				if((scrollPosition-oldScroll)>20){
		        					scrolling=true;
		        				}
		        			}
		        			
		        			// Left swipe check for the email row; the true return after the
		        			// broadcast keeps the chooser from opening.
		        			if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        				Intent swipedLeft = new Intent();
		    		        	swipedLeft.setAction("SWIPED_LEFT");
		    		        	getActivity().sendBroadcast(swipedLeft);
		        	    	   	
		        			initialx = 0;
				    		currentx = 0;
		        	   	 return goForward;
		        	   	 }
		        	   	 else if((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        	   		 Intent swipedRight = new Intent();
		        	   		 swipedRight.setAction("SWIPED_RIGHT");
		        	   		 getActivity().sendBroadcast(swipedRight);
		        	    	
		        	   	  initialx = 0;
				    		currentx = 0;
		        	    	   	 return goForward;
		        	    	   	 }
		        	 initialx = 0;
				    		currentx = 0;
		        		}return false;
		        	}};
		        // The email row uses the same touch-then-click rule as the web rows.
		        emailNotes.setOnTouchListener(travelClickEmailNotes);
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            emailNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        if(screenSizeLocal.equals("huge"))
		            emailNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        else
		            emailNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        emailNotes.setBackgroundColor(Color.TRANSPARENT);
		        ImageView emailNotesIcon = new ImageView(getActivity());
		        emailNotesIcon.setId(500);
		        RelativeLayout.LayoutParams emailNotesIconParams;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		            emailNotesIconParams = new RelativeLayout.LayoutParams((int)(118*scale),(int)(118*scale));
		        else
		            emailNotesIconParams = new RelativeLayout.LayoutParams((int)(60*scale),(int)(60*scale));
		        emailNotesIconParams.setMargins(0, 0, (int)(10*scale), 0);
		        // Email row icon, sized by the same size-class rule.
		        emailNotesIcon.setImageResource(R.drawable.email_info_button);
		        emailNotes.addView(emailNotesIcon,emailNotesIconParams);
		        TextView emailNotesText = new TextView(getActivity());
		        RelativeLayout.LayoutParams emailNotesTextParams;
		        if(screenSizeLocal.equals("normal"))
		            emailNotesTextParams = new RelativeLayout.LayoutParams((int)(225*scale),LayoutParams.WRAP_CONTENT);
		        else
		            emailNotesTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        // Label for the email row, styled like the other labels.
		        emailNotesText.setText("Email Harbor Church");
		        emailNotesText.setBackgroundColor(Color.TRANSPARENT);
		        emailNotesText.setTypeface(MainActivity.openSans);
		        emailNotesText.setTextColor(Color.parseColor("#00285e"));
		        if(screenSizeLocal.equals("normal"))
		            emailNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
		        if(screenSizeLocal.equals("large"))
		            emailNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33f);
		        if(screenSizeLocal.equals("huge"))
		            emailNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43f);
		        emailNotesTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		        emailNotesTextParams.addRule(RelativeLayout.RIGHT_OF, emailNotesIcon.getId());
		        emailNotes.addView(emailNotesText, emailNotesTextParams);	        
		        // Email row added below the fifth divider.
		        containerForAll.addView(emailNotes,emailNotesParams);
		        ImageView horizontalLine5 = new ImageView(getActivity());
		        LinearLayout.LayoutParams horizontalLineParams5 = new LinearLayout.LayoutParams((int)(280*scale), (int)(1*scale));
		        horizontalLine5.setImageResource(R.drawable.blog_divider);
		        horizontalLineParams5.gravity = Gravity.CENTER_HORIZONTAL;
		        containerForAll.addView(horizontalLine5, horizontalLineParams5);
		        // Seventh and last row; no divider is added after it, so the column ends with this
		        // row.
		        RelativeLayout leaderNotes = new RelativeLayout(getActivity());
		        LinearLayout.LayoutParams leaderNotesParams;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		             leaderNotesParams = new LinearLayout.LayoutParams((int)(0.73f*dWidth),LayoutParams.WRAP_CONTENT);
		        else
		        	leaderNotesParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        leaderNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        OnClickListener clickLeaderNotes = new OnClickListener(){
		            @Override
		            public void onClick(View v) {
		            	// Link for the last row, passed through the same static field before the
		            	// broadcast.
		            	MainActivity.watchLiveLink = "https://forms.harborchapel.example";
            			 Intent watchLiveClicked = new Intent();
         				 watchLiveClicked.setAction("SHOW_WEBVIEW");
         				getActivity().sendBroadcast(watchLiveClicked);
		        }};
		        leaderNotes.setOnClickListener(clickLeaderNotes);
		        // Swipe listener for the last row, with the same thresholds and shared scroll
		        // state.
		        OnTouchListener travelClickLeaderNotes = new OnTouchListener(){
		        	private int initialx = 0;
		    		private int currentx = 0;
		        	
		        	
		        	
		        	@Override
		        	public boolean onTouch(View v, MotionEvent event) {
		        		if(event.getAction() == MotionEvent.ACTION_DOWN){
		        			initialx = 0;
			    			currentx = 0;
		        			scrolling = false;
		        			initialx = (int)event.getX();
		        			currentx = (int)event.getX();
		        			oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
		        		}
		        		if(event.getAction() == MotionEvent.ACTION_MOVE){
		        			currentx = (int)event.getX();
		        		}
		        		if(event.getAction() == MotionEvent.ACTION_CANCEL){
		        			scrolling = true;
		        			initialx = 0;
		        		}
		        		
		        		// UP handling for the last row, in the same order as the others: scroll
		        		// test, swipe check, reset.
		        		if(event.getAction() == MotionEvent.ACTION_UP){
		        			
		        			scrollPosition = sv.getScrollY()/(sv.getLayoutParams().height);
		        			if(scrollPosition-oldScroll < 0){
		        			if(-(scrollPosition-oldScroll)>20){
		        				scrolling=true;
		        			}
		        			}else{
		        				if((scrollPosition-oldScroll)>20){
		        					scrolling=true;
		        				}
		        			}
		        			if((initialx-currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        				Intent swipedLeft = new Intent();
		    		        	swipedLeft.setAction("SWIPED_LEFT");
		    		        	getActivity().sendBroadcast(swipedLeft);
		        	    	   	
		        	    	   	initialx = 0;
				    		currentx = 0;
		        	   	 return goForward;
		        	   	 }
		        	   	 else if((-initialx+currentx)>REL_SWIPE_MIN_DISTANCE&&!scrolling){
		        	   		 Intent swipedRight = new Intent();
		        	   		 swipedRight.setAction("SWIPED_RIGHT");
		        	   		 getActivity().sendBroadcast(swipedRight);
		        	    	
		        	   		initialx = 0;
				    		currentx = 0;
		        	    	   	 return goForward;
		        	    	   	 }
		        	    	   initialx = 0;
				    		currentx = 0;
		        		}return false;
		        	}};
		        // Attaching this listener gives the last row the same swipe behaviour as the rest
		        // of the column.
		        leaderNotes.setOnTouchListener(travelClickLeaderNotes);
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		        	leaderNotesParams.gravity = Gravity.CENTER_HORIZONTAL;
		        if(screenSizeLocal.equals("huge"))
		        	leaderNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        else
		        	leaderNotesParams.setMargins((int)(0*scale), (int)(containerHeight*0.015), 0, (int)(containerHeight*0.015));
		        leaderNotes.setBackgroundColor(Color.TRANSPARENT);
		        ImageView leaderNotesIcon = new ImageView(getActivity());
		        leaderNotesIcon.setId(500);
		        RelativeLayout.LayoutParams leaderNotesIconParams;
		        if(screenSizeLocal.equals("huge")||screenSizeLocal.equals("large"))
		        	leaderNotesIconParams = new RelativeLayout.LayoutParams((int)(118*scale),(int)(118*scale));
		        else
		        	leaderNotesIconParams = new RelativeLayout.LayoutParams((int)(60*scale),(int)(60*scale));
		        leaderNotesIconParams.setMargins(0, 0, (int)(10*scale), 0);
		        // Last row's icon, sized by the same size-class rule.
		        leaderNotesIcon.setImageResource(R.drawable.vision_icon);
		        leaderNotes.addView(leaderNotesIcon,leaderNotesIconParams);
		        TextView leaderNotesText = new TextView(getActivity());
		        RelativeLayout.LayoutParams leaderNotesTextParams;
		        if(screenSizeLocal.equals("normal"))
		        	leaderNotesTextParams = new RelativeLayout.LayoutParams((int)(225*scale),LayoutParams.WRAP_CONTENT);
		        else
		        	leaderNotesTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		        leaderNotesText.setText("Harbor Leader Form");
		        leaderNotesText.setBackgroundColor(Color.TRANSPARENT);
		        leaderNotesText.setTypeface(MainActivity.openSans);
		        leaderNotesText.setTextColor(Color.parseColor("#00285e"));
		        if(screenSizeLocal.equals("normal"))
		        	leaderNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
		        if(screenSizeLocal.equals("large"))
		        	leaderNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33f);
		        if(screenSizeLocal.equals("huge"))
		        	leaderNotesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43f);
		        leaderNotesTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		        leaderNotesTextParams.addRule(RelativeLayout.RIGHT_OF, leaderNotesIcon.getId());
		        leaderNotes.addView(leaderNotesText, leaderNotesTextParams);	        
		        // Last row added at the bottom of the column.
		        containerForAll.addView(leaderNotes,leaderNotesParams);
		        
		        // The scroll view is added to the measured container last, once the column is
		        // complete; this is the step that puts the content on screen.
		        videoContainer.addView(sv);
		 	   
					}};
		
}
