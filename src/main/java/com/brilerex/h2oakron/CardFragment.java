/*
 * Builds a scrollable list of discount cards from MainActivity.cardArray and keeps it in step with
 * a map of pins, once the gotAllVideoInfo flag is set. onActivityCreated creates each row in code
 * and registers a one-shot layout listener; that listener adds the map markers after the map is
 * ready. Tapping a row or a marker stores that card's phone, coordinates and URL in static
 * MainActivity fields, scrolls the list to the row, and slides the map-button container down;
 * scrolling the list slides it back. Row i, marker i and cardArray index i must describe the same
 * place, because every lookup links them by that shared index. Horizontal swipes on the list
 * become SWIPED_LEFT or SWIPED_RIGHT broadcasts.
 */
package com.brilerex.h2oakron;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class CardFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener {

    /**
     * Root view inflated in onCreateView; later lookups go through getActivity().findViewById
     * rather than through this reference.
     */
    View view;
    Handler handler = new Handler();
    ProgressBar loadingSpinner;

    /**
     * Counter that becomes each row's tag; it starts at 0 and is incremented once per loop pass,
     * so it always equals the loop index i.
     */
    int rowTag;

    /**
     * Scroll readings taken on ACTION_UP and ACTION_DOWN; their difference decides whether a
     * gesture counted as a scroll rather than a swipe.
     */
    float scrollPosition = 0;
    float oldScroll = 0;
    ScrollView sv;

    /**
     * Static, so the list-level and row-level touch listeners share it. It is set on ACTION_CANCEL
     * or when the scroll moved more than 20 between down and up, and it blocks swipe broadcasts.
     */
    public static boolean scrolling;

    /**
     * Minimum horizontal travel in pixels for a swipe; it is computed from screen density in
     * onActivityCreated.
     */
    int REL_SWIPE_MIN_DISTANCE;

    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;


    public View.OnTouchListener gestureListener;


    SupportMapFragment mapFrag;
    GoogleMap mapActual;
    /**
     * Static list of the map markers in the order they were added. A row's tag indexes into it, so
     * it is cleared before the markers are added again, which stops a second fragment instance
     * from appending after stale entries.
     */
    public static ArrayList<Marker> mapMarkers = new ArrayList<>();
    /**
     * View id of the row to scroll to: 100 plus the cardArray index. It is static and keeps its
     * last value when a tapped marker's title matches no known title.
     */
    public static int scrollToMapItem = 0;
    Button backToSermonsButton;
    /**
     * True while the map-button container is in its lowered (open) position; both opening paths
     * check it so the open animation never restarts while already open.
     */
    boolean buttonsShowing = false;

    /**
     * Set while the close animation runs and cleared on its final frame. Row and marker taps are
     * ignored while it is set, and it stops onScrollChanged from starting a second close.
     */
    boolean scrolledToClose = false;
    /**
     * True for 600 ms after a tap, so the smoothScrollTo that the tap itself triggers does not
     * fire onScrollChanged and close the buttons it just opened.
     */
    boolean tappedCell = false;


    public CardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.card_fragment, container, false);

        return view;
    }

    /**
     * Hides the view with id 4000 in landscape and shows it again in portrait. Any failure, for
     * example a null result from findViewById, is swallowed so a rotation never crashes here.
     */
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            try{
                ImageView prayerButton = (ImageView) getActivity().findViewById(4000);
                prayerButton.setVisibility(View.GONE);

            }catch(Exception e){}
        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            try{
                ImageView prayerButton = (ImageView) getActivity().findViewById(4000);
                prayerButton.setVisibility(View.VISIBLE);

            }catch(Exception e){}
        }

    }


    /**
     * Registered in onActivityCreated before the ScrollView is added, so its first call comes
     * after the list has been laid out. It removes itself on that call, so the map setup below
     * runs once per registration.
     */
    public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // runs once after the container has been laid out, then sets up the map
            RelativeLayout cardContainer = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);

            Log.v("Home Height", "INFOrlrl Content Height: " + cardContainer.getHeight());

            // removeGlobalOnLayoutListener is the only name available before API 16 (Jelly Bean);
            // later levels use removeOnGlobalLayoutListener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                cardContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                cardContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // The list is static and the markers are added again below, so clearing it first keeps
            // marker i at index i.
            mapMarkers.clear();

            // The map is a child fragment, so it is looked up through the child fragment manager
            // rather than the activity's.
            mapFrag = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.mapview);

            // getMapAsync delivers the GoogleMap on the main thread once it is ready; mapActual
            // stays null until then, which is why the row click handler checks it.
            mapFrag.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mapActual = googleMap;

                    // The built-in my-location button is hidden while the location layer itself is
                    // turned on.
                    mapActual.getUiSettings().setMyLocationButtonEnabled(false);
                    mapActual.setMyLocationEnabled(true);

                    // Any exception from initialising the Maps library is printed and ignored, and
                    // marker setup continues.
                    try {
                        MapsInitializer.initialize(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Show Marker PENN STATION
                    BitmapDescriptor icon1 = BitmapDescriptorFactory.fromResource(R.drawable.a_pin);
                    // Each marker gets its own pin drawable and a title. The title string must
                    // match the equals checks in onMarkerClick exactly, or tapping that marker
                    // will not pick a row.
                    Marker m1 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.0726, -81.51494))
                            .title("Penn Station")
                            .icon(icon1));
                    // Append order matters: the nth marker added is at index n-1, which must be
                    // the same index as its row and its cardArray entry.
                    mapMarkers.add(m1);

                    //Show Marker COMPASS COFFEE
                    BitmapDescriptor icon2 = BitmapDescriptorFactory.fromResource(R.drawable.b_pin);
                    Marker m2 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.07761, -81.49689))
                            .title("Compass Coffee")
                            .icon(icon2));
                    mapMarkers.add(m2);

                    //Show Marker AKRON COFFEE ROASTERS
                    BitmapDescriptor icon3 = BitmapDescriptorFactory.fromResource(R.drawable.c_pin);
                    Marker m3 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.08573, -81.51556))
                            .title("Akron Coffee Roasters")
                            .icon(icon3));
                    mapMarkers.add(m3);

                    //ROCK MILL CLIMBING
                    BitmapDescriptor icon4 = BitmapDescriptorFactory.fromResource(R.drawable.d_pin);
                    Marker m4 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.07571, -81.49778))
                            .title("Rock Mill Climbing")
                            .icon(icon4));
                    mapMarkers.add(m4);

                    //THE KERATIN BARBER COLLEGE
                    BitmapDescriptor icon5 = BitmapDescriptorFactory.fromResource(R.drawable.e_pin);
                    Marker m5 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.07137, -81.50285))
                            .title("The Keratin Barber College")
                            .icon(icon5));
                    mapMarkers.add(m5);

                    //THE WESTERN FRUIT BASKET
                    BitmapDescriptor icon6 = BitmapDescriptorFactory.fromResource(R.drawable.f_pin);
                    Marker m6 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.08445, -81.51377))
                            .title("The Western Fruit Basket")
                            .icon(icon6));
                    mapMarkers.add(m6);

                    //RUBBER CITY CLOTHING
                    BitmapDescriptor icon7 = BitmapDescriptorFactory.fromResource(R.drawable.g_pin);
                    Marker m7 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.08537, -81.51565))
                            .title("Rubber City Clothing")
                            .icon(icon7));
                    mapMarkers.add(m7);

                    //UNIVERSITEES
                    BitmapDescriptor icon8 = BitmapDescriptorFactory.fromResource(R.drawable.h_pin);
                    Marker m8 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.0728, -81.513267))
                            .title("UniversiTees")
                            .icon(icon8));
                    mapMarkers.add(m8);

                    //UNIVERSITY TANS
                    BitmapDescriptor icon9 = BitmapDescriptorFactory.fromResource(R.drawable.i_pin);
                    Marker m9 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.070891, -81.507597))
                            .title("University Tans")
                            .icon(icon9));
                    mapMarkers.add(m9);

                    //SUGAR AND SLICE
                    BitmapDescriptor icon10 = BitmapDescriptorFactory.fromResource(R.drawable.j_pin);
                    Marker m10 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.066171, -81.517704))
                            .title("Sugar and Slice")
                            .icon(icon10));
                    mapMarkers.add(m10);

                    //FULL GRIP
                    BitmapDescriptor icon11 = BitmapDescriptorFactory.fromResource(R.drawable.k_pin);
                    Marker m11 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.084295, -81.513733))
                            .title("Full Grip")
                            .icon(icon11));
                    mapMarkers.add(m11);

                    //EUROGYRO
                    BitmapDescriptor icon12 = BitmapDescriptorFactory.fromResource(R.drawable.l_pin);
                    Marker m12 = mapActual.addMarker(new MarkerOptions()
                            .position(new LatLng(41.070891, -81.5077))
                            .title("EuroGyro")
                            .icon(icon12));
                    mapMarkers.add(m12);


                    // Translates a tapped marker back to its row and repeats the row-tap
                    // behaviour: the card details are stored, the list scrolls, and the buttons
                    // open.
                    mapActual.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                        @Override
                        public boolean onMarkerClick(Marker marker) {

                            Log.v("Marker","Marker Touched: " + marker.getTitle());

                            // Each known title selects the row id 100 plus its marker's position
                            // in the add order, so the first title gives 100 and the twelfth gives
                            // 111. None of the checks match an unknown title, so scrollToMapItem
                            // keeps its previous value.
                            if(marker.getTitle().equals("Penn Station")){
                                scrollToMapItem = 100;
                            }
                            if(marker.getTitle().equals("Compass Coffee")){
                                scrollToMapItem = 101;
                            }
                            if(marker.getTitle().equals("Akron Coffee Roasters")){
                                scrollToMapItem = 102;
                            }
                            if(marker.getTitle().equals("Rock Mill Climbing")){
                                scrollToMapItem = 103;
                            }
                            if(marker.getTitle().equals("The Keratin Barber College")){
                                scrollToMapItem = 104;
                            }
                            if(marker.getTitle().equals("The Western Fruit Basket")){
                                scrollToMapItem = 105;
                            }
                            if(marker.getTitle().equals("Rubber City Clothing")){
                                scrollToMapItem = 106;
                            }
                            if(marker.getTitle().equals("UniversiTees")){
                                scrollToMapItem = 107;
                            }
                            if(marker.getTitle().equals("University Tans")){
                                scrollToMapItem = 108;
                            }
                            if(marker.getTitle().equals("Sugar and Slice")){
                                scrollToMapItem = 109;
                            }
                            if(marker.getTitle().equals("Full Grip")){
                                scrollToMapItem = 110;
                            }
                            if(marker.getTitle().equals("EuroGyro")){
                                scrollToMapItem = 111;
                            }


                            // Posting to the ScrollView runs this after the current event
                            // finishes, on the UI thread.
                            sv.post(new Runnable() {
                                public void run() {

                                    // A marker tap during the close animation is ignored, like a
                                    // row tap.
                                    if(!scrolledToClose){
                                        // Undoes the +100 offset. For example, row id 103 gives
                                        // index 3 into cardArray.
                                        int mapClickedNumber = scrollToMapItem - 100;

                                        // These static fields are how the selected card's phone,
                                        // coordinates and URL reach MainActivity; the values are
                                        // cast straight to String.
                                        MainActivity.selectedMapCallNumber = (String)MainActivity.cardArray.get(mapClickedNumber).get("phone");
                                        MainActivity.selectedMapMapLat = (String)MainActivity.cardArray.get(mapClickedNumber).get("lat");
                                        MainActivity.selectedMapMapLong = (String)MainActivity.cardArray.get(mapClickedNumber).get("long");
                                        MainActivity.selectedMapWebsiteUrl = (String)MainActivity.cardArray.get(mapClickedNumber).get("url");

                                        // Raised before smoothScrollTo below so the resulting
                                        // scroll does not immediately close the buttons; the
                                        // Handler clears it 600 ms later.
                                        tappedCell = true;

                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                tappedCell = false;
                                            }
                                        }, 600);

                                        //open
                                        if(buttonsShowing == false) {
                                            // Set before the animation starts, so a second tap
                                            // during the 400 ms run does not start another one.
                                            buttonsShowing = true;
                                            final View buttonsContainer = getActivity().findViewById(R.id.mapButtonsContainer);
                                            // Rewrites the container's top margin on each frame
                                            // instead of using a translate animation, so the
                                            // layout position itself moves. On a phone it goes
                                            // from 100 dp to 150 dp. For example, at density 2 it
                                            // runs from 200 px to 300 px, reaching 250 px at
                                            // interpolatedTime 0.5. Tablets use 250 dp to 300 dp.
                                            Animation a = new Animation() {
                                                @Override
                                                protected void applyTransformation(float interpolatedTime, Transformation t) {

                                                    final float scale = getActivity().getResources().getDisplayMetrics().density;

                                                    final View buttonsContainer = getActivity().findViewById(R.id.mapButtonsContainer);
                                                    RelativeLayout.LayoutParams paramsPlayer = (RelativeLayout.LayoutParams) buttonsContainer.getLayoutParams();

                                                    if (!MainActivity.isTablet) {
                                                        // Both terms are truncated to int before they are
                                                        // combined, so the margin moves in whole-pixel
                                                        // steps.
                                                        paramsPlayer.topMargin = (int) ((int) (100 * scale) + ((int) (50 * scale) * interpolatedTime));
                                                    }else {
                                                        paramsPlayer.topMargin = (int) ((int) (250 * scale) + ((int) (50 * scale) * interpolatedTime));

                                                    }
                                                    buttonsContainer.setLayoutParams(paramsPlayer);
                                                }
                                            };
                                            // The open animation uses the same 400 ms duration as
                                            // the close animation in onScrollChanged.
                                            a.setDuration(400); // in ms
                                            buttonsContainer.startAnimation(a);
                                        }



                                        final float scale = getResources().getDisplayMetrics().density;

                                        // Row ids are 100 plus their index, so this finds the row
                                        // selected above.
                                        View scrollToLocationItem = sv.findViewById(scrollToMapItem);
                                        // Scrolls so the row's top sits 50 dp below the top of the
                                        // list. At density 3, a row at y = 900 gives a target of
                                        // 900 - 150 = 750 px.
                                        sv.smoothScrollTo(0, (int) scrollToLocationItem.getY() - (int)(50 * scale));
                                    }
                                }
                            });

                            // Returning false leaves the map's default marker behaviour in place,
                            // which shows the info window and moves the camera to the marker.
                            return false;
                        }
                    });


                    // Sets a fixed starting centre and zoom 12.4 without animation. This runs
                    // after the markers are added, in the same ready callback.
                    mapActual.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.079, -81.50541), 12.4f));

                }
            });

        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        // Nothing is built unless this flag is already set when the fragment's activity is
        // created. In that case the list, the layout listener and the map setup are all skipped.
        if(VimeoService.gotAllVideoInfo){

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Converts 120 dp to pixels with rounding. At densityDpi 320 it gives 120 * 320 / 160
            // + 0.5 = 240.5, truncated to 240 px.
            REL_SWIPE_MIN_DISTANCE = (int) (120.0f * metrics.densityDpi / 160.0f + 0.5);
            REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * metrics.densityDpi / 160.0f + 0.5);
            REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * metrics.densityDpi / 160.0f + 0.5);

            RelativeLayout cardContainer = (RelativeLayout)getActivity().findViewById(R.id.addToScrollActualVideo);
            ViewTreeObserver vto = cardContainer.getViewTreeObserver();
            // The listener is registered before sv is added at the end of this method. The layout
            // pass that triggers it therefore already includes the list, and the marker handlers
            // find sv assigned.
            vto.addOnGlobalLayoutListener(onGlobalLayoutListenerHere);

            final float scale = getResources().getDisplayMetrics().density;

            // The ScrollView and everything inside it are created in code, and it fills its
            // parent.
            sv = new ScrollView(getActivity());
            int svWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
            int svHeight = RelativeLayout.LayoutParams.MATCH_PARENT;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(svWidth, svHeight);

            sv.setLayoutParams(params);
            sv.setBackgroundColor(Color.TRANSPARENT);
            sv.setVerticalFadingEdgeEnabled(false);


            // A vertical LinearLayout holds, in order: the description text, a spacer, the top
            // image, a divider, then one row per card.
            LinearLayout allContent = new LinearLayout(getActivity());
            RelativeLayout.LayoutParams allContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            allContent.setLayoutParams(allContentParams);
            allContent.setBackgroundColor(Color.TRANSPARENT);
            allContent.setOrientation(LinearLayout.VERTICAL);


            // horizontal swipes on the list are broadcast as SWIPED_LEFT / SWIPED_RIGHT
            allContent.setOnTouchListener(new View.OnTouchListener() {
                // Per-gesture x positions. They are reset to 0 after each ACTION_UP and on cancel.
                private int initialx, currentx;

                public boolean onTouch(View v, MotionEvent event) {

                    // Each new gesture clears the shared scrolling flag and records its start x
                    // and scroll reading.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();

                        // Both operands are ints, and sv's params height is MATCH_PARENT (-1) as
                        // set above. The reading is therefore the negated scroll offset in pixels:
                        // scrollY 300 stores -300.
                        oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                    }

                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();
                    }

                    // A cancel, which happens when the ScrollView takes over the gesture to
                    // scroll, marks it as a scroll so no swipe is reported.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }


                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Compared with the ACTION_DOWN reading, this gives the pixels scrolled.
                        // For example, -330 against -300 gives an absolute difference of 30, which
                        // exceeds 20 and marks the gesture as scrolling.
                        scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
                        float scrollDeterminate = scrollPosition - oldScroll;
                        if(scrollDeterminate < 0){
                            scrollDeterminate = -scrollDeterminate;
                        }
                        if (scrolling) {
                            Log.v("Scroll Check", "Was Scrolling");
                        }


                        if (scrollDeterminate > 20) {
                            scrolling = true;
                        }

                        if (initialx == 0) {
                            Log.v("Returned", "Falsed");
                        }



                        // A left swipe means the finger moved left by more than
                        // REL_SWIPE_MIN_DISTANCE. With a 240 px threshold, a start of 600 and an
                        // end of 300 differ by 300 and qualify, provided the gesture was not a
                        // scroll.
                        if (((initialx - currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {

                            Intent intent=new Intent();
                            intent.setAction("SWIPED_LEFT");
                            getActivity().sendBroadcast(intent);

                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else if (((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {
                            Log.v("Swiped Right", "Media Swiped Right");

                            Intent intent=new Intent();
                            intent.setAction("SWIPED_RIGHT");
                            getActivity().sendBroadcast(intent);

                            initialx = 0;
                            currentx = 0;
                            return true;
                        } else {
                            if (scrolling) {
                                Log.v("Flipped Scrolling", "Flipped");
                            }
                            initialx = 0;
                            currentx = 0;
                        }
                    }
                    // This listener consumes every event it sees, so the container itself never
                    // gets its default touch handling.
                    return true;
                }
            });

            // The content is added to sv here; sv is added to the card container only at the end
            // of the method.
            sv.addView(allContent);


            // The density factor converts dp values to pixels for margins and padding. For
            // example, 10 dp at density 2 gives 20 px.
            float scaleForImage = activity.getResources().getDisplayMetrics().density;

            TextView descriptionText = new TextView(getActivity().getBaseContext());
            RelativeLayout.LayoutParams descriptionParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            descriptionText.setTextColor(Color.parseColor("#00285e"));

            // Text sizes are 4 dp larger on tablets throughout, here 13 dp versus 17 dp.
            if (!MainActivity.isTablet) {
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }

            // Fixed introductory text shown above the list.
            descriptionText.setText("We have teamed up with local restaurants and businesses that are some of Akron students favorites!  The H2O Card offers you a discount good through the end of July 2018.  Just show the card and score the deal!");

            descriptionText.setTypeface(null, Typeface.BOLD);
            descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);

            int textMargin = (int)(10*scaleForImage);
            int topTextMargin = (int)(0*scaleForImage);
            // topTextMargin is 0 dp, so the description has a 10 dp margin on the left, top and
            // right and none below.
            descriptionParams.setMargins(textMargin, textMargin, textMargin, topTextMargin);
            descriptionText.setPadding(textMargin, textMargin, textMargin, textMargin);

            allContent.addView(descriptionText, descriptionParams);



            View spaceView = new View(getActivity());
            // A 5 dp blank gap between the description and the top image.
            RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(5*scaleForImage));

            allContent.addView(spaceView, spaceParams);



            ImageView topImage = new ImageView(getActivity());

            // The image height is MainActivity.Measuredwidth * 78 / 750 in integer arithmetic,
            // which keeps a 750:78 shape. A width of 1080 gives 84240 / 750 = 112 px.
            LinearLayout.LayoutParams paramsTopImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MainActivity.Measuredwidth * 78/750);

            paramsTopImage.setMargins(0, topTextMargin, 0, 0);
            topImage.setImageResource(R.drawable.offers_expire);


            topImage.setAdjustViewBounds(true);
            //if you want to fill the image to you imageView
            topImage.setScaleType(ImageView.ScaleType.FIT_XY);
            allContent.addView(topImage, paramsTopImage);


            // A 1 px grey line separates the header from the rows.
            View topDivider = new View(getActivity());
            RelativeLayout.LayoutParams topDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);

            topDivider.setBackgroundColor(0xffcccccc);

            allContent.addView(topDivider, topDividerParams);


                // The loop adds one row per cardArray entry, in cardArray order, so row positions
                // follow the same index used by mapMarkers and scrollToMapItem.
                rowTag = 0;
                for(int i = 0; i < MainActivity.cardArray.size();i++){

                    // row ids start at 100 so the map markers can scroll to them
                    RelativeLayout videoContent = new RelativeLayout(getActivity());
                    // The row's height wraps its children; the divider is aligned to the bottom of
                    // whatever height they give.
                    RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    videoContent.setLayoutParams(rowParams);
                    // The id is the index plus 100. The marker and row scroll code find a row with
                    // sv.findViewById(index + 100).
                    videoContent.setId(i + 100);
                    videoContent.setBackgroundColor(Color.WHITE);
                    // The tag equals i, because rowTag starts at 0 and is incremented once per
                    // row. onClick uses it as the index into both cardArray and mapMarkers.
                    videoContent.setTag(rowTag);

                    // The ratio string is height over width. It is multiplied by 1000 and the
                    // result divided by 1000 again, so with ratio "0.5" and width 1080 the banner
                    // is 1080 * 500 / 1000 = 540 px high.
                    float whatRatio = Float.parseFloat((String)MainActivity.cardArray.get(i).get("ratio")) * 1000;
                    int measuredImageHeight = (int)(MainActivity.Measuredwidth*whatRatio/1000);

                    ImageView image = new ImageView(getActivity());

                    int imageWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    int imageHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;

                    RelativeLayout.LayoutParams params2;

                    // Every row reuses ids 1400, 401 and 400 for its image, title and body. The
                    // RelativeLayout rules below resolve them among each row's own children.
                    image.setId(1400);

                    // A "banner" card gets a full-width image at its ratio height with the text
                    // below it. Any other shape gets a 50 dp square icon, centred vertically, with
                    // the text to its right.
                    if(MainActivity.cardArray.get(i).get("shape").equals("banner")){
                        params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, measuredImageHeight);

                        params2.setMargins(0, textMargin, 0, textMargin);

                    }else{
                        imageWidth = (int)(50 * scale);
                        imageHeight = (int)(50 * scale);

                        params2 = new RelativeLayout.LayoutParams(imageWidth, imageHeight);

                        int imageMargin = (int)(15 * scale);

                        params2.setMargins(textMargin, imageMargin, textMargin, imageMargin);
                        params2.addRule(RelativeLayout.CENTER_VERTICAL);

                    }

                    // The picture value must be a drawable resource id stored as an Integer, since
                    // it is cast straight to int.
                    image.setImageResource((int)MainActivity.cardArray.get(i).get("picture"));
                    image.setAdjustViewBounds(true);
                    //if you want to fill the image to you imageView
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    videoContent.addView(image, params2);



                    TextView overallText = new TextView(getActivity().getBaseContext());
                    RelativeLayout.LayoutParams titleParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    // The id lets the body text be placed below the title through the BELOW rule.
                    overallText.setId(401);
                    overallText.setTextColor(Color.BLACK);

                    if(!MainActivity.isTablet) {
                        overallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    }else{
                        overallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                    }

                    overallText.setText((String)MainActivity.cardArray.get(i).get("title"));

                    // Banner titles are centred with 10 dp on all sides. Side-by-side titles start
                    // flush against the icon, 15 dp down from the top.
                    if(MainActivity.cardArray.get(i).get("shape").equals("banner")){
                        overallText.setGravity(Gravity.CENTER);

                        titleParams.setMargins(textMargin, textMargin, textMargin, textMargin);

                    }else{
                        overallText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

                        titleParams.setMargins(topTextMargin, (int)(15 * scale), textMargin, topTextMargin);
                    }




                    // The title goes below the banner image, or to the right of the square icon.
                    if(MainActivity.cardArray.get(i).get("shape").equals("banner")){
                        titleParams.addRule(RelativeLayout.BELOW, 1400);
                    }else{
                        titleParams.addRule(RelativeLayout.RIGHT_OF, 1400);
                    }

                    videoContent.addView(overallText, titleParams);


                    TextView overallDateText = new TextView(getActivity().getBaseContext());
                    RelativeLayout.LayoutParams bodyParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    // The id lets the spacer below be placed under the body text.
                    overallDateText.setId(400);

                    overallDateText.setTextColor(Color.LTGRAY);
                    if(!MainActivity.isTablet) {
                        overallDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    }else{
                        overallDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    }
                    overallDateText.setText((String)MainActivity.cardArray.get(i).get("body"));

                    if(MainActivity.cardArray.get(i).get("shape").equals("banner")){
                        overallDateText.setGravity(Gravity.CENTER);

                        bodyParams.setMargins(textMargin, textMargin, textMargin, textMargin);

                    }else{
                        overallDateText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

                        bodyParams.setMargins(topTextMargin, topTextMargin, textMargin, (int)(15 * scale));
                    }

                    if(MainActivity.cardArray.get(i).get("shape").equals("banner")){
                        bodyParams.addRule(RelativeLayout.BELOW, 1400);
                    }else{
                        bodyParams.addRule(RelativeLayout.RIGHT_OF, 1400);
                    }

                    // addRule replaces any earlier BELOW rule, so for banners this supersedes
                    // BELOW 1400 and the body sits under the title. For icon rows it adds to
                    // RIGHT_OF.
                    bodyParams.addRule(RelativeLayout.BELOW, 401);



                    videoContent.addView(overallDateText, bodyParams);


                    View spacer = new View(getActivity());
                    // A 1 dp transparent view under the body text, placed by the BELOW 400 rule.
                    RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(1 * scale));

                    spacerParams.addRule(RelativeLayout.BELOW, 400);
                    spacer.setBackgroundColor(Color.TRANSPARENT);

                    videoContent.addView(spacer, spacerParams);




                    View divider = new View(getActivity());
                    RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);

                    // The grey divider is pinned to the bottom edge of the row, whatever the row's
                    // height.
                    dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    divider.setBackgroundColor(0xffcccccc);

                    videoContent.addView(divider, dividerParams);


                    videoContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Taps are ignored while the buttons are sliding closed.
                            if(!scrolledToClose){
                                // The tag equals the row's index, so it indexes cardArray and
                                // mapMarkers directly.
                                int viewTag = (Integer)v.getTag();

                                MainActivity.selectedMapCallNumber = (String)MainActivity.cardArray.get(viewTag).get("phone");
                                MainActivity.selectedMapMapLat = (String)MainActivity.cardArray.get(viewTag).get("lat");
                                MainActivity.selectedMapMapLong = (String)MainActivity.cardArray.get(viewTag).get("long");
                                MainActivity.selectedMapWebsiteUrl = (String)MainActivity.cardArray.get(viewTag).get("url");

                                // The markers come with the map, which may not be ready yet.
                                if (mapActual != null && viewTag < mapMarkers.size()) {
                                // The marker at the same index shows its info window, and the
                                // camera pans to it over 250 ms. This is skipped if the map or its
                                // markers are not ready, but the rest of the tap still runs.
                                Marker markerClick = mapMarkers.get(viewTag);
                                markerClick.showInfoWindow();

                                mapActual.animateCamera(CameraUpdateFactory.newLatLng(markerClick.getPosition()), 250, null);
                                }

                                // Raised before the scroll below so that scroll does not close the
                                // buttons; it is cleared 600 ms later.
                                tappedCell = true;

                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        tappedCell = false;
                                    }
                                }, 600);

                                // Stored in the shared static so the posted runnable and the
                                // marker path use the same row-id scheme.
                                scrollToMapItem = viewTag + 100;

                                // Posted so the scroll runs after the click handling finishes. The
                                // offset is the same as in the marker path: the row's top minus 50
                                // dp.
                                sv.post(new Runnable() {
                                    public void run() {

                                        final float scale = getResources().getDisplayMetrics().density;

                                        View scrollToLocationItem = sv.findViewById(scrollToMapItem);
                                        sv.smoothScrollTo(0, (int) scrollToLocationItem.getY() - (int)(50 * scale));
                                    }
                                });

                                Log.v("Touched Cell", "Tag: " + v.getTag());

                                //open
                                if(buttonsShowing == false) {
                                    // This opens the buttons from 100 dp to 150 dp (250 dp to 300
                                    // dp on tablets), identical to the marker-tap path. Only the
                                    // flag stops it from running twice.
                                    buttonsShowing = true;
                                    final View buttonsContainer = getActivity().findViewById(R.id.mapButtonsContainer);
                                    Animation a = new Animation() {
                                        @Override
                                        protected void applyTransformation(float interpolatedTime, Transformation t) {

                                            final float scale = getActivity().getResources().getDisplayMetrics().density;

                                            final View buttonsContainer = getActivity().findViewById(R.id.mapButtonsContainer);
                                            RelativeLayout.LayoutParams paramsPlayer = (RelativeLayout.LayoutParams) buttonsContainer.getLayoutParams();

                                            if (!MainActivity.isTablet) {
                                                paramsPlayer.topMargin = (int) ((int) (100 * scale) + ((int) (50 * scale) * interpolatedTime));
                                            }else {
                                                paramsPlayer.topMargin = (int) ((int) (250 * scale) + ((int) (50 * scale) * interpolatedTime));

                                            }
                                            buttonsContainer.setLayoutParams(paramsPlayer);
                                        }
                                    };
                                    a.setDuration(400); // in ms
                                    buttonsContainer.startAnimation(a);
                                }
                            }
                        }
                    });

                    // This repeats the swipe detection of the list-level listener for each row. It
                    // returns false, so the row's click listener still receives taps that were not
                    // swipes.
                    videoContent.setOnTouchListener(new View.OnTouchListener() {
                        private int initialx, currentx;

                        public boolean onTouch(View v, MotionEvent event) {

                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                scrolling = false;
                                initialx = (int) event.getX();
                                currentx = (int) event.getX();

                                // As in the list listener, dividing by the MATCH_PARENT height
                                // (-1) leaves the negated scroll offset in pixels.
                                oldScroll = sv.getScrollY()/sv.getLayoutParams().height;
                            }

                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                currentx = (int) event.getX();
                            }

                            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                scrolling = true;
                                initialx = 0;
                            }


                            if (event.getAction() == MotionEvent.ACTION_UP) {

                                scrollPosition = sv.getScrollY()/sv.getLayoutParams().height;
                                float scrollDeterminate = scrollPosition - oldScroll;
                                if(scrollDeterminate < 0){
                                    scrollDeterminate = -scrollDeterminate;
                                }


                                if (scrollDeterminate > 20) {
                                    scrolling = true;
                                }



                                if (((initialx - currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {

                                    Intent intent=new Intent();
                                    intent.setAction("SWIPED_LEFT");
                                    getActivity().sendBroadcast(intent);

                                    initialx = 0;
                                    currentx = 0;
                                    return true;
                                } else if (((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE) && !scrolling) {

                                    Intent intent=new Intent();
                                    intent.setAction("SWIPED_RIGHT");
                                    getActivity().sendBroadcast(intent);

                                    initialx = 0;
                                    currentx = 0;
                                    return true;
                                } else {
                                    initialx = 0;
                                    currentx = 0;
                                }
                            }
                            // Returning false after a non-swipe lets the ScrollView and the row's
                            // OnClickListener handle the same events.
                            return false;
                        }
                    });


                    // Rows are appended after the header views, in cardArray order.
                    allContent.addView(videoContent);

                    // Kept in step with i so that the next row's tag equals its index.
                    rowTag++;
                }


        // scrolling the list slides the map buttons back out of view
        sv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // This runs on any scroll of sv while the buttons are open. tappedCell skips
                // scrolls that a tap has just caused, and scrolledToClose keeps a close already
                // under way from restarting.
                if(buttonsShowing && !tappedCell && !scrolledToClose) {
                    scrolledToClose = true;
                    final View buttonsContainer = getActivity().findViewById(R.id.mapButtonsContainer);
                    Animation a = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {

                            final float scale = getActivity().getResources().getDisplayMetrics().density;

                            final View buttonsContainer = getActivity().findViewById(R.id.mapButtonsContainer);
                            RelativeLayout.LayoutParams paramsPlayer = (RelativeLayout.LayoutParams) buttonsContainer.getLayoutParams();

                            if (!MainActivity.isTablet) {
                                // This is the reverse of the open animation. On a phone the margin
                                // goes from 150 dp back to 100 dp; at density 2 that is 300 px to
                                // 200 px over 400 ms. Tablets go from 300 dp to 250 dp.
                                paramsPlayer.topMargin = (int) ((int) (150 * scale) - ((int) (50 * scale) * interpolatedTime) );
                            }else {
                                paramsPlayer.topMargin = (int) ((int) (300 * scale) - ((int) (50 * scale) * interpolatedTime) );

                            }
                            buttonsContainer.setLayoutParams(paramsPlayer);

                            // Both flags are cleared only on the final frame, so until then no tap
                            // can reopen the buttons and no scroll can start another close.
                            if(interpolatedTime == 1.0f){
                                buttonsShowing = false;
                                scrolledToClose = false;
                            }



                        }
                    };
                    a.setDuration(400); // in ms
                    buttonsContainer.startAnimation(a);
                }
            }
        });


            // sv is added last. This triggers the layout pass that fires the one-shot listener
            // registered above.
            cardContainer.addView(sv);

        }

    }



    /**
     * The body is empty, so calling it has no effect.
     */
    public void refreshVideos(){

    }

    public void blankVideos(){

    }



    public void changeImages(){
        for(int i = 0; i < MainActivity.vimeoArray.size(); i++){

        }
    }



    /**
     * Implemented for AdapterView.OnItemClickListener; the body is empty, so item clicks routed
     * here do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Returns false without doing anything, so any event it receives stays unconsumed and goes on
     * to the view's other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
