/*
 * Builds a vertically scrolling list of groups from parallel static lists held by GroupsService
 * and places it into a container view found in the host activity. onActivityCreated builds the
 * list once, and refreshVideos empties that container and builds the list again from the current
 * data. Each row shows a picture, a name and a location line, and tapping a row opens a dialog
 * with the name, location and leaders for that row's index. Touch listeners on the list and on
 * every row track horizontal finger movement and broadcast SWIPED_LEFT or SWIPED_RIGHT unless the
 * gesture was cancelled or the list scrolled vertically by more than 20. Those listeners share the
 * static scrolling flag and the scroll readings stored in this fragment.
 */
package com.brilerex.h2oakron;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The two interface callbacks at the bottom return without acting; row taps and swipes are handled
 * by listeners attached to the views built below.
 */
public class GroupList extends Fragment implements AdapterView.OnItemClickListener,OnTouchListener {

	/**
	 * Static, so it is shared by every touch listener this class creates and by any other
	 * instance. It is cleared on ACTION_DOWN and set by ACTION_CANCEL or by a vertical scroll over
	 * 20 measured at ACTION_UP. While it is true, no swipe broadcast is sent.
	 */
	public static boolean scrolling;
	public OnTouchListener gestureListener;

    View view;
    /**
     * Decoded from a drawable resource in onActivityCreated; the rows take their pictures from
     * GroupsService.campusPictures instead.
     */
    Bitmap campusPicBitmap;
    /**
     * Running row index stored as each row's tag, so a tapped row can be mapped back to its
     * position in the GroupsService lists. It is reset to 0 before each build, so it always equals
     * the loop index i.
     */
    int rowTag;
    Button backToSermonsButton;
    ProgressBar loadingSpinner;
    /**
     * Minimum horizontal travel, in pixels, for a release to count as a swipe; it is recomputed
     * from screen density in both build methods.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;

    Handler handler = new Handler();
    /**
     * Cleared at the start of onActivityCreated; the row builders read from GroupsService instead.
     */
    ArrayList<HashMap<String, Object>> temporaryGroupArray = new ArrayList<HashMap<String, Object>>();
    /**
     * The current scroll view, which refreshVideos replaces. Touch listeners read this field when
     * an event arrives, so they measure the newest scroll view, not necessarily the one they were
     * created with.
     */
    ScrollView sv;

    /**
     * Vertical scroll readings taken at ACTION_UP and ACTION_DOWN. A single pair of fields is
     * shared by the list listener and all row listeners.
     */
    float scrollPosition = 0;
    float oldScroll = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.group_list, container, false);


        return view;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        campusPicBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.affinity_citygroups);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 120 dp to pixels with rounding. At 320 dpi this gives 120*320/160 = 240, plus
        // 0.5, truncated to 240 px; at 240 dpi it gives 180 px.
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int) (250 * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * metrics.densityDpi / 160.0f + 0.5);


        // Container in the activity's layout that receives the scroll view. If it is absent, this
        // is null and the addView at the end throws a NullPointerException.
        RelativeLayout relLayout = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
        sv = new ScrollView(getActivity());
        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        sv.setLayoutParams(layoutParams);
        sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setVerticalFadingEdgeEnabled(false);

        // A ScrollView may hold only one direct child, so every row goes into this vertical
        // LinearLayout, which becomes that single child.
        LinearLayout linLayout = new LinearLayout(getActivity());
        android.widget.RelativeLayout.LayoutParams layoutParamsForList = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linLayout.setLayoutParams(layoutParamsForList);
        linLayout.setBackgroundColor(Color.TRANSPARENT);
        linLayout.setOrientation(LinearLayout.VERTICAL);


        // Handles touches that reach the list itself rather than a row. It records x from DOWN to
        // UP and decides at UP whether the gesture was a swipe. It returns true for every event,
        // so it consumes what it receives.
        linLayout.setOnTouchListener(new OnTouchListener() {
            // Per-listener gesture state. Zero in initialx marks that no gesture is pending, for
            // example after a cancel.
            private int initialx = 0;
            private int currentx = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event){
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    scrolling = false;
                    initialx = (int) event.getX();
                    currentx = (int) event.getX();

                    // The height set on sv above is FILL_PARENT (-1), so this integer division
                    // yields the scroll offset in pixels with its sign flipped. For example,
                    // scrollY 300 stores -300. Only the difference with the UP reading is used, so
                    // the sign does not matter.
                    oldScroll = sv.getScrollY()/(sv.getLayoutParams().height);
                }
                if(event.getAction() == MotionEvent.ACTION_MOVE){

                    currentx = (int) event.getX();
                }
                // A parent such as the ScrollView sends ACTION_CANCEL when it takes over the
                // gesture to scroll. Marking scrolling and zeroing initialx stops a swipe from
                // firing.
                if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    scrolling = true;
                    initialx = 0;



                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    scrollPosition = sv.getScrollY()/(sv.getLayoutParams().height);

                    if(scrolling){
                        Log.v("Scroll Check", "Was Scrolling");
                    }

                    float scrollDeterminate;
                    // Absolute difference of the two readings. For example, oldScroll -300 and
                    // scrollPosition -330 give 30, which exceeds 20 and marks the gesture as a
                    // scroll.
                    if(scrollPosition - oldScroll < 0){
                        scrollDeterminate = -(scrollPosition - oldScroll);
                    }else{
                        scrollDeterminate = scrollPosition - oldScroll;
                    }
                    if(scrollDeterminate > 20){
                        scrolling = true;
                    }
                    if(initialx == 0){
                        Log.v("Returned", "Falsed");
                    }

                    // Finger moved left by more than the threshold. For example, initialx 500 and
                    // currentx 200 give 300 > 240 at 320 dpi, so SWIPED_LEFT is sent.
                    if(initialx - currentx > REL_SWIPE_MIN_DISTANCE  && !scrolling) {
                        // Gesture detected
                        Intent local = new Intent();
                        // The intent carries only its action string, with no extras, and is sent
                        // as a broadcast through the activity.
                        local.setAction("SWIPED_LEFT");
                        getActivity().sendBroadcast(local);

                        initialx = 0;
                        currentx = 0;

                        return true;
                    }else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE  && !scrolling){
                        Log.v("Swiped Right", "Media Swiped Right");
                        Intent local = new Intent();
                        local.setAction("SWIPED_RIGHT");
                        getActivity().sendBroadcast(local);


                        initialx = 0;
                        currentx = 0;

                        return true;
                    }else if(scrolling){
                        Log.v("Flipped Scrolling", "Flipped");
                    }
                    // Clears the positions so the next gesture starts from zero even when neither
                    // swipe fired.
                    initialx = 0;
                    currentx = 0;




                }


                return true;
            }
        });

        sv.addView(linLayout);


        // Pixels per dp, which is 1.0 at 160 dpi. Every size below is a dp value times this
        // factor, truncated to int.
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        rowTag = 0;

        temporaryGroupArray.clear();

        // The spinner stays visible while no names are loaded. In that case the loop below builds
        // no rows, and the spinner remains until refreshVideos hides it.
        if(GroupsService.officialNames.size() > 0){

            loadingSpinner = (ProgressBar) getActivity().findViewById(R.id.loadingRSSSpinner);
            loadingSpinner.setVisibility(ProgressBar.GONE);

        }else{

            loadingSpinner = (ProgressBar) getActivity().findViewById(R.id.loadingRSSSpinner);
            loadingSpinner.setVisibility(ProgressBar.VISIBLE);


        }



        // The GroupsService lists are read in parallel by index i. campusPictures and
        // locationDetails must hold at least as many entries as officialNames, or get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < GroupsService.officialNames.size(); i++) {

            RelativeLayout rLayout = new RelativeLayout(getActivity());
            // Row height is 80 dp on phones and 120 dp on tablets. At density 2.0 that is 160 or
            // 240 px.
            if(!MainActivity.isTablet){
                LayoutParams rowLayoutParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (80f*scale));
                rLayout.setLayoutParams(rowLayoutParams);
            }else{
                LayoutParams rowLayoutParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (120f*scale));
                rLayout.setLayoutParams(rowLayoutParams);
            }
            rLayout.setBackgroundColor(Color.WHITE);
            // The tag equals i, and the click listener unboxes it to index the GroupsService
            // lists.
            rLayout.setTag(rowTag);

            LayoutParams imgLayout = null;

            ImageView img = new ImageView(getActivity());
            // Ids 1400 and 400 are reused in every row. RelativeLayout resolves its rules only
            // among its own children, so each row's rules find the views in that same row.
            img.setId(1400);
            if(MainActivity.isTablet){
                // Both sizes keep a 4:3 box whose height matches the row height: 160x120 dp on
                // tablets and 107x80 dp on phones.
                imgLayout = new LayoutParams( (int)(160f*scale), (int)(120f*scale));
            }else{
                imgLayout = new LayoutParams( (int)(107f*scale), (int)(80f*scale));
            }
            // These margins are raw pixels and are not scaled by density.
            imgLayout.setMargins(-4,0,5,0);

            img.setImageBitmap(GroupsService.campusPictures.get(i));
            img.setAdjustViewBounds(true);
            // Fills the whole box and crops whatever overflows, keeping the aspect ratio.
            img.setScaleType(ScaleType.CENTER_CROP);


            rLayout.addView(img, imgLayout);



            TextView mainText = new TextView(getActivity().getBaseContext());

            // This id is the anchor that subText is placed BELOW.
            mainText.setId(400);

            LayoutParams mainParams;

            if(!MainActivity.isTablet){
                mainParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (40f*scale));
            } else {
                mainParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (60f*scale));
            }

            mainText.setTextColor(Color.BLACK);
            if(!MainActivity.isTablet){
                mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }else{
                mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
                mainText.setPadding((int)(10f*scale), 0, (int)(10f*scale), 0);
            }
            // Long names stay on one line and end with an ellipsis instead of wrapping past the
            // fixed height.
            mainText.setSingleLine(true);
            mainText.setEllipsize(TruncateAt.END);
            mainText.setText(GroupsService.officialNames.get(i));
            mainText.setTypeface(MainActivity.openSans);
            mainText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            if(!MainActivity.isTablet){
                // Both branches set the same margins: 10 dp on the sides and 8 dp on top.
                mainParams.setMargins((int)(10*scale), (int)(8*scale), (int)(10*scale), 0);
            }else{
                mainParams.setMargins((int)(10*scale), (int)(8*scale), (int)(10*scale), 0);
            }

            mainParams.addRule(RelativeLayout.RIGHT_OF, 1400);
            rLayout.addView(mainText, mainParams);



            TextView subText = new TextView(getActivity().getBaseContext());

            LayoutParams subParams;

            if(!MainActivity.isTablet){
                subParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (40f*scale));
            } else {
                subParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (60f*scale));
            }

            subText.setTextColor(Color.GRAY);
            if(!MainActivity.isTablet){
                subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }else{
                subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                subText.setPadding((int)(10f*scale), 0, (int)(10f*scale), 0);
            }
            subText.setSingleLine(true);
            subText.setEllipsize(TruncateAt.END);
            subText.setText(GroupsService.locationDetails.get(i));
            subText.setTypeface(MainActivity.openSans);
            subText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            if(MainActivity.isTablet){
                // The negative top margin pulls the location line up into the lower part of the
                // title's 40 or 60 dp box. At density 2.0 it is -30 px.
                subParams.setMargins((int)(10*scale), (int)(-15*scale), (int)(10*scale), 0);
            } else {
                subParams.setMargins((int)(10*scale), (int)(-15*scale), (int)(10*scale), 0);
            }
            // Stacks under the title and beside the image, matching the title's left edge.
            subParams.addRule(RelativeLayout.BELOW, 400);
            subParams.addRule(RelativeLayout.RIGHT_OF, 1400);
            rLayout.addView(subText, subParams);



            View divider = new View(getActivity());
            // A 1-pixel-high gray line pinned to the bottom of the row separates it from the next
            // row.
            LayoutParams dividerParams = new LayoutParams( LayoutParams.MATCH_PARENT, 1);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            divider.setBackgroundColor(Color.LTGRAY);
            rLayout.addView(divider,dividerParams);

            rLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ContextThemeWrapper themeWrapper;
                    // Holo dialog theme from API 11 on, with an older light theme below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        themeWrapper = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                    } else {
                        themeWrapper = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar);
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(themeWrapper);

                    alertDialog.setCancelable(true);
                    // The row's tag, an Integer, is cast and unboxed back to its index. The title
                    // and message are then read from three lists at that same index, so all three
                    // lists must be at least that long.
                    alertDialog.setTitle(GroupsService.officialNames.get((int)v.getTag()));
                    alertDialog.setMessage("Time and Location: " + GroupsService.locationDetails.get((int)v.getTag()) + "\n\nLeader(s): " + GroupsService.leaderDetails.get((int)v.getTag()));
                    // Close only dismisses. Because the dialog is cancelable, Back or an outside
                    // tap also closes it.
                    alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();


                        }
                    });
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
            });



            // Same swipe logic as the list listener. When no swipe fires, it returns false so the
            // row's own touch handling runs and a tap still reaches the click listener. After a
            // swipe it returns true on UP, which keeps that release from also opening the dialog.
            rLayout.setOnTouchListener(new OnTouchListener() {
                private int initialx = 0;
                private int currentx = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event){
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();

                        // Every row writes the same shared oldScroll field, so only the most
                        // recent DOWN sets the baseline.
                        oldScroll = sv.getScrollY()/(sv.getLayoutParams().height);
                    }
                    if(event.getAction() == MotionEvent.ACTION_MOVE){

                        currentx = (int) event.getX();
                    }
                    if(event.getAction() == MotionEvent.ACTION_CANCEL){
                        scrolling = true;
                        initialx = 0;



                    }
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        scrollPosition = sv.getScrollY()/(sv.getLayoutParams().height);

                        float scrollDeterminate;
                        if(scrollPosition - oldScroll < 0){
                            scrollDeterminate = -(scrollPosition - oldScroll);
                        }else{
                            scrollDeterminate = scrollPosition - oldScroll;
                        }
                        if(scrollDeterminate > 20){
                            scrolling = true;
                        }

                        // For example, at 160 dpi the threshold is 120 px, so a release at x 50
                        // after pressing at x 200 (150 > 120) sends SWIPED_LEFT.
                        if(initialx - currentx > REL_SWIPE_MIN_DISTANCE  && !scrolling) {
                            // Gesture detected
                            Intent local = new Intent();
                            local.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(local);

                            initialx = 0;
                            currentx = 0;

                            return true;
                        }else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            // Gesture detected
                            Intent local = new Intent();
                            local.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(local);

                            initialx = 0;
                            currentx = 0;

                            return true;
                        }
                        initialx = 0;
                        currentx = 0;




                    }



                    // Returning false on DOWN, MOVE and a non-swipe UP passes the event on to the
                    // row's click handling.
                    return false;
                }
            });


            linLayout.addView(rLayout);





            // Advances in step with i, so the next row's tag matches its list index.
            rowTag = rowTag + 1;
        }


        // Here the container is not cleared before the scroll view is added, unlike in
        // refreshVideos.
        relLayout.addView(sv);

    }

    /**
     * Removes the LinearLayout, the scroll view's only child, from the current sv. That leaves an
     * empty scroll view in the container until the next rebuild.
     */
    public void blankVideos(){
        //Remove all old children
        sv.removeAllViews();
    }


    /**
     * Rebuilds the whole list from the current GroupsService data. It always hides the spinner,
     * even when no names exist. Unlike onActivityCreated, it clears the container first and does
     * not touch temporaryGroupArray.
     */
    public void refreshVideos(){
        loadingSpinner = (ProgressBar) getActivity().findViewById(R.id.loadingRSSSpinner);
        loadingSpinner.setVisibility(ProgressBar.GONE);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Recomputed from the current density with the same rounding as in onActivityCreated, for
        // example 240 px at 320 dpi.
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int) (250 * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * metrics.densityDpi / 160.0f + 0.5);

        RelativeLayout relLayout = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);


        // Drops the previous scroll view together with its rows and their listeners. The field sv
        // then points to the new view, which every listener reads on each event.
        relLayout.removeAllViews();
        sv = new ScrollView(getActivity());
        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        sv.setLayoutParams(layoutParams);
        sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setVerticalFadingEdgeEnabled(false);

        LinearLayout linLayout = new LinearLayout(getActivity());
        android.widget.RelativeLayout.LayoutParams layoutParamsForList = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linLayout.setLayoutParams(layoutParamsForList);
        linLayout.setBackgroundColor(Color.TRANSPARENT);
        linLayout.setOrientation(LinearLayout.VERTICAL);


        // Same list-level swipe detection as in onActivityCreated, reading the new sv.
        linLayout.setOnTouchListener(new OnTouchListener() {
            private int initialx = 0;
            private int currentx = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event){
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    scrolling = false;
                    initialx = (int) event.getX();
                    currentx = (int) event.getX();

                    // Divides by the FILL_PARENT height of -1, storing the scroll offset in pixels
                    // with the opposite sign.
                    oldScroll = sv.getScrollY()/(sv.getLayoutParams().height);
                }
                if(event.getAction() == MotionEvent.ACTION_MOVE){

                    currentx = (int) event.getX();
                }
                if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    scrolling = true;
                    initialx = 0;



                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    scrollPosition = sv.getScrollY()/(sv.getLayoutParams().height);

                    if(scrolling){
                        Log.v("Scroll Check", "Was Scrolling");
                    }

                    float scrollDeterminate;
                    if(scrollPosition - oldScroll < 0){
                        scrollDeterminate = -(scrollPosition - oldScroll);
                    }else{
                        scrollDeterminate = scrollPosition - oldScroll;
                    }
                    // A vertical move of more than 20 pixels between DOWN and UP counts as
                    // scrolling and blocks both swipe branches.
                    if(scrollDeterminate > 20){
                        scrolling = true;
                    }
                    if(initialx == 0){
                        Log.v("Returned", "Falsed");
                    }

                    if(initialx - currentx > REL_SWIPE_MIN_DISTANCE  && !scrolling) {
                        // Gesture detected
                        Intent local = new Intent();
                        local.setAction("SWIPED_LEFT");
                        getActivity().sendBroadcast(local);

                        initialx = 0;
                        currentx = 0;

                        return true;
                    }else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE  && !scrolling){
                        Log.v("Swiped Right", "Media Swiped Right");
                        Intent local = new Intent();
                        local.setAction("SWIPED_RIGHT");
                        getActivity().sendBroadcast(local);


                        initialx = 0;
                        currentx = 0;

                        return true;
                    }else if(scrolling){
                        Log.v("Flipped Scrolling", "Flipped");
                    }
                    initialx = 0;
                    currentx = 0;




                }


                return true;
            }
        });

        sv.addView(linLayout);


        final float scale = getActivity().getResources().getDisplayMetrics().density;
        // Restarts the index so the rebuilt rows get tags 0, 1, 2, and so on, matching the current
        // lists.
        rowTag = 0;

        for (int i = 0; i < GroupsService.officialNames.size(); i++) {

            RelativeLayout rLayout = new RelativeLayout(getActivity());
            if(!MainActivity.isTablet){
                LayoutParams rowLayoutParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (80f*scale));
                rLayout.setLayoutParams(rowLayoutParams);
            }else{
                LayoutParams rowLayoutParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (120f*scale));
                rLayout.setLayoutParams(rowLayoutParams);
            }
            rLayout.setBackgroundColor(Color.WHITE);
            rLayout.setTag(rowTag);

            LayoutParams imgLayout = null;

            ImageView img = new ImageView(getActivity());
            img.setId(1400);
            if(MainActivity.isTablet){
                imgLayout = new LayoutParams( (int)(160f*scale), (int)(120f*scale));
            }else{
                imgLayout = new LayoutParams( (int)(107f*scale), (int)(80f*scale));
            }
            imgLayout.setMargins(-4,0,5,0);

            // The picture at index i. Its list must be at least as long as officialNames.
            img.setImageBitmap(GroupsService.campusPictures.get(i));
            img.setAdjustViewBounds(true);
            img.setScaleType(ScaleType.CENTER_CROP);


            rLayout.addView(img, imgLayout);



            TextView mainText = new TextView(getActivity().getBaseContext());

            mainText.setId(400);

            LayoutParams mainParams;

            if(!MainActivity.isTablet){
                mainParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (40f*scale));
            } else {
                mainParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (60f*scale));
            }

            mainText.setTextColor(Color.BLACK);
            if(!MainActivity.isTablet){
                mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }else{
                mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
                mainText.setPadding((int)(10f*scale), 0, (int)(10f*scale), 0);
            }
            mainText.setSingleLine(true);
            mainText.setEllipsize(TruncateAt.END);
            mainText.setText(GroupsService.officialNames.get(i));
            mainText.setTypeface(MainActivity.openSans);
            mainText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            if(!MainActivity.isTablet){
                mainParams.setMargins((int)(10*scale), (int)(8*scale), (int)(10*scale), 0);
            }else{
                mainParams.setMargins((int)(10*scale), (int)(8*scale), (int)(10*scale), 0);
            }

            mainParams.addRule(RelativeLayout.RIGHT_OF, 1400);
            rLayout.addView(mainText, mainParams);



            TextView subText = new TextView(getActivity().getBaseContext());

            LayoutParams subParams;

            if(!MainActivity.isTablet){
                subParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (40f*scale));
            } else {
                subParams = new LayoutParams( LayoutParams.MATCH_PARENT, (int) (60f*scale));
            }

            subText.setTextColor(Color.GRAY);
            if(!MainActivity.isTablet){
                subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }else{
                subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                subText.setPadding((int)(10f*scale), 0, (int)(10f*scale), 0);
            }
            subText.setSingleLine(true);
            subText.setEllipsize(TruncateAt.END);
            // Location text for the same index, shown again in the dialog's message.
            subText.setText(GroupsService.locationDetails.get(i));
            subText.setTypeface(MainActivity.openSans);
            subText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            if(MainActivity.isTablet){
                subParams.setMargins((int)(10*scale), (int)(-15*scale), (int)(10*scale), 0);
            } else {
                subParams.setMargins((int)(10*scale), (int)(-15*scale), (int)(10*scale), 0);
            }
            subParams.addRule(RelativeLayout.BELOW, 400);
            subParams.addRule(RelativeLayout.RIGHT_OF, 1400);
            rLayout.addView(subText, subParams);



            View divider = new View(getActivity());
            LayoutParams dividerParams = new LayoutParams( LayoutParams.MATCH_PARENT, 1);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            divider.setBackgroundColor(Color.LTGRAY);
            rLayout.addView(divider,dividerParams);

            rLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ContextThemeWrapper themeWrapper;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        themeWrapper = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                    } else {
                        themeWrapper = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar);
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(themeWrapper);

                    alertDialog.setCancelable(true);
                    alertDialog.setTitle(GroupsService.officialNames.get((int)v.getTag()));
                    // The message joins location and leaders with a blank line between them. All
                    // three lookups use the tag as the index.
                    alertDialog.setMessage("Time and Location: " + GroupsService.locationDetails.get((int)v.getTag()) + "\n\nLeader(s): " + GroupsService.leaderDetails.get((int)v.getTag()));
                    alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();


                        }
                    });
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
            });



            // Row-level swipe detection. It shares the scrolling flag and scroll fields with the
            // list listener and with every other row.
            rLayout.setOnTouchListener(new OnTouchListener() {
                private int initialx = 0;
                private int currentx = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event){
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();

                        oldScroll = sv.getScrollY()/(sv.getLayoutParams().height);
                    }
                    if(event.getAction() == MotionEvent.ACTION_MOVE){

                        currentx = (int) event.getX();
                    }
                    if(event.getAction() == MotionEvent.ACTION_CANCEL){
                        scrolling = true;
                        initialx = 0;



                    }
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        // Taken at release and compared with the DOWN reading to tell a scroll
                        // from a swipe.
                        scrollPosition = sv.getScrollY()/(sv.getLayoutParams().height);

                        float scrollDeterminate;
                        if(scrollPosition - oldScroll < 0){
                            scrollDeterminate = -(scrollPosition - oldScroll);
                        }else{
                            scrollDeterminate = scrollPosition - oldScroll;
                        }
                        if(scrollDeterminate > 20){
                            scrolling = true;
                        }

                        if(initialx - currentx > REL_SWIPE_MIN_DISTANCE  && !scrolling) {
                            // Gesture detected
                            Intent local = new Intent();
                            local.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(local);

                            initialx = 0;
                            currentx = 0;

                            return true;
                        }else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            // Gesture detected
                            Intent local = new Intent();
                            local.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(local);

                            initialx = 0;
                            currentx = 0;

                            return true;
                        }
                        initialx = 0;
                        currentx = 0;




                    }



                    // Passes non-swipe events on so the row's click listener still fires.
                    return false;
                }
            });


            linLayout.addView(rLayout);





            rowTag = rowTag + 1;
        }


        // Adds the new scroll view to the container, which was emptied above.
        relLayout.addView(sv);

    }

    /**
     * Makes the list container visible again without rebuilding or changing its contents.
     */
    public void backIntercepted(){
        RelativeLayout listContainer = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
        listContainer.setVisibility(RelativeLayout.VISIBLE);

    }

    public void changeImages(){
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickedView, int position,
                            long id) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
