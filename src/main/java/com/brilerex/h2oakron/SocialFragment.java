/*
 * Runs the Connect section: it swaps four child fragments (groupList, groupsFragment,
 * wellFragment, vimeoFragment) into the replaceThisForConnect container and keeps the section's
 * title, back button and tab bar image in step with them. The page methods share two static
 * MainActivity fields: fragmentsTransitioning, which blocks another switch for 400 ms after each
 * one, and selectedConnectPage, which records the current page. Once the activity is created, the
 * group list is put in after 500 ms and the cover view is hidden 100 ms later. Meanwhile a
 * one-shot layout listener fills that cover with a scrollable list built from GroupsService.
 * Touches on the list are read as taps, scrolls or horizontal swipes, and swipes go out as
 * SWIPED_LEFT or SWIPED_RIGHT broadcasts.
 */
package com.brilerex.h2oakron;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The child fragments are created once in onActivityCreated and reused by every page switch, so
 * each replace call shows the same instance again.
 */
public class SocialFragment extends Fragment {

	TwitterArrayAdapter adapter;
	
	public GroupList groupList;
	public GroupsFragment groupsFragment;
	public WellFragment wellFragment;
	public VimeoFragment vimeoFragment;

    /**
     * Static, so it is shared by every touch listener of every instance. Each ACTION_DOWN clears
     * it, and a cancel or a scroll of more than 20 px sets it, which blocks swipe broadcasts at
     * ACTION_UP.
     */
    public static boolean scrolling = false;

	RelativeLayout rl;
	View view;
	
	boolean retrievingFeedFromPull = false;
	boolean addedFooter = false;
	boolean addedAdapter = false;
	
	ScrollView sv;
	/**
	 * Running row index. Each row's tag equals its position in the GroupsService lists, and the
	 * row's click handler reads that position back.
	 */
	int rowTag;

	/**
	 * Played on the list scroll view when another page is chosen. Fill-after keeps the view at the
	 * animation's end state until its rows are removed.
	 */
	Animation slideOutLeft;

    /**
     * Scroll offsets taken at ACTION_DOWN (oldScroll) and at ACTION_UP (scrollPosition), shared by
     * the list and all its rows. Their difference decides whether a gesture was a scroll.
     */
    float scrollPosition = 0;
    float oldScroll = 0;
	
	ProgressBar loadingSpinner;
	ImageView loadingSpinnerBG;
	
	/**
	 * Minimum horizontal travel in pixels for a swipe. It stays 0 until the layout listener sets
	 * it.
	 */
	int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;

    public View.OnTouchListener gestureListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("Social","Creating");
	
		
		view = inflater.inflate(R.layout.social_fragment, container, false);
		
		return view ;
	}
                 
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		 if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			 
		 }
		 else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

		 };
	}
	
	/**
	 * Runs after the activity's views exist, which the lookups by id in the activity need. The
	 * child fragments made here are the ones every later page switch reuses.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


        Log.v("Social Activity","Creating");
        
        try{
	        // A failed lookup, such as the button not being in the activity's layout, is swallowed
	        // so that setup continues.
	        Button back = (Button)getActivity().findViewById(R.id.backInSocialButton);
	        back.setVisibility(View.GONE);
        }catch(Exception e){
        	
        }
        
        groupsFragment = new GroupsFragment();
        groupList = new GroupList();
        wellFragment = new WellFragment();
        vimeoFragment = new VimeoFragment();


    	// Marks Groups as current before the delayed switch. A page method that runs within the
    	// next 500 ms changes this value, and the delayed code then leaves that page in place.
    	MainActivity.selectedConnectPage = "Groups";

	    slideOutLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
    	slideOutLeft.setFillAfter(true);	

    	// The group list goes in 500 ms later and the cover is hidden 100 ms after that, so the
    	// cover stays over the container until the first page is in.
    	new Handler().postDelayed(
				new Runnable() {
				    public void run() {
				    	// The section may have been left, or the app sent to the background, by now.
				    	if (getActivity() == null) return;

				    	// A page that the user picked meanwhile stays.
				    	if (MainActivity.selectedConnectPage.equals("Groups")) {
				    	FragmentManager fm = getActivity().getSupportFragmentManager();
	                    FragmentTransaction ft = fm.beginTransaction();
		                ft.replace(R.id.replaceThisForConnect, groupList);
		                // commitAllowingStateLoss is used because this runs late, and the activity
		                // may have saved its state by then. A plain commit throws in that case.
		                ft.commitAllowingStateLoss();
				    	}
		   				
		   				new Handler().postDelayed(
		    						new Runnable() {
		    						    public void run() {
		    						    	try{
		    						    	// The activity is read again because it may be gone
		    						    	// after the extra 100 ms. Any failure here is
		    						    	// swallowed.
		    						    	RelativeLayout covering = (RelativeLayout)getActivity().findViewById(R.id.coverForFragment);
		    						    	covering.setVisibility(View.GONE);
		    						    	}catch(Exception e){
		    						    		
		    						    	}

		    						    }
		    						}, 100);
				    	
				    }
				}, 500);

		// The list is built on the cover's first layout rather than here, so it is made once the
		// cover has been laid out. The listener removes itself on that first call.
		RelativeLayout covering = (RelativeLayout)getActivity().findViewById(R.id.coverForFragment);
		covering.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListenerHere);

	
	
	}
	

	
	/**
	 * Asks the group list to reload. Any exception is printed and not rethrown.
	 */
	public void refreshGroups(){
		
		try{
		groupList.refreshVideos();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Goes back from the group list to groupsFragment, with the Groups title and no back button.
	 * Like the other page methods, it does nothing while fragmentsTransitioning is set, and any
	 * exception, such as a null activity after detach, is swallowed.
	 */
	public void backFromGroupList(){
		try{

		if (!MainActivity.fragmentsTransitioning){

	        Button back = (Button)getActivity().findViewById(R.id.backInSocialButton);
	        back.setVisibility(View.GONE);
		
	        TextView socialTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
	        socialTitle.setText("Groups");
	        
	        FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.show_twitter,R.anim.hide_facebook);
            ft.replace(R.id.replaceThisForConnect, groupsFragment);
            ft.commit();     
			
            // Set after the commit and cleared by the handler 400 ms later. Each page method
            // checks it first, so taps during that window are dropped.
            MainActivity.fragmentsTransitioning = true;
			
			new Handler().postDelayed(
					new Runnable() {
					    public void run() {

	    					MainActivity.fragmentsTransitioning = false;
					    	

					    }
					}, 400);
			
		}
		
		}catch(Exception e){
			
		}		
	}
	
	/**
	 * Switches to the group list and marks the Groups tab image. It then slides the list scroll
	 * view out and empties it once 400 ms have passed.
	 */
	public void groupsPressed(){

try{
		
		if (!MainActivity.fragmentsTransitioning){

	        Button back = (Button)getActivity().findViewById(R.id.backInSocialButton);
	        back.setVisibility(View.GONE);
	        
	        TextView socialTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
	        socialTitle.setText("Groups");
		
	        ImageView iv = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
	        iv.setImageResource(R.drawable.connect_bar_groups_chosen);	
	        
	        FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.show_twitter,R.anim.hide_facebook);
        	ft.replace(R.id.replaceThisForConnect, groupList);
            ft.commit();     
			
            MainActivity.fragmentsTransitioning = true;
			
			new Handler().postDelayed(
					new Runnable() {
					    public void run() {

	    					MainActivity.fragmentsTransitioning = false;
					    	

					    }
					}, 400);
			
			// sv is built by the layout listener. If it is still null, the throw comes after the
			// commit and the flag, and the catch leaves selectedConnectPage unchanged.
			sv.startAnimation(slideOutLeft);
			
			// Posting on sv runs the removal on the UI thread after the 400 ms slide, so the rows
			// disappear only after the animation has played.
			sv.postDelayed(
					new Runnable() {
					    public void run() {
					    	sv.removeAllViews();
					    }
					}, 400);
			
			MainActivity.selectedConnectPage = "Groups";
			
		}
		
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Same steps as groupsPressed, with wellFragment, The Well title and the Well tab image. The
	 * animation depends on the page being left.
	 */
	public void wellPressed(){
		

try{
		
		if (!MainActivity.fragmentsTransitioning){

	        Button back = (Button)getActivity().findViewById(R.id.backInSocialButton);
	        back.setVisibility(View.GONE);
	        
	        TextView socialTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
	        socialTitle.setText("The Well");
	        
	        ImageView iv = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
	        iv.setImageResource(R.drawable.connect_bar_well_chosen);
	        
	        FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // Coming from Stories, it uses the same animation pair as the Groups switches. From
            // any other page, the new page slides in from the right. The check reads the previous
            // page, before selectedConnectPage is set to Well below.
            if (MainActivity.selectedConnectPage.equals("Stories")){
		        ft.setCustomAnimations(R.anim.show_twitter,R.anim.hide_facebook);
            }else{
        		ft.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left);
            }
            
        	ft.replace(R.id.replaceThisForConnect, wellFragment);
            ft.commit();     
			
            MainActivity.fragmentsTransitioning = true;
			
			new Handler().postDelayed(
					new Runnable() {
					    public void run() {

	    					MainActivity.fragmentsTransitioning = false;
					    	

					    }
					}, 400);
			
			sv.startAnimation(slideOutLeft);
			
			sv.postDelayed(
					new Runnable() {
					    public void run() {
					    	sv.removeAllViews();
					    }
					}, 400);
			
			MainActivity.selectedConnectPage = "Well";
			
		}
		
		}catch(Exception e){ };
		
	}
	
	/**
	 * Opens the group list from a category. While GroupsService.mainCategories is still empty, it
	 * only shows a dialog asking the user to retry. Otherwise the back button and title are
	 * updated even during a transition, and only the fragment switch waits on the flag. The switch
	 * itself is not inside a try.
	 */
	public void lifeGroupsPressed(){
		
		if(GroupsService.mainCategories.size() == 0){
			
			ContextThemeWrapper cw = null;
			// The Holo dialog theme exists only from Honeycomb on. Older versions get a light
			// theme with no title bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				cw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
			}else{
				cw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar);
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(cw);
		    	builder
		    		.setCancelable(true)
		    		.setTitle("Loading Groups...")
		    		.setMessage("Still loading groups. Please try again in a few seconds.")
		    	    .setNegativeButton("Close",
		    	      new DialogInterface.OnClickListener() {
		    	      public void onClick(DialogInterface dialog, int id) {
		    	        dialog.dismiss();
		    	    }
		    	});
		    	    AlertDialog alert = builder.create();
		    	    alert.show();
			
		}else{
	    
		try{
		 
			 Button back = (Button)getActivity().findViewById(R.id.backInSocialButton);
		     back.setVisibility(View.VISIBLE);
	        
		     TextView socialTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
			 // The title shows MainActivity.chosenSmallGroup, except that the value Life Groups is
			 // shown as Groups.
			 socialTitle.setText(MainActivity.chosenSmallGroup);	    
		     if (MainActivity.chosenSmallGroup.equals("Life Groups")){
		    	 socialTitle.setText("Groups");	    		 
		     }
		}catch(Exception e){ };

		
		if (!MainActivity.fragmentsTransitioning){

	        FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
    		ft.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left);
        	ft.replace(R.id.replaceThisForConnect, groupList);
            ft.commit();     
			
            MainActivity.fragmentsTransitioning = true;
			
			new Handler().postDelayed(
					new Runnable() {
					    public void run() {

	    					MainActivity.fragmentsTransitioning = false;
					    	

					    }
					}, 400);
					    	
		}
		
		}		
	}
	
	/**
	 * Same steps as groupsPressed, with vimeoFragment, the Stories title and tab image, and a
	 * slide-in from the right.
	 */
	public void storiesPressed(){
		try{
	
			if (!MainActivity.fragmentsTransitioning){
			

				TextView socialTitle = (TextView)getActivity().findViewById(R.id.connectTitle);
				socialTitle.setText("Stories");
				
		        Button back = (Button)getActivity().findViewById(R.id.backInSocialButton);
		        back.setVisibility(View.GONE);

		        ImageView iv = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
		        iv.setImageResource(R.drawable.connect_bar_stories_chosen);
	
		        FragmentManager fm = getActivity().getSupportFragmentManager();
		        FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left);
		        ft.replace(R.id.replaceThisForConnect, vimeoFragment);
		        ft.commit();     
				
		        MainActivity.fragmentsTransitioning = true;
				
				new Handler().postDelayed(
						new Runnable() {
						    public void run() {
		
		    					MainActivity.fragmentsTransitioning = false;
						    	
		
						    }
						}, 400);
				
				sv.startAnimation(slideOutLeft);
				
				sv.postDelayed(
						new Runnable() {
						    public void run() {
						    	sv.removeAllViews();
						    }
						}, 400);
				
				MainActivity.selectedConnectPage = "Stories";
				
			}

		}catch(Exception e){ };
	}

	/**
	 * Only marks the Give tab image. No fragment is switched and no flag is checked.
	 */
	public void givePressed(){
		try{
		
        ImageView iv = (ImageView)getActivity().findViewById(R.id.connectSecondBar);
        iv.setImageResource(R.drawable.connect_bar_give_chosen);
		}catch(Exception e){}
	
	}
	
	/**
	 * Sends a CALL_IT_QUITS broadcast through the activity. There is no try here, so a detached
	 * fragment throws.
	 */
	public void backIntercepted(){
		
		Intent intent = new Intent();
		intent.setAction("CALL_IT_QUITS");
		getActivity().sendBroadcast(intent);
		
	}
	
	/**
	 * Makes the top bar image visible and checks nothing else.
	 */
	public void checkForActive(){
		 ImageView iv = (ImageView)getActivity().findViewById(R.id.connectTopBar);
		 iv.setVisibility(View.VISIBLE);
	}
	

	public void gotTwitterFeed(){
}
	

	
    String screenSizeLocal = "Unknown";
	/**
	 * One-shot layout listener that builds the group list inside the cover view. After its first
	 * call it is no longer registered.
	 */
	public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere
	 = new ViewTreeObserver.OnGlobalLayoutListener() {
	     public void onGlobalLayout() {

	    	 RelativeLayout covering = (RelativeLayout)getActivity().findViewById(R.id.coverForFragment);

	    	 Log.v("Home Height","INFOrlrl Content Height: " + covering.getHeight());
	    	 
	         // removeOnGlobalLayoutListener exists only from Jelly Bean on, so older versions use
	         // the older method name. Removing the listener first means later layouts do not add a
	         // second list.
	         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	        	 covering.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	         } else {
	        	 covering.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	         }
	    	 
	         // Scales the dp sizes below to pixels. At density 2.0, for example, an 80 dp row
	         // becomes 160 px.
	         float density = getResources().getDisplayMetrics().density;
	         // 120 dp, as on the other pages: a smaller move is a tap, not a swipe.
	         REL_SWIPE_MIN_DISTANCE = (int) (120.0f * getResources().getDisplayMetrics().densityDpi / 160.0f + 0.5);

		 		sv = new ScrollView(getActivity());
		 		sv.setLayoutParams(new ViewGroup.LayoutParams(
		 			    ViewGroup.LayoutParams.FILL_PARENT,
		 			    ViewGroup.LayoutParams.FILL_PARENT));
		 		
		        sv.setBackgroundColor(Color.TRANSPARENT);
		        
		        sv.setVerticalFadingEdgeEnabled(false);
		        
		        // ll2 holds the rows. It is the scroll view's single child, as a ScrollView
		        // accepts only one.
		        final LinearLayout ll2 = new LinearLayout(getActivity());
		        ll2.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
		        ll2.setBackgroundColor(Color.TRANSPARENT);

		        
		        ll2.setOrientation(LinearLayout.VERTICAL);
		        
		       // Horizontal swipes that are not part of a scroll are broadcast to the activity
		       ll2.setOnTouchListener(new View.OnTouchListener(){
		        
		        	 // Start x and latest x of the gesture, in the list's own coordinates. 0 is
		        	 // the reset value after a gesture.
		        	 private int initialx = 0;
		             private int currentx = 0;
		             
		 			@Override
		 			public boolean onTouch(View v, MotionEvent event) {
		 				if (event.getAction() == MotionEvent.ACTION_DOWN){
		 	                
		 	                scrolling = false;

		 					initialx = (int)(event.getX());
		 					currentx = (int)(event.getX());
		 	                // The height here is FILL_PARENT, which is -1, so the integer quotient
		 	                // is the negated scroll offset in pixels: scrollY 300 gives -300. Only
		 	                // differences between these values are used.
		 	                oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
           				}
		 				
		 		         if (event.getAction() == MotionEvent.ACTION_MOVE){
		 		        	 currentx = (int)(event.getX());
           				}
		 		         
		 		        // A cancel, as when the parent scroll view takes the gesture over for
		 		        // scrolling, counts as a scroll and clears the start x.
		 		        if (event.getAction() == MotionEvent.ACTION_CANCEL){
		 		         	//Stop Scrolling
		 		        	
	                        scrolling = true;

		 		        	initialx = 0;
           				}
		 		        
		 		        if (event.getAction() == MotionEvent.ACTION_UP){
		 		        	
		 		         	scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
		 		        	
		 		        	 
		 		        	 if (scrolling == true){

		 		        		 Log.v("Scroll Check","Was Scrolling");
		 		        	 }
		 		        	 
		 		        	 // Absolute change in scroll offset between down and up. More than 20
		 		        	 // px, for example from -100 to -150, marks the gesture as a scroll,
		 		        	 // which rules out a swipe.
		 		        	 float absoluteValue = 0;
		 		        	 if (scrollPosition - oldScroll < 0){
		 		        		 
		 		        		 absoluteValue = (scrollPosition - oldScroll) * -1;
		 		        		 
		 		        	 }else{
		 		        		 absoluteValue = scrollPosition - oldScroll;

		 		        	 }

		 		        	 if (absoluteValue > 20){
		 		        		 scrolling = true;
		 		        	 }
		 		        	 
		                	if (initialx == 0){

	                            Log.v("Returned","Falsed");
		                	}
		                	
		        	            // Leftward travel means initialx is larger than currentx by more
		        	            // than REL_SWIPE_MIN_DISTANCE.
		        	            if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false){
	                              
		                        	// With a 240 px minimum, a touch that moves from x 500 to x
		                        	// 200 travels 300 px left and sends SWIPED_LEFT.
		                        	Intent intent = new Intent();
        							intent.setAction("SWIPED_LEFT");
        							getActivity().sendBroadcast(intent);	            	        		

		        	  				initialx = 0;
		  		 		        	currentx = 0;
		        	            	return true;
		                        
		        	            }else if ((initialx - currentx)*-1 > REL_SWIPE_MIN_DISTANCE && scrolling == false){

		        		        	// The negated difference tests rightward travel. From x 100 to
		        		        	// x 400 it is 300, which passes a 240 px minimum.
		        		        	Log.v("Swiped Right","Media Swiped Right");
		        		        	
			                        Intent intent = new Intent();
									intent.setAction("SWIPED_RIGHT");
									getActivity().sendBroadcast(intent);	            	        		

            	  				
		        	  				initialx = 0;
		  		 		        	currentx = 0;

	            	        		return true;
		                        } 
		        	            
		                        if (scrolling == true){
	                                Log.v("Flipped Scrolling","Flipped");
		                        }
		                        
		                        
	  		 		        	initialx = 0;
	  		 		        	currentx = 0;
		                }
	                        
		        	        	// Returning true for every event keeps the list receiving the rest
		        	        	// of the gesture after ACTION_DOWN.
		        	        	return true;
		        	        
		 		        
		 		         }
		        });
		        
			 		sv.addView(ll2);

                    View divider = null;

                    // rowTag restarts at 0 so that each row's tag equals its loop index g.
                    rowTag = 0;
	                // Rows read parallel GroupsService lists by index. If any of them is shorter
	                // than officialNames, the exception ends the loop, the rows built so far stay,
	                // and the scroll view is still added below.
	                try{
			        for (int g = 0; g < GroupsService.officialNames.size(); g++){

			        	RelativeLayout rl = new RelativeLayout(getActivity());
			        	
			        	
			        	// Rows are 80 dp high on phones and 120 dp on tablets, with an image of
			        	// the same height that is 107 dp wide on phones and 160 dp on tablets.
			        	if (!MainActivity.isTablet){
							rl.setLayoutParams(new ViewGroup.LayoutParams(
								    ViewGroup.LayoutParams.FILL_PARENT,
								    (int) (80 * density)));
			        	}else{
			        		rl.setLayoutParams(new ViewGroup.LayoutParams(
								    ViewGroup.LayoutParams.FILL_PARENT,
								    (int) (120 * density)));
			        	}
			        	
						rl.setBackgroundColor(Color.WHITE);

				        rl.setTag(rowTag);
	
				        
						ImageView eventImage = new ImageView(getActivity());
						// Ids 1400 and 400 anchor the RIGHT_OF and BELOW rules. Each row is its
						// own RelativeLayout, so in every row the same ids resolve to that row's
						// children.
						eventImage.setId(1400);
						RelativeLayout.LayoutParams ivParams;
						

						
						if (MainActivity.isTablet == true){
							ivParams = new RelativeLayout.LayoutParams(
									(int) (160 * density), (int) (120 * density));
						}else{
							ivParams = new RelativeLayout.LayoutParams(
									(int) (107 * density), (int) (80 * density));
						}
						// These margins are raw pixels and are not scaled by density.
						ivParams.setMargins(-4,0,5,0);
	
						eventImage.setImageBitmap(GroupsService.campusPictures.get(g));
						  eventImage.setAdjustViewBounds(true);
						  eventImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						
						rl.addView(eventImage,ivParams);
	
						RelativeLayout.LayoutParams textParams = null;
						TextView newText = new TextView(getActivity().getBaseContext());

				    	 if (!MainActivity.isTablet){
								textParams = new RelativeLayout.LayoutParams(
									    ViewGroup.LayoutParams.FILL_PARENT,
									    (int) (40 * density));
				    	 }else{
				    			textParams = new RelativeLayout.LayoutParams(
									    ViewGroup.LayoutParams.FILL_PARENT,
									    (int) (60 * density));
				    	 }
						
				    	 newText.setId(400);
				    	 newText.setTextColor(Color.BLACK);
	
				    	   if (!MainActivity.isTablet){
			        			 newText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			        		 }else{
			        			 newText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
			 					newText.setPadding((int) (10 * density),0,(int) (10 * density),0);
			             	
			        		 }
				    	   
				    	   newText.setSingleLine(true);
				    	   newText.setEllipsize(TextUtils.TruncateAt.END);
				    	   newText.setText(GroupsService.officialNames.get(g));
						   newText.setTypeface(MainActivity.openSans);
				    	   newText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				    	   
						if (!MainActivity.isTablet){
							textParams.setMargins((int) (10 * density),(int) (8 * density),(int) (10 * density),0);

			        		 }else{
							textParams.setMargins((int) (10 * density),(int) (8 * density),(int) (10 * density),0);
			        		 }
	
						
						textParams.addRule(RelativeLayout.RIGHT_OF,1400);
				    	 rl.addView(newText,textParams);
	       
	       				    	 RelativeLayout.LayoutParams dateTimeParams = null;
	       						TextView newTextDateTime = new TextView(getActivity().getBaseContext());

	       				    	 if (!MainActivity.isTablet){
	       								dateTimeParams = new RelativeLayout.LayoutParams(
	       									    ViewGroup.LayoutParams.FILL_PARENT,
	       									   (int) (40 * density));
	       				    	 }else{
	       				    			dateTimeParams = new RelativeLayout.LayoutParams(
	       									    ViewGroup.LayoutParams.FILL_PARENT,
	       									    (int) (60 * density));
	       				    	 }

	       				    	newTextDateTime.setTextColor(Color.GRAY);
	       				    	   if (!MainActivity.isTablet){
	       				    		newTextDateTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	       				    		}else{
	       				    			newTextDateTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,26);
	       								newTextDateTime.setPadding((int) (10 * density),0,(int) (10 * density),0);
	       				             	
	       				    			}
       				    	   
       				    	  newTextDateTime.setSingleLine(true);
       				    	  newTextDateTime.setEllipsize(TextUtils.TruncateAt.END);
       				    	  newTextDateTime.setText(GroupsService.locationDetails.get(g));
       				    	  newTextDateTime.setTypeface(MainActivity.openSans);
       				    	  newTextDateTime.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	       				    	   
       				    	// On phones the name is 40 dp tall from a top margin of 8 dp, so it
       				    	// ends at 48 dp. The -15 dp margin starts the location line at 33 dp,
       				    	// and it ends at 73 dp, inside the 80 dp row.
       				    	if (MainActivity.isTablet == true){
       							dateTimeParams.setMargins((int) (10 * density),(int) (-15 * density),(int) (10 * density),0);	
					    	}else{
									dateTimeParams.setMargins((int) (10 * density),(int) (-15 * density),(int) (10 * density),0);
					    	}
						
       				    	dateTimeParams.addRule(RelativeLayout.BELOW,400);
       				    	dateTimeParams.addRule(RelativeLayout.RIGHT_OF,1400);
       				    	rl.addView(newTextDateTime,dateTimeParams);
       				    	
							divider = new View(getActivity());

							RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT,
									1);
							
					    	// A 1 px line along the row's bottom edge separates it from the next
					    	// row.
					    	dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

					        divider.setBackgroundColor(Color.LTGRAY);
	
							rl.addView(divider,dividerParams);
	        					 
	        				// A tap opens a dialog with the group's name, location and leaders,
	        				// chosen by the row's tag. leaderDetails is read only here, so it must
	        				// also cover every index.
	        				rl.setOnClickListener(new View.OnClickListener() {
	        					 public void onClick(View v) {
	        					  
	        					  ContextThemeWrapper cw = null;
	        					  	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	        					  		cw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
	        					  	}else{
	        					  		cw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar);
	        					  	}
	        					  
	        						AlertDialog.Builder builder = new AlertDialog.Builder(cw);
	        						builder.setCancelable(true);
	        						builder.setTitle(GroupsService.officialNames.get((Integer) v.getTag()));
	        						builder.setMessage("Time and Location: " + GroupsService.locationDetails.get((Integer) v.getTag()) + "\n\n" + "Leader(s): " + GroupsService.leaderDetails.get((Integer) v.getTag()));
	        						builder.setNegativeButton("Close",
	        			    	      new DialogInterface.OnClickListener() {
	        			    	      public void onClick(DialogInterface dialog, int id) {
	        			    	        dialog.dismiss();
	        			    	    }
	        			    	});
	        							AlertDialog alert = builder.create();
	        			    	    	alert.show();

	        					 }
	        					}); 
	        				
	        				
		                    // Same swipe test as the list's listener, but it returns false when no
		                    // swipe is found. The row's own touch handling then still runs, so a
		                    // tap reaches the click listener.
		                    rl.setOnTouchListener(new View.OnTouchListener(){
		 	        
		 	        			 private int initialx = 0;
		 	        			 private int currentx = 0;
		 		             
		 		 			@Override
		 		 			public boolean onTouch(View v, MotionEvent event) {
		 		 				if (event.getAction() == MotionEvent.ACTION_DOWN){

		                            scrolling = false;


                                    initialx = (int)(event.getX());
                                    currentx = (int)(event.getX());
                                    oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                                }

		 		 				if (event.getAction() == MotionEvent.ACTION_MOVE){
		 		 					currentx = (int)(event.getX());
                                }

		 		 				if (event.getAction() == MotionEvent.ACTION_CANCEL){
		 		 					//Stop Scrolling

                                    scrolling = true;

		 		 					initialx = 0;
		                        }

		 		 				if (event.getAction() == MotionEvent.ACTION_UP){

		                            scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;


		                            float absoluteValue = 0;
		                            if (scrollPosition - oldScroll < 0){

		                                absoluteValue = (scrollPosition - oldScroll) * -1;

		                            }else{
		                                absoluteValue = scrollPosition - oldScroll;

		                            }

		                            if (absoluteValue > 20){
		                                scrolling = true;
		                            }
		 		        	
			        	            if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && scrolling == false){
		                              
                                        Intent intent = new Intent();
                                        intent.setAction("SWIPED_LEFT");
                                        getActivity().sendBroadcast(intent);   	                	  				
                                        initialx = 0;
                                        currentx = 0;
                                        // Returning true on a swipe's ACTION_UP keeps the event
                                        // from the row's own touch handling, where the click is
                                        // fired, so a swipe opens no dialog.
                                        return true;

                                    }else if ((initialx - currentx)*-1 > REL_SWIPE_MIN_DISTANCE && scrolling == false){

                                        Intent intent = new Intent();
                                        intent.setAction("SWIPED_RIGHT");
                                        getActivity().sendBroadcast(intent);

                                        initialx = 0;
                                        currentx = 0;

		        	        		return true;
		                        } 
                                    
                                    initialx = 0;
                                    currentx = 0;
                        }
		        			
		        	        	return false;
		        	        
		 		        
		 		         }

		 		 			
		 		 		}); 
	
						
						ll2.addView(rl);
						
						rowTag+=1;
			        	
	        }
	           }catch(Exception e){
	        	   
	        	   
	           }
			    // The scroll view is added to the cover even when row building stopped part way
			    // through.
			    covering.addView(sv);

	 }


 };
}
