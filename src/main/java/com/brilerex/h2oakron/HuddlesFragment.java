/*
 * Shows the huddles page: it inflates its layout, hides a back button that belongs to the hosting
 * activity, then fills a container with three image buttons sized from the container's measured
 * dimensions. Those dimensions are zero until layout, so the buttons are built in a one-shot
 * global layout listener registered in onActivityCreated. Each button only sends a broadcast
 * ("SHOW_MY_HUDDLES", "SHOW_SHAPES_FRAGMENT" or "SHOW_WHITEBOARD") through the activity, and
 * whatever receives it decides what to show.
 */
package com.brilerex.h2oakron;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

public class HuddlesFragment extends Fragment {

	View view;
	float scrollPosition = 0;
	float oldScroll = 0;
	public static boolean scrolling;
	public View.OnTouchListener gestureListener;
	/**
	 * Swipe thresholds in pixels, zero until the layout listener sets them from the screen
	 * density.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	
	public HuddlesFragment() {
		
    }

	    @SuppressWarnings("deprecation")
		@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	Log.d("Tools", "Creating Tools");

	        // Inflate the layout for this fragment
			view = inflater.inflate(R.layout.huddle_fragment, container, false);

	        return view;
	      }

	    @Override  
	    public void onActivityCreated(Bundle savedInstanceState) {
		   super.onActivityCreated(savedInstanceState);
		   
		   Log.v("Social Activity", "Creating");
		   // findViewById returns null when the activity has no such button; the catch then skips
		   // hiding it.
		   try{
			   ((Button) getActivity().findViewById(R.id.backInToolsButton)).setVisibility(View.GONE);
		   } catch(Exception e){
			   
		   }

		   LinearLayout buttonContainer = (LinearLayout) getActivity().findViewById(R.id.buttonContainer);
		  // If the container is not found, this throws and the catch leaves the page with no
		  // buttons.
		  try{
			   ViewTreeObserver vto = buttonContainer.getViewTreeObserver();
			   vto.addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
		  } catch (Exception e){
			  
		  }
	   }  	   
		   
		   // Adds the buttons once the container has been measured
		   public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {

			   // Removing itself first matters: adding buttons triggers another layout pass, and a
			   // listener that was still registered would add a second set.
			   @SuppressWarnings("deprecation")
				@Override
			   public void onGlobalLayout() {
				   LinearLayout buttonContainer= (LinearLayout) getActivity().findViewById(R.id.buttonContainer);

				   Log.v("Home Height", "INFOrlrl Content Height: " + buttonContainer.getHeight());
				   // The removal method was renamed in Jelly Bean (API 16); older versions only
				   // have the deprecated name.
				   if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
				   {
					   buttonContainer.getViewTreeObserver()
					   .removeGlobalOnLayoutListener(this);
				   } else {
					   buttonContainer.getViewTreeObserver()
					   .removeOnGlobalLayoutListener(this);
				   }

				   final float scale = getResources().getDisplayMetrics().density;
				   int height;
				   int width;
				   height =  buttonContainer.getHeight();
				   width =  buttonContainer.getWidth();
				   // Swaps so that height is always the longer side. For example, a container 1080
				   // wide and 600 tall gives height 1080 and width 600.
				   if (height < width){
					   int temp = height;
					   height = width;
					   width = temp;
				   }

				   Log.v("Dimensions", "View Dimensions are: " + width + " and " + height);

				   DisplayMetrics metrics = getResources().getDisplayMetrics();

				   // Converts fixed dp values to pixels with densityDpi/160, adding 0.5 to round.
				   // At 320 dpi, 120, 250 and 200 become 240, 500 and 400.
				   REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
				   REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * metrics.densityDpi / 160.0f + 0.5);
				   REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * metrics.densityDpi / 160.0f + 0.5);


		    	    Button myHuddlesButton = new Button(getActivity().getBaseContext());
					
					
					LinearLayout.LayoutParams myHuddlesLayoutParams;
					// Each button is about 98% of the longer side wide and a third of it tall,
					// multiplying before dividing so integer division loses little. With height
					// 1020 that gives 1000 by 340.
					if (!MainActivity.isTablet)
						myHuddlesLayoutParams = new LinearLayout.LayoutParams(height*2000/2040, height/3);
					else
						myHuddlesLayoutParams = new LinearLayout.LayoutParams(height*2000/2040, height/3);

					
					myHuddlesButton.setBackgroundResource(R.drawable.huddle_page_my_huddles_android);
					myHuddlesButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

					myHuddlesButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							   // A click only broadcasts an action string through the activity;
							   // the receiver does the navigation.
							   Intent huddleIntent = new Intent();
							   huddleIntent.setAction("SHOW_MY_HUDDLES");
							   getActivity().sendBroadcast(huddleIntent);
						}
					});

					// The first button is added with no margins; the two after it get negative
					// left margins.
					buttonContainer.addView(myHuddlesButton, myHuddlesLayoutParams);
					
					

	    	    Button huddleShapesButton = new Button(getActivity().getBaseContext());
				
				LinearLayout.LayoutParams huddleShapesLayoutParams;
				if (!MainActivity.isTablet)
					huddleShapesLayoutParams = new LinearLayout.LayoutParams((height*2000)/2040, height/3);
				else
					huddleShapesLayoutParams = new LinearLayout.LayoutParams((height*2000)/2040, height/3);

				
				huddleShapesButton.setBackgroundResource(R.drawable.huddle_page_shapes_android);
				huddleShapesButton.setGravity(Gravity.CENTER);
				// Let overhang be the scaled width minus the container width. The left margin is
				// minus half of it and the right margin is all of it, so height 1020 and width 600
				// give an overhang of 400 and margins of -200 and 400.
				if (!MainActivity.isTablet){
					huddleShapesLayoutParams.setMargins(-((height*200)/204 - width)/2,0,((height*200)/204 - width),0);
				} else{
					huddleShapesLayoutParams.setMargins(-((height*2000)/2040 - width)/2,0,((height*2000)/2040 - width),0);
				}
				huddleShapesButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						   Intent shapesIntent = new Intent();
						   shapesIntent.setAction("SHOW_SHAPES_FRAGMENT");
						   getActivity().sendBroadcast(shapesIntent);
					}
				});
				
				buttonContainer.addView(huddleShapesButton, huddleShapesLayoutParams);

	    	    Button whiteboardButton = new Button(getActivity().getBaseContext());
				
				LinearLayout.LayoutParams whiteboardLayoutParams;
				if (!MainActivity.isTablet)
					whiteboardLayoutParams = new LinearLayout.LayoutParams((height*2000)/2040, height/3);
				else
					whiteboardLayoutParams = new LinearLayout.LayoutParams((height*2000)/2040, height/3);

				
				whiteboardButton.setBackgroundResource(R.drawable.huddle_page_whiteboard_android);
				whiteboardButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
				// The whiteboard button's left margin is minus the whole overhang; with the same
				// sizes its margins are -400 and 400.
				whiteboardLayoutParams.setMargins((-((height*2000)/2040 - width)),0,((height*2000)/2040 - width),0);
				
				whiteboardButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						   Intent whiteboardIntent = new Intent();
						   whiteboardIntent.setAction("SHOW_WHITEBOARD");
						   getActivity().sendBroadcast(whiteboardIntent);
					}
				});
				
				buttonContainer.addView(whiteboardButton, whiteboardLayoutParams);
				
		    }
		   };
	}
