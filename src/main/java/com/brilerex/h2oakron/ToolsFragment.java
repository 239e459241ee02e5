/*
 * Runs the tools section of the app: it creates the child screens, shows the language list first,
 * and then swaps child fragments in and out of the activity's replaceThisForConnect container.
 * onActivityCreated queues the first screen on a 500 ms timer and registers a one-shot layout
 * listener. That listener builds a scrollable list of language rows inside the activity's
 * coverForFragment layout. A row tap broadcasts LANGUAGE_DETAILS and a horizontal drag broadcasts
 * SWIPED_LEFT or SWIPED_RIGHT. Each public navigation method updates the shared header views,
 * replaces the container's content and records the page in MainActivity.selectedToolsPage. All of
 * them share the static MainActivity.fragmentsTransitioning flag as a 400 ms lock, so only one
 * transition starts at a time.
 */
package com.brilerex.h2oakron;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Replace targets come from two places: child screens owned by this instance, created in
 * onActivityCreated, and static fragment fields of MainActivity such as infoFragment,
 * myHuddlesFragment and shapesFragment.
 */
public class ToolsFragment extends Fragment{
	/**
	 * Static, so the container's listener, every row listener and any other instance of this class
	 * all share it. Each ACTION_DOWN sets it false, and ACTION_CANCEL or a scroll change above 20
	 * pixels sets it true. While it is true, a horizontal drag does not count as a swipe.
	 */
	public static boolean scrolling = false;
	/**
	 * Holds the root inflated in onCreateView. The language list is built into the activity's
	 * coverForFragment layout, not into this view.
	 */
	View view;
	/**
	 * These child screens are created new each time onActivityCreated runs, so after that call
	 * these fields point to fragments that are not yet added.
	 */
	public WatchLiveFragment watchLiveFragment;
	public MediaFragment mediaFragment;
	public LanguageFragment languageFragment;
	public HuddlesFragment huddlesFragment;
	public CreateHuddleMemberFragment createHuddleMemberFragment;
	public CardFragment cardFragment;
	public LTGFragment ltgFragment;
	public LTGList ltgList;
	public View.OnTouchListener gestureListener;
	Bitmap campusPicBitmap;
	Button backToSermonsButton;
	TwitterArrayAdapter adapter;
	ImageView loadingSpinnerBG;
	ProgressBar loadingSpinner;
	boolean retrievingFeedFromPull = false;
	boolean addedFooter = false;
	/**
	 * Counts rows while the list is built and is stored as each row's tag. A row's tag therefore
	 * equals its index in MainActivity.languageArray, and the click handler reads it back as
	 * languageIndex.
	 */
	int rowTag;
	/**
	 * Scroll values read at ACTION_DOWN and ACTION_UP. sv's layout height is MATCH_PARENT, which
	 * is -1, so the integer division gives the negated scroll offset in pixels. Example: scrolled
	 * 300 px at down and 260 px at up gives -300 and -260, a difference of 40, which is above the
	 * 20-pixel limit.
	 */
	float scrollPosition = 0, oldScroll = 0;
	/**
	 * Pixel sizes converted from dp in the layout listener. REL_SWIPE_MIN_DISTANCE is the
	 * horizontal travel a drag must exceed to count as a swipe.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	/**
	 * Built once by the layout listener and assigned before any touch listener that reads its
	 * scroll offset is attached.
	 */
	ScrollView sv;
	boolean addedAdapter = false;
	ArrayList<HashMap<String, Object>> temporaryGroupArray = new ArrayList<HashMap<String, Object>>();
	
    /**
     * Inflates with attachToRoot false, because the fragment manager adds the returned view to the
     * container itself. The view is also kept in the view field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Log.d("Tools", "Creating Tools");
        // Defines the xml file for the fragment
        view = inflater.inflate(R.layout.tools_fragment, container, false);
        
        return view;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE) {
      } else if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
      }
    }  
    
    /**
     * Runs once the host activity exists, which is why lookups through getActivity().findViewById
     * work here. In order, it hides the back button, creates the owned child fragments, marks
     * Language as the selected page, schedules the first child screen and registers the
     * list-building listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
    	super.onActivityCreated(savedInstanceState);
    	Log.v("Social Activity", "Creating");
    	// The lookup sits in a try, so a missing backInToolsButton or a failed cast does not stop
    	// the rest of startup.
    	try{
	    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
	    	backInToolsButton.setVisibility(View.GONE);
    	}catch(Exception e){}
		mediaFragment = new MediaFragment();
		languageFragment = new LanguageFragment();
		ltgFragment = new LTGFragment();
		ltgList = new LTGList();
		huddlesFragment = new HuddlesFragment();
		createHuddleMemberFragment = new CreateHuddleMemberFragment();
		watchLiveFragment = new WatchLiveFragment();
		cardFragment = new CardFragment();
		
    	// Must be set before the runnable below is posted. The runnable shows the language list
    	// only if no other page was chosen during its 500 ms wait.
    	MainActivity.selectedToolsPage = "Language";
    	
    	// The Handler is created on the main thread, so both posted runnables run there: the outer
    	// one after 500 ms, and the inner one 100 ms later, about 600 ms from now.
    	Handler handler = new Handler();
		handler.postDelayed(new Runnable() {   
		    public void run(){
		    	// The section may have been left, or the app sent to the background, by now.
		    	if (getActivity() == null) return;
		    	// A page that the user picked meanwhile stays.
		    	if (MainActivity.selectedToolsPage.equals("Language")) {
 				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.replaceThisForConnect,languageFragment);
				// This runs on a timer, and the activity may have saved its state by then. A plain
				// commit would throw IllegalStateException in that case; commitAllowingStateLoss
				// goes ahead, and the change can be lost on restore.
				fragmentTransaction.commitAllowingStateLoss();
		    	}
				// The inner runnable is posted even when the page check above skipped the replace.
				// The cover is therefore hidden whenever the activity is still attached, about 100
				// ms after the replace was queued.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	if (getActivity() == null) return;
						RelativeLayout coverForFragment = (RelativeLayout)getActivity().findViewById(R.id.coverForFragment);
						coverForFragment.setVisibility(View.GONE);
				    }
				}, 100);
		    }
		}, 500); 
		
		((RelativeLayout)getActivity().findViewById(R.id.coverForFragment)).getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
    }
  
    /**
     * Builds the language list the first time the cover layout is laid out. It removes itself
     * before anything else. That way later layout passes, including the one caused by adding sv at
     * the end, do not build a second list.
     */
    public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() { 
    	RelativeLayout layout = (RelativeLayout)getActivity().findViewById(R.id.coverForFragment);
    	Log.v("Home Height", "INFOrlrl Content Height: " + layout.getHeight());
    	// Before API 16 (JELLY_BEAN) the removal method is removeGlobalOnLayoutListener.
    	// removeOnGlobalLayoutListener exists only from API 16, hence the version check.
    	if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ){
    		layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}else{
			layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
        
            // Builds the scrollable list of language rows.
    		float density = getResources().getDisplayMetrics().density;

        	campusPicBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.affinity_citygroups);
           
        	DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        	// Converts 120 dp to pixels with densityDpi / 160 and adds 0.5, so the int cast rounds
        	// to the nearest pixel. At 480 dpi this gives 120 * 3 + 0.5 = 360.5, stored as 360; at
        	// 240 dpi, 180.5 becomes 180. The next two lines convert 250 dp and 200 dp the same
        	// way.
        	REL_SWIPE_MIN_DISTANCE = (int)(120.0f * displayMetrics.densityDpi / 160.0f + 0.5);
            REL_SWIPE_MAX_OFF_PATH = (int)(250 * displayMetrics.densityDpi / 160.0f + 0.5);
            REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * displayMetrics.densityDpi / 160.0f + 0.5);
            
    		// The scroll view fills the cover layout. Its MATCH_PARENT height is also the -1
    		// divisor used by the touch listeners.
    		sv = new ScrollView(getActivity());
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    		sv.setLayoutParams(params);
    		sv.setBackgroundColor(Color.TRANSPARENT);
    		sv.setVerticalFadingEdgeEnabled(false);
    	
    		// One row per language, stacked vertically. The WRAP_CONTENT height lets it grow past
    		// the screen, so sv can scroll it.
    		LinearLayout ll = new LinearLayout(getActivity());
    		RelativeLayout.LayoutParams paramsll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		ll.setLayoutParams(paramsll);
    		ll.setBackgroundColor(Color.TRANSPARENT);
    		ll.setOrientation(LinearLayout.VERTICAL);
    		// Rows are clickable, so a touch on a row is normally taken by the row. This listener
    		// receives only gestures that no row consumes. It returns true for every event, which
    		// keeps the rest of a gesture coming here once ACTION_DOWN was accepted.
    		ll.setOnTouchListener(new View.OnTouchListener()
    	    {
    			private int initialx;
    			private int currentx;
    			
    	        public boolean onTouch(View v, MotionEvent event)
    	        {
    	            // ACTION_DOWN starts a new gesture. It clears the shared scrolling flag,
    	            // records the start x and takes the current scroll value as the baseline.
    	            if (event.getAction() == MotionEvent.ACTION_DOWN) {
    	            	scrolling = false;
    	            	initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        
                        oldScroll =  sv.getScrollY() / sv.getLayoutParams().height;
    	            }
    	            if (event.getAction() == MotionEvent.ACTION_MOVE) {
    	            	currentx = (int) event.getX();
    	            }
    	            // When the ScrollView takes over a vertical drag, it sends ACTION_CANCEL to
    	            // the touched child. The gesture is marked as a scroll and the start x is
    	            // cleared.
    	            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
    	            	scrolling = true;
    	            	initialx = 0;
    	            }
    	            if (event.getAction() == MotionEvent.ACTION_UP) {
    	            	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
    	            	float difference = scrollPosition - oldScroll; 
    	            	if(difference < 0)
    	            		difference = -difference;
    	            	if(scrolling)
    	            		Log.v("Scroll Check", "Was Scrolling");
    	            	// A large scroll change means the gesture was a scroll, not a swipe
    	            	if(difference > 20){
    	            		scrolling = true;
    	            	}
    	            	if(initialx == 0)
    	            		Log.v("Returned", "Falsed");
    	            	// Direction comes from the horizontal travel. Starting at x = 500 and
    	            	// ending at x = 200 gives initialx - currentx = 300, a left swipe if 300
    	            	// exceeds REL_SWIPE_MIN_DISTANCE (240 px at 320 dpi). The opposite travel
    	            	// gives a right swipe in the next check.
    	            	if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
    	            		Intent i = new Intent();
							i.setAction("SWIPED_LEFT");
							// The swipe goes out as a broadcast carrying only an action string.
							// The positions are then reset, so a stale start x cannot fire again
							// on a later up event.
							getActivity().sendBroadcast(i);
							initialx = 0;
							currentx = 0;
                             return true;
                        }  
    	            	
    	            	if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
							
    	            		Log.v("Swiped Right", "Media Swiped Right");
    	            		Intent i = new Intent();
							i.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(i);
							initialx = 0;
							currentx = 0;
                            return true;
                       }
    	               if(scrolling){
    	            	   Log.v("Flipped Scrolling", "Flipped");
    	               }
	    	             // No swipe was detected, so both positions are reset for the next
	    	             // gesture.
	    	             initialx = 0;
	    	             currentx = 0;
    	            }
    	            
    	            return true;
    	        }
    	    });

    		sv.addView(ll);
    		
    		// Restarts at 0, so the tags match languageArray indices for this build.
    		rowTag = 0;
    		// Reads MainActivity.languageArray at layout time and makes one row per entry. An
    		// empty array leaves an empty scroll view. Entries added later do not appear, because
    		// this listener has already removed itself.
    		for(int i = 0; i < MainActivity.languageArray.size(); i++){ 
    			
    			RelativeLayout rl = new RelativeLayout(getActivity());
    			// Rows are 80 dp on phones and 120 dp on tablets; for example, 80 dp at density 2
    			// is 160 px.
    			if(!MainActivity.isTablet)		
    				rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(density * 80)));
    			else
    				rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(density * 120)));
    			rl.setBackgroundColor(Color.WHITE);
    			// The int is autoboxed to Integer, which the click handler casts back.
    			rl.setTag(rowTag);
    			
    			ImageView symbol = new ImageView(getActivity());
    			// The fixed ids 1400 and 400 let the name be placed RIGHT_OF the symbol. They only
    			// need to be unique within one row, since each row is its own RelativeLayout.
    			symbol.setId(1400);
    			RelativeLayout.LayoutParams symbolParams;
    			// The symbol is half a dp shorter than the row. At density 2 a phone row is 160 px
    			// and the symbol 79.5 * 2 = 159 px, which leaves the bottom pixel where the
    			// divider is drawn.
    			if(MainActivity.isTablet)
    				symbolParams = new RelativeLayout.LayoutParams((int)(density * 160), (int)(density * 119.5));
    			else
    				symbolParams = new RelativeLayout.LayoutParams((int)(density * 107), (int)(density * 79.5));
    			// These margins are raw pixels, not dp. The -4 left margin shifts the symbol 4 px
    			// past the row's left edge on every screen density.
    			symbolParams.setMargins(-4, 0, 5, 0);
    			symbol.setImageResource(R.drawable.affinity_symbol);
    			symbol.setAdjustViewBounds(true);
    			symbol.setScaleType(ImageView.ScaleType.FIT_XY);
    			rl.addView(symbol, symbolParams);
    			
    			TextView name = new TextView(getActivity().getBaseContext());
    			name.setId(400);
    			RelativeLayout.LayoutParams nameParams;
    			// The name box spans the full row height. With CENTER_VERTICAL gravity, its single
    			// line of text sits at the row's vertical middle.
    			if(!MainActivity.isTablet)		
    				nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(density * 80));
    			else
    				nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(density * 120));
    			name.setTextColor(Color.BLACK);
    			if(!MainActivity.isTablet)		
    				name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    			else{
    				name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
    				name.setPadding((int)(density * 10), 0, (int)(density * 10), 0);
    			}
    			// A long language name is cut off with an ellipsis at the end instead of wrapping
    			// and pushing past the row height.
    			name.setSingleLine(true);
    			name.setEllipsize(TextUtils.TruncateAt.END);
    			// Each entry's "name" value must be a String, or this cast throws
    			// ClassCastException. Nothing in the listener catches it, so the list build stops
    			// at that row.
    			name.setText((String) MainActivity.languageArray.get(i).get("name"));
    			name.setTypeface(MainActivity.openSans);
    			name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    			// Both branches set the same 10 dp side margins and no top or bottom margin.
    			if(!MainActivity.isTablet)		
    				nameParams.setMargins((int)(density * 10), (int)(density * 0), (int)(density * 10), 0);
    			else
    				nameParams.setMargins((int)(density * 10), (int)(density * 0), (int)(density * 10), 0);
    			
    			nameParams.addRule(RelativeLayout.RIGHT_OF, 1400);
    			rl.addView(name, nameParams);
    		
    			View divider = new View(getActivity());
    			// A height of 1 is in pixels, so the divider is one physical pixel thick on every
    			// density, pinned to the bottom of the row.
    			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
    			dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    			divider.setBackgroundColor(Color.LTGRAY);
    			rl.addView(divider, dividerParams);
    			
    			// A tap stores the row's tag as MainActivity.languageIndex before broadcasting.
    			// languageItemChosen builds its title from that index, so it must be set before
    			// that method runs.
    			rl.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					MainActivity.languageIndex = (Integer)v.getTag();
        				Intent i = new Intent();
      					i.setAction("LANGUAGE_DETAILS");
      					getActivity().sendBroadcast(i);
    				}
    			});
    			
    			// Uses the same swipe rules as the container's listener, but returns false for
    			// every event except a detected swipe. Returning false lets the row's click
    			// handling see the touch, so a plain tap becomes onClick. Returning true on the up
    			// event after a swipe keeps that event from the row, so a swipe is not also taken
    			// as a tap.
    			rl.setOnTouchListener(new View.OnTouchListener()
    	    	{
    	    		private int initialx;
    	    		private int currentx;
    	    		
    	    	    public boolean onTouch(View v, MotionEvent event)
    	    	    {
    	    	        // Each row keeps its own start and current x. The scrolling flag and
    	    	        // oldScroll are the shared fields, so the row and container listeners see
    	    	        // the same scroll state.
    	    	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
    	    	        	scrolling = false;
    	    	        	initialx = (int) event.getX();
    	                    currentx = (int) event.getX();
    	                    
    	                    oldScroll =  sv.getScrollY() / sv.getLayoutParams().height;
    	    	        }
    	    	        if (event.getAction() == MotionEvent.ACTION_MOVE) {
    	    	        	currentx = (int) event.getX();
    	    	        }
    	    	        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
    	    	        	scrolling = true;
    	    	        	initialx = 0;
    	    	        }
    	    	        if (event.getAction() == MotionEvent.ACTION_UP) {
    	    	        	// Computes the same pixel difference as the container listener: the
    	    	        	// scroll offset divided by sv's -1 height, with anything above 20
    	    	        	// counted as a scroll.
    	    	        	scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
    	    	        	float difference = scrollPosition - oldScroll; 
    	    	        	if(difference < 0)
    	    	        		difference = -difference;
    	    	        	if(difference > 20){
    	    	        		scrolling = true;
    	    	        	}
    	    	        	
    	    	        	if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
    	       	        		Intent i = new Intent();
    							i.setAction("SWIPED_LEFT");
    							getActivity().sendBroadcast(i);
    							initialx = 0;
    							currentx = 0;
    	                         return true;
    	                    }  
    	    	        	
    	    	        	if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
    							
    	    	        		Intent i = new Intent();
    							i.setAction("SWIPED_RIGHT");
    							getActivity().sendBroadcast(i);
    							initialx = 0;
    							currentx = 0;
    	                        return true;
    	                   }
    	    	           // No swipe: the positions are cleared, and the false return below lets
    	    	           // the row's click handling take the up event.
    	    	           initialx = 0;
    	    	           currentx = 0;
    	    	        }
    	    	        
    	    	        return false;
    	    	    }
    	    	});
    			// Rows are added in languageArray order. That keeps each row's position, its tag
    			// and its array index in step.
    			ll.addView(rl);
    			rowTag++;
    		}
    	
    		// Adding sv causes another layout pass. This listener has already removed itself, so
    		// that pass does not rebuild the list.
    		layout.addView(sv);
        }
    };

 
    /**
     * Goes back from a child screen to MainActivity.infoFragment, using the backward animation
     * pair and the title Media. It records selectedToolsPage as "Web", which is neither "Language"
     * nor "", so a later huddlesPressed uses the show_twitter/hide_facebook pair.
     */
    public void backToMedia() {
    	// Each navigation method below follows this pattern: do nothing while
    	// MainActivity.fragmentsTransitioning is set. Otherwise it updates the header views,
    	// queues a replace of replaceThisForConnect, sets the flag, clears it 400 ms later and
    	// records the page. Any exception, such as a null activity or a missing view, is
    	// swallowed. A failure before the flag is set leaves it false with no transition queued.
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.GONE);
		    	TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Media");
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
						R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						MainActivity.infoFragment);
				// commit only schedules the replace to run later on the main thread. It throws
				// IllegalStateException if the activity has already saved its state; the catch
				// swallows that, and the flag is then never set.
				fragmentTransaction.commit();
				
				// While this flag is set, any second navigation call in the next 400 ms does
				// nothing, and the caller gets no sign that it was ignored.
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Web";
	    	}
    	}catch(Exception e){}
	}

    /**
     * Goes back from language details to MainActivity.languageFragment with the backward
     * animation. It leaves selectedToolsPage as it is, which languageItemChosen had already set to
     * "Language".
     */
    public void backFromLanguageDetails() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.GONE);
		    	TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Language");
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
						R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						MainActivity.languageFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Opens MainActivity.languageDetailsFragment with the forward slide. The title is the "name"
     * of the languageArray entry at MainActivity.languageIndex, so the row click must set the
     * index first. An out-of-range index throws inside the try, and the whole transition is
     * skipped.
     */
    public void languageItemChosen() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText((String) MainActivity.languageArray.get(MainActivity.languageIndex).get("name"));
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_language_chosen);
		    	FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						MainActivity.languageDetailsFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Language";
	    	}
    	}catch(Exception e){}
	}

    /**
     * Shows MainActivity.languageFragment as the top-level Language page. The back button is
     * hidden and connectSecondBar shows the language tab image.
     */
    public void languagePressed() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.GONE);
				TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Language");
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_language_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
						R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						MainActivity.languageFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Language";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Shows this instance's huddlesFragment, choosing the animation by the page being left. Coming
     * from "Language" or the empty string it slides forward. From any other page, for example
     * "LTG", it uses show_twitter/hide_facebook.
     */
    public void huddlesPressed() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.GONE);
	    		TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Huddles");
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				Log.v("Current Selection", "Current selection is: " + MainActivity.selectedToolsPage);
				// selectedToolsPage is read here before it is overwritten at the end of the
				// method, so this comparison sees the previous page.
				if(MainActivity.selectedToolsPage.equals("Language") || MainActivity.selectedToolsPage.equals(""))
					fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
							R.anim.slide_out_left);
				else
					fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
							R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						huddlesFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Huddles";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Moves one level into the huddles area, MainActivity.myHuddlesFragment, so the back button is
     * made visible.
     */
    public void myHuddlesPressed() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("My Huddles");
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						MainActivity.myHuddlesFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "My Huddles";
	    	}
    	}catch(Exception e){}
	}

    /**
     * Reverse of myHuddlesPressed: returns to huddlesFragment with the backward animation and
     * hides the back button again.
     */
    public void hideMyHuddles() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.GONE);
	    		TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Huddles");
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
						R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						huddlesFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Huddles";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Opens MainActivity.createHuddleFragment with the back button visible.
     * hideCreateHuddlePressed is its reverse and lands on the My Huddles list.
     */
    public void createHuddlePressed() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Create Huddle");
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.createHuddleFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Create Huddle";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Returns from the create screen to MainActivity.myHuddlesFragment. The back button stays
     * visible because that screen is itself one level deep.
     */
    public void hideCreateHuddlePressed() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("My Huddles");
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
						R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						MainActivity.myHuddlesFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "My Huddles";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * The title is the "name" entry of MainActivity.selectedHuddleHashMap. If the map or that
     * entry is null, the lookup throws, and the transition is skipped, so the selected huddle must
     * be set before this call.
     */
    public void showMembersFragment() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText(MainActivity.selectedHuddleHashMap.get("name").toString());
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.myHuddleMembersFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Huddle Members";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Goes back from the members list to My Huddles and keeps the back button visible for that
     * level.
     */
    public void hideMembersFragment() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("My Huddles");
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
						R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						MainActivity.myHuddlesFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "My Huddles";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Unlike the other show methods it does not set connectTitle, so the members screen's title
     * stays above the create-member form.
     */
    public void showCreateMemberFragment() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, createHuddleMemberFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Create Member";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Goes back from the create-member form to MainActivity.myHuddleMembersFragment. The title is
     * again left as it was.
     */
    public void hideCreateMemberPressed() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
						R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						MainActivity.myHuddleMembersFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Huddle Members";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Opens MainActivity.shapesFragment under the huddles tab image, without changing the title.
     */
    public void showShapesFragment() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.shapesFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Shapes";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Returns from shapes to huddlesFragment, hides the back button and records "Huddles".
     */
    public void hideShapesFragment() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.GONE);
		    	ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
						R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						huddlesFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Huddles";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Opens the screen one level below shapes. hideShapeDetailsFragment returns to
     * MainActivity.shapesFragment and records "Shapes".
     */
    public void showShapeDetailsFragment() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect, MainActivity.shapeDetailsFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Shape Details";
	    	}
    	}catch(Exception e){}
	}

    /**
     * The back button stays visible because the shapes screen it returns to is itself below the
     * Huddles page.
     */
    public void hideShapeDetailsFragment() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
		    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
		    	ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_huddles_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
						R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						MainActivity.shapesFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Shapes";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Top-level LTG tab: sets the title "H2O Card" and shows this instance's cardFragment. It
     * records "LTG", the same page name ltgListPressed records.
     */
    public void ltgPressed() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
	    		TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
	    		connectTitle.setText("H2O Card");
	    		Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.GONE);
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_ltg_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						cardFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "LTG";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Picks the title from MainActivity.watchLiveLink: the first of the three host checks that
     * matches wins, with "Website" otherwise. A link that matches the first and third hosts gets
     * the first title. A null link throws inside the try, so nothing changes. The page is recorded
     * as "Web".
     */
    public void showWebview() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
				TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				if(MainActivity.watchLiveLink.contains("twitter.com")){
					connectTitle.setText("Twitter");
				}else if(MainActivity.watchLiveLink.contains("facebook.com")){
					connectTitle.setText("Facebook");
				}else if(MainActivity.watchLiveLink.contains("vimeo.com")){
					connectTitle.setText("Vimeo");
				}else{
					connectTitle.setText("Website");
				}
				Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						watchLiveFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Web";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * The title comes from MainActivity.ltgStage. This shows ltgList one level deep with the back
     * button visible.
     */
    public void ltgListPressed() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
	    		 
	    		TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText(MainActivity.ltgStage);
				Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.VISIBLE);
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_ltg_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						ltgList);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "LTG";
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Returns to this instance's ltgFragment, titled "LTG", with the backward animation. It leaves
     * selectedToolsPage unchanged, still "LTG" after ltgListPressed.
     */
    public void backFromLTGList() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
	    		 
	    		Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.GONE);
	    		 
	    		TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("LTG");
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.show_twitter,
						R.anim.hide_facebook);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						ltgFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
	    	}
    	}catch(Exception e){}
	}
    
    /**
     * Top-level Media tab showing MainActivity.infoFragment, the same target backToMedia returns
     * to. This one uses the forward slide and records the page as "Media".
     */
    public void mediaPressed() {
    	try{
	    	if(!MainActivity.fragmentsTransitioning){ 
	    		TextView connectTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				connectTitle.setText("Media");
				Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
		    	backInToolsButton.setVisibility(View.GONE);
				ImageView connectSecondBar = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
				connectSecondBar.setImageResource(R.drawable.tools_bar_media_chosen);
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_left);
				fragmentTransaction.replace(R.id.replaceThisForConnect,
						MainActivity.infoFragment);
				fragmentTransaction.commit();
				
				MainActivity.fragmentsTransitioning = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {   
				    public void run(){
				    	MainActivity.fragmentsTransitioning = false;
				    }
				}, 400); 
				MainActivity.selectedToolsPage = "Media";
	    	}
		}catch(Exception e){}
	}

    /**
     * Only hides the back button. It has no try block, so if the fragment is detached, the null
     * from getActivity() throws to the caller.
     */
    public void gotTwitterFeed() {
    	Button backInToolsButton = (Button)getActivity().findViewById(R.id.backInToolsButton);
    	backInToolsButton.setVisibility(View.GONE);
	}

	/**
	 * Offers the back press to each child fragment in turn. Each try block is independent, so
	 * several can run, and each one that returns normally also clicks the back button. The
	 * failures count the blocks that threw; with nine blocks, "> 8" means the quit broadcast is
	 * sent only when all nine threw.
	 */
	public void backIntercepted() {
		int failures = 0;
		try{
			MainActivity.languageDetailsFragment.backIntercepted();
			((Button)getActivity().findViewById(R.id.backInToolsButton)).performClick();
		}catch(Exception e){failures++;}
		try{
			watchLiveFragment.backIntercepted();
			((Button)getActivity().findViewById(R.id.backInToolsButton)).performClick();
		}catch(Exception e){failures++;}
		try{
			ltgList.backIntercepted();
			((Button)getActivity().findViewById(R.id.backInToolsButton)).performClick();
		}catch(Exception e){failures++;}
		try{
			MainActivity.myHuddlesFragment.backIntercepted();
			((Button)getActivity().findViewById(R.id.backInToolsButton)).performClick();
		}catch(Exception e){failures++;}
		try{
			MainActivity.myHuddleMembersFragment.backIntercepted();
			((Button)getActivity().findViewById(R.id.backInToolsButton)).performClick();
		}catch(Exception e){failures++;}
		try{
			MainActivity.createHuddleFragment.backIntercepted();
			((Button)getActivity().findViewById(R.id.backInToolsButton)).performClick();
		}catch(Exception e){failures++;}
		try{
			createHuddleMemberFragment.backIntercepted();
			((Button)getActivity().findViewById(R.id.backInToolsButton)).performClick();
		}catch(Exception e){failures++;}
		try{
			MainActivity.shapesFragment.backIntercepted();
			((Button)getActivity().findViewById(R.id.backInToolsButton)).performClick();
		}catch(Exception e){failures++;}
		try{
			MainActivity.shapeDetailsFragment.backIntercepted();
			((Button)getActivity().findViewById(R.id.backInToolsButton)).performClick();
		}catch(Exception e){failures++;}
		// For example, if only the shapes block returns normally, failures is 8, so no quit
		// broadcast is sent; that block's back click handles the press instead.
		if(failures > 8){
			Intent i = new Intent();
			i.setAction("CALL_IT_QUITS");
			getActivity().sendBroadcast(i);
		}
	}

	/**
	 * Makes connectTopBar visible. Like gotTwitterFeed, it has no try block and needs an attached
	 * activity.
	 */
	public void checkForActive() {
		ImageView connectTopBar = (ImageView)getActivity().findViewById(R.id.connectTopBar);
		connectTopBar.setVisibility(View.VISIBLE);
    	
	}
}
