/*
 * Builds a fragment screen with a sized header image and a scrolling list of six fixed life-stage
 * rows, and can later swap in a list of video rows. onActivityCreated fills the container
 * listOfLTG, and refreshVideos rebuilds the list into addToScrollActualVideo from
 * MainActivity.vimeoArray. Every list and row gets a touch listener that turns horizontal drags
 * into "SWIPED_LEFT" or "SWIPED_RIGHT" broadcasts, unless the static scrolling flag or the scroll
 * offset shows the gesture was a vertical scroll. A tap on a stage row either broadcasts
 * "LTG_LIST" or shows a dialog, and a tap on a video row opens its URL through a chooser.
 */
package com.brilerex.h2oakron;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Fragment whose rows and containers are built in code after the activity exists, so the views it
 * looks up through getActivity() must already be attached by then.
 */
public class LTGFragment extends Fragment implements OnItemClickListener, OnTouchListener {

    /**
     * Decoded once in onActivityCreated from the affinity_citygroups drawable and kept for the
     * life of the fragment.
     */
    Bitmap campusPicBitmap;
    View view;
    ProgressBar loadingSpinner;
    /**
     * Counter that becomes each row's tag, from 0 upward in build order; click handlers read the
     * tag back to know which row was tapped.
     */
    int rowTag;
    /**
     * Static, so it is shared by every listener in every instance; each ACTION_DOWN resets it to
     * false, and ACTION_CANCEL or a large scroll change sets it to true.
     */
    public static boolean scrolling;
    /**
     * Pixel distance a horizontal drag must exceed to count as a swipe; set from the screen
     * density before any row is built.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY ;
    RelativeLayout rl;
    Button backToSermonsButton;
    ScrollView sv;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * Scroll readings taken at ACTION_DOWN (oldScroll) and ACTION_UP (scrollPosition); their
     * absolute difference decides whether a gesture was a scroll.
     */
    float scrollPosition = 0, oldScroll = 0;
    public OnTouchListener gestureListener;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them from
     * saved state.
     */
    public LTGFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is attached to container later by the framework, not here (attachToRoot is
        // false), so onActivityCreated can only find its views once this has returned.
        view = inflater.inflate(R.layout.ltg_fragment, container, false);


        return view;
    }
    /**
     * Only delegates, so a configuration change leaves the built rows exactly as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Runs after onCreateView, which is why the image and the listOfLTG container can be found
     * through the activity here. Each call builds a new ScrollView and adds it to rl, so a second
     * call would add a second list alongside the first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Setup Campus Picture Image
        TouchImageView languageImage = (TouchImageView) getActivity().findViewById(R.id.languageImage);
        // Sizes the image from the screen width: for a width of 1080 px it becomes 810 px wide and
        // 1080*1536*3/5984 = 831 px tall. The multiplications finish before the integer division,
        // so the fraction is not lost to truncation.
        int width = MainActivity.getWidth(getActivity());
        LinearLayout.LayoutParams languageLParams = new LinearLayout.LayoutParams(width * 3 /4, width * 1536 * 3/5984);
        languageLParams.gravity = Gravity.CENTER;
        languageImage.setLayoutParams(languageLParams);
        campusPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.affinity_citygroups);

        //Setup Scroll related constants
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Converts 120 dp to pixels, rounding by adding 0.5 before the cast; at densityDpi 320
        // this gives 240 px, and at 480 it gives 360 px. The next two lines scale 250 and 200 the
        // same way.
        REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * metrics.densityDpi / 160.0f + 0.5);

        //get the container to hold the stage cells
        rl = (RelativeLayout) getActivity().findViewById(R.id.listOfLTG);

        // Stored in the field sv, which every touch listener reads at event time, so the listeners
        // always measure whichever scroll view was assigned to sv last.
        sv = new ScrollView(getActivity());
        sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setVerticalFadingEdgeEnabled(false);

        // Vertical column that holds the rows; it wraps its content in height so the ScrollView
        // can scroll it.
        final LinearLayout stageList = new LinearLayout(getActivity());
        stageList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        stageList.setBackgroundColor(Color.TRANSPARENT);
        stageList.setOrientation(LinearLayout.VERTICAL);

        // Horizontal swipes are broadcast unless the list was scrolled
        stageList.setOnTouchListener(new OnTouchListener() {
            // Per-listener state: the x where the finger went down and the latest x seen during
            // the move.
            private int initialx = 0, currentx = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrolling = false;
                    initialx = (int) event.getX();
                    currentx = (int) event.getX();
                    // The height is MATCH_PARENT, which is -1, so this stores the negated scroll
                    // offset in pixels; only the difference between two such readings is used, so
                    // the sign cancels out.
                    oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                }
                if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    currentx = (int) event.getX();
                }
                // A ScrollView that takes over a drag for scrolling sends its children
                // ACTION_CANCEL, so a cancel marks the gesture as a scroll and clears the start
                // point.
                if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrolling = true;
                    initialx = 0;
                }
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
                    if(scrolling) {
                        Log.v("Scroll Check", "Was Scrolling");
                    }
                    // Absolute change in scroll between down and up; a change of more than 20 px
                    // marks the gesture as a scroll even if no cancel arrived. Example: a scroll
                    // reading of -100 at down and -130 at up gives 30, so scrolling becomes true.
                    if((scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll)) > 20) {
                        scrolling = true;
                    }
                    if(initialx == 0) {
                        Log.v("Returned", "Falsed");
                    }
                    // Left swipe means the finger ended left of where it started: down at x=500
                    // and up at x=200 gives 300, which beats a 240 px threshold and sends
                    // SWIPED_LEFT. When the threshold is not met, the right-swipe test below
                    // checks the opposite direction.
                    if((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                        Intent i = new Intent();
                        i.setAction("SWIPED_LEFT");
                        getActivity().sendBroadcast(i);

                        initialx = 0; currentx = 0;
                        return true;
                    }

                    else if((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                        Log.v("Swiped Right", "Media Swiped Right");
                        Intent i = new Intent();
                        i.setAction("SWIPED_RIGHT");
                        getActivity().sendBroadcast(i);

                        initialx = 0; currentx = 0;
                        return true;
                    }
                    if(scrolling) {
                        Log.v("Flipped Scrolling", "Flipped");
                    }

                    // Clearing both positions here keeps a stale start point from carrying into
                    // the next gesture.
                    initialx = 0; currentx = 0;
                }
                // Returning true for every event makes this container the consumer of any touch
                // that reaches it.
                return true;
            }});


        sv.addView(stageList);

        // Density multiplier for dp-to-pixel sizes: at density 2.0 a phone row is 160 px tall and
        // a tablet row is 240 px.
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        rowTag = 0;
        // Six fixed rows; the index picks both the label and the background, and only the first
        // row gets the no-sides cell background.
        for(int i = 0; i < 6; i++) {


            final RelativeLayout row = new RelativeLayout(getActivity());
            if(!MainActivity.isTablet) {row.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (80 * scale)));}
            else {row.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (120 * scale)));}
            if(i == 0) {row.setBackgroundResource(R.drawable.podcast_cell_no_sides);}
            else {row.setBackgroundResource(R.drawable.podcast_cell_fixed);}
            row.setTag(rowTag);

            ImageView symbolIcon = new ImageView(getActivity());
            // The fixed id lets the text's RIGHT_OF rule find the icon. Every row reuses it, but
            // rules resolve only among one RelativeLayout's own children, so rows do not
            // interfere.
            symbolIcon.setId(1400);
            RelativeLayout.LayoutParams imageIconParams;
            if(MainActivity.isTablet) {imageIconParams = new RelativeLayout.LayoutParams((int)(160 * scale), (int)(119.5 * scale));}
            else {imageIconParams = new RelativeLayout.LayoutParams((int)(107 * scale), (int)(79.5 * scale));}
            // These margins are raw pixels, not scaled by density, unlike the other sizes in the
            // row.
            imageIconParams.setMargins(-4, 0, 5, 0);
            symbolIcon.setImageResource(R.drawable.affinity_symbol);
            row.addView(symbolIcon, imageIconParams);

            final TextView txt = new TextView(getActivity().getBaseContext());
            txt.setId(400);
            RelativeLayout.LayoutParams txtParams;
            // Text height matches the row height (80 or 120 dp), so gravity CENTER_VERTICAL
            // centres the single line within the row.
            if(!MainActivity.isTablet) {txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (80 * scale));}
            else {txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (120 * scale));}
            txt.setTextColor(Color.BLACK);
            if(!MainActivity.isTablet) {txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);}
            else {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
                txt.setPadding((int) (10 * scale), 0, (int) (10 * scale), 0);
            }
            //Ellipsize the text!
            txt.setSingleLine(true);
            txt.setEllipsize(TruncateAt.END);
            // The label order here must match the tag-to-stage mapping in the click handler below,
            // because the tag is the same index i.
            if(i == 0) {txt.setText("Dead");}
            else if(i == 1) {txt.setText("Infant");}
            else if(i == 2) {txt.setText("Child");}
            else if(i == 3) {txt.setText("Teen");}
            else if(i == 4) {txt.setText("Young Adult");}
            else if(i == 5) {txt.setText("Parent");}

            txt.setTypeface(MainActivity.openSans);
            txt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            if(!MainActivity.isTablet) {txtParams.setMargins((int) (10 * scale), (int) (0 * scale), (int) (10 * scale), 0);}
            else {txtParams.setMargins((int) (10 * scale), (int) (0 * scale), (int) (10 * scale), 0);}
            // Puts the text to the right of the icon with id 1400 inside this row.
            txtParams.addRule(RelativeLayout.RIGHT_OF, 1400);
            row.addView(txt, txtParams);

            row.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag was stored as an int and boxed to an Integer, so this cast unboxes
                    // it to the row index 0 to 5.
                    int viewWeClicked = (Integer) v.getTag();
                    if(viewWeClicked == 0) {
                        MainActivity.ltgStage = "Dead";
                    }
                    else if(viewWeClicked == 1) {
                        MainActivity.ltgStage = "Infant";
                    }
                    else if(viewWeClicked == 2) {
                        MainActivity.ltgStage = "Child";
                    }
                    else if(viewWeClicked == 3) {
                        MainActivity.ltgStage = "Teen";
                    }
                    else if(viewWeClicked == 4) {
                        MainActivity.ltgStage = "Young Adult";
                    }
                    else if(viewWeClicked == 5) {
                        MainActivity.ltgStage = "Parent";
                    }
                    // Linear search of LTGService.stages with equals against the chosen name;
                    // duplicates in the list do not change the result, and an empty list always
                    // leads to the dialog.
                    boolean stageFound = false;
                    for(int i = 0; i < LTGService.stages.size(); i++) {
                        if(LTGService.stages.get(i).equals(MainActivity.ltgStage)) {
                            stageFound = true;
                        }
                    }
                    // When the stage exists, another component is told through the LTG_LIST
                    // broadcast, and it reads the chosen stage from MainActivity.ltgStage, which
                    // is set before sending.
                    if(stageFound) {
                        Intent i = new Intent();
                        i.setAction("LTG_LIST");
                        getActivity().sendBroadcast(i);
                    }
                    else {
                        ContextThemeWrapper themeWrapper;
                        // On Honeycomb and later a Holo light dialog theme is used, and older
                        // releases fall back to Theme_Light_NoTitleBar.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            themeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                        }
                        else {
                            themeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light_NoTitleBar);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(themeWrapper);
                        // Cancelable, so back or an outside touch also closes the dialog, in
                        // addition to the Close button.
                        builder.setCancelable(true);
                        builder.setTitle("No " + MainActivity.ltgStage + " Stage Details Available");
                        builder.setMessage("There is currently nothing to view for the " + MainActivity.ltgStage + " stage of LTG.");

                        builder.setNegativeButton("Close", new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }});
                        builder.create().show();
                    }

                }
            });

            // Same swipe detection as the list listener, but this one returns false except on a
            // detected swipe. A false result lets the row's own touch handling run, so taps still
            // reach the click listener, while the true returned on a swipe's ACTION_UP keeps that
            // release from also counting as a click.
            row.setOnTouchListener(new OnTouchListener() {
                private int initialx = 0, currentx = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        // Reads the shared field sv, so the measurement comes from whichever
                        // scroll view is current when the finger goes down.
                        oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                    }
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();
                    }
                    if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
                        if((scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll)) > 20) {
                            scrolling = true;
                        }

                        if((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent i = new Intent();
                            i.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(i);

                            initialx = 0; currentx = 0;
                            return true;
                        }
                        else if((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent i = new Intent();
                            i.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(i);

                            initialx = 0; currentx = 0;
                            return true;
                        }
                        // Reached on ACTION_UP when neither direction beat the threshold or the
                        // gesture was a scroll; the reset prepares the listener for the next
                        // touch.
                        initialx = 0; currentx = 0;
                    }

                    return false;
                }});

            // Rows are added in index order, so a row's position in the list equals its tag.
            stageList.addView(row);
            rowTag++;
        }

        // Adds the scroll view, with all six rows already inside, to the listOfLTG container.
        rl.addView(sv);

    }

    /**
     * Empties the scroll view currently held in sv, which is the one built by the most recent
     * onActivityCreated or refreshVideos call.
     */
    public void blankVideos() {
        sv.removeAllViews();
    }

    /**
     * Does nothing until VimeoService.gotAllVideoInfo is true; otherwise it builds a new scroll
     * view of video rows and installs it in addToScrollActualVideo. It reassigns sv, so
     * blankVideos and every touch listener act on this new view afterwards.
     */
    public void refreshVideos() {
        if(VimeoService.gotAllVideoInfo) {

        //Setup Scroll related constants
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // The same dp-to-pixel conversion as in onActivityCreated, computed again from the current
        // display metrics.
        REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * metrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * metrics.densityDpi / 160.0f + 0.5);

        // The container for the video list; it is looked up through the activity, so it must be on
        // screen when this runs.
        RelativeLayout vl = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
        //get the container to hold the video cells


        sv = new ScrollView(getActivity());
        sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setVerticalFadingEdgeEnabled(false);

        final LinearLayout stageList = new LinearLayout(getActivity());
        stageList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        stageList.setBackgroundColor(Color.TRANSPARENT);
        stageList.setOrientation(LinearLayout.VERTICAL);

        stageList.setOnTouchListener(new OnTouchListener() {
            private int initialx = 0, currentx = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrolling = false;
                    initialx = (int) event.getX();
                    currentx = (int) event.getX();
                    oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                }
                if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    currentx = (int) event.getX();
                }
                if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrolling = true;
                    initialx = 0;
                }
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
                    if(scrolling) {
                        Log.v("Scroll Check", "Was Scrolling");
                    }
                    if((scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll)) > 20) {
                        scrolling = true;
                    }
                    if(initialx == 0) {
                        Log.v("Returned", "Falsed");
                    }
                    if((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                        Intent i = new Intent();
                        i.setAction("SWIPED_LEFT");
                        getActivity().sendBroadcast(i);

                        initialx = 0; currentx = 0;
                        return true;
                    }

                    else if((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                        Log.v("Swiped Right", "Media Swiped Right");
                        Intent i = new Intent();
                        i.setAction("SWIPED_RIGHT");
                        getActivity().sendBroadcast(i);

                        initialx = 0; currentx = 0;
                        return true;
                    }
                    if(scrolling) {
                        Log.v("Flipped Scrolling", "Flipped");
                    }

                    initialx = 0; currentx = 0;
                }
                return true;
            }});


        sv.addView(stageList);

        final float scale = getActivity().getResources().getDisplayMetrics().density;
        rowTag = 0;
        // One row per element of MainActivity.vimeoArray. An empty list still produces an empty
        // scroll view that replaces the container's old contents.
        for(int i = 0; i < MainActivity.vimeoArray.size(); i++) {

            final RelativeLayout row = new RelativeLayout(getActivity());
            if(!MainActivity.isTablet) {row.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (80 * scale)));}
            else {row.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (120 * scale)));}
            if(i == 0) {row.setBackgroundResource(R.drawable.podcast_cell_no_sides);}
            else {row.setBackgroundResource(R.drawable.podcast_cell_fixed);}
            row.setTag(rowTag);

            ImageView symbolIcon = new ImageView(getActivity());
            symbolIcon.setId(1400);
            RelativeLayout.LayoutParams imageIconParams;
            if(MainActivity.isTablet) {imageIconParams = new RelativeLayout.LayoutParams((int)(160 * scale), (int)(119.5 * scale));}
            else {imageIconParams = new RelativeLayout.LayoutParams((int)(107 * scale), (int)(79.5 * scale));}
            imageIconParams.setMargins(-4, 0, 5, 0);

            // Element 4 of each video entry must be a Bitmap, or this cast throws
            // ClassCastException.
            symbolIcon.setImageBitmap((Bitmap) MainActivity.vimeoArray.get(i)[4]);
            row.addView(symbolIcon, imageIconParams);

            final TextView txt = new TextView(getActivity().getBaseContext());
            txt.setId(400);
            RelativeLayout.LayoutParams txtParams;
            // The title takes only the top half of the row (40 of 80 dp, or 60 of 120 dp), leaving
            // room for the grey subtitle underneath.
            if(!MainActivity.isTablet) {txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (40 * scale));}
            else {txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (60 * scale));}
            txt.setTextColor(Color.BLACK);
            if(!MainActivity.isTablet) {txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);}
            else {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                txt.setPadding((int) (10 * scale), 0, (int) (10 * scale), 0);
            }
            //Ellipsize the text!
            txt.setSingleLine(true);
            txt.setEllipsize(TruncateAt.END);
            // Element 0 is the title string and element 2 is the subtitle below; both are cast to
            // String.
            txt.setText((String) MainActivity.vimeoArray.get(i)[0]);
            txt.setTypeface(MainActivity.openSans);
            txt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            if(!MainActivity.isTablet) {txtParams.setMargins((int) (10 * scale), (int) (8 * scale), (int) (10 * scale), 0);}
            else {txtParams.setMargins((int) (10 * scale), (int) (8 * scale), (int) (10 * scale), 0);}
            txtParams.addRule(RelativeLayout.RIGHT_OF, 1400);
            row.addView(txt, txtParams);

            final TextView txt2 = new TextView(getActivity().getBaseContext());
            RelativeLayout.LayoutParams txt2Params;
            if(!MainActivity.isTablet) {txt2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (40 * scale));}
            else {txt2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (60 * scale));}
            txt2.setTextColor(Color.GRAY);
            if(!MainActivity.isTablet) {txt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);}
            else {
                txt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                txt2.setPadding((int) (10 * scale), 0, (int) (10 * scale), 0);
            }
            txt2.setText((String) MainActivity.vimeoArray.get(i)[2]);
            txt2.setTypeface(MainActivity.openSans);
            txt2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            if(MainActivity.isTablet) {
                // The negative top margin of -15 dp pulls the subtitle up over the bottom of the
                // title's box; both device branches use the same values.
                txt2Params.setMargins((int) (10 * scale), (int) (-15 * scale), 0, 0);
            }
            else {txt2Params.setMargins((int) (10 * scale), (int) (-15 * scale), 0, 0);}
            // Stacked below the title (id 400) and right of the icon (id 1400), both within the
            // same row.
            txt2Params.addRule(RelativeLayout.BELOW, 400);
            txt2Params.addRule(RelativeLayout.RIGHT_OF, 1400);
            row.addView(txt2, txt2Params);

            row.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.v("Checking Vimeo Press", "Here: " + MainActivity.vimeoArray.get((Integer) v.getTag())[1]);
                    // The tag is both the row index and the index into vimeoArray, so rows map to
                    // entries only while the list is unchanged since this rebuild.
                    int viewWeClicked = (Integer) v.getTag();
                    Intent vimeoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vimeo.com/" + MainActivity.vimeoArray.get(viewWeClicked)[1].toString() + "?autoplay=1"));

                    // The chooser lets the user pick among apps that handle ACTION_VIEW for this
                    // URL.
                    startActivity(Intent.createChooser(vimeoIntent, "View video with..."));
                    Log.v("Touched Cell", "Tag: " + v.getTag());

                }
            });

            // Same swipe logic as the stage rows, returning false when there is no swipe so a tap
            // still opens the video.
            row.setOnTouchListener(new OnTouchListener() {
                private int initialx = 0, currentx = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                    }
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();
                    }
                    if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
                        if((scrollPosition - oldScroll < 0 ? -(scrollPosition - oldScroll) : (scrollPosition - oldScroll)) > 20) {
                            scrolling = true;
                        }

                        if((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent i = new Intent();
                            i.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(i);

                            initialx = 0; currentx = 0;
                            return true;
                        }
                        else if((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                            Intent i = new Intent();
                            i.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(i);

                            initialx = 0; currentx = 0;
                            return true;
                        }
                        initialx = 0; currentx = 0;
                    }

                    return false;
                }});

            stageList.addView(row);
            rowTag++;
        }

        // The rows of an earlier call are replaced, not stacked under the new ones.
        vl.removeAllViews();
        // Installs the new scroll view, so the container shows only the list just built.
        vl.addView(sv);
        }

    }


    /**
     * Has an empty body, so calling it changes nothing.
     */
    public void changeImages() {
    }

    /**
     * Has an empty body, so an item click routed here has no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    /**
     * Returns false so a touch routed to the fragment itself is left for the view's own handling.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return false;
    }

}
