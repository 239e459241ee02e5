/*
 * Shows the language entry that MainActivity has selected. After onCreateView inflates the layout,
 * onActivityCreated reads the entry at MainActivity.languageIndex from MainActivity.languageArray
 * and fills in the title, the HTML body and an optional picture. The picture is sized from the
 * screen width and the stored picture dimensions, and its container is hidden when the entry's
 * picture is "none". backIntercepted makes the description visible again.
 */
package com.brilerex.h2oakron;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class LanguageDetailsFragment extends Fragment {

    Handler handler;

    ScrollView sv;
    View view;
    public static boolean scrolling;
    float scrollPosition;
    float oldScroll;
    ProgressBar loadingSpinner;
    int rowTag;
    Button backToSermonsButton;
    Bitmap languageBitmap;
    public View.OnTouchListener gestureListener;

    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;

    public LanguageDetailsFragment() {
        handler = new Handler();
        scrollPosition = 0;
        oldScroll = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.language_details_fragment, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All views are looked up through the activity, so nothing is filled in while the fragment
        // is detached.
        if (getActivity() != null) {
            TextView languageTitle = (TextView) getActivity().findViewById(R.id.languageTitle);
            languageTitle.setText((String) MainActivity.languageArray.get(MainActivity.languageIndex).get("name"));
            TouchImageView languageImage = (TouchImageView) getActivity().findViewById(R.id.languageImage);

            int width = MainActivity.getWidth(getActivity());
            // The "picture" value is either the string "none" or an int resource id, which is cast
            // on the later setImageResource call; the dimension keys are read only when a picture
            // exists.
            if (!MainActivity.languageArray.get(MainActivity.languageIndex).get("picture").equals("none")) {
                int pictureHeight = (int)MainActivity.languageArray.get(MainActivity.languageIndex).get("picture height");
                int pictureWidth = (int)MainActivity.languageArray.get(MainActivity.languageIndex).get("picture width");
                // The float cast comes before the division, so the ratio is not truncated to 0 or
                // 1.
                float ratio = (float)pictureHeight/pictureWidth;
                LinearLayout.LayoutParams params;
                // Tall pictures are shown smaller and the title is hidden
                if (ratio > .9) {
                    // Multiplying before dividing keeps integer precision: width 1080 with a
                    // 400x500 picture gives 810 by 1080*500*3/1600 = 1012.
                    params = new LinearLayout.LayoutParams(width *3/4, width * pictureHeight *3 / (4 * pictureWidth));
                    languageTitle.setVisibility(View.GONE);
                } else {
                    // The picture fills the full width at its own aspect ratio: width 1080 with an
                    // 800x400 picture gives a height of 540.
                    params = new LinearLayout.LayoutParams(width, width * pictureHeight / pictureWidth);
                }
                params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
                languageImage.setLayoutParams(params);
            }

            TextView languageDescription = (TextView) getActivity().findViewById(R.id.languageDescription);
            languageDescription.setText(Html.fromHtml((String)MainActivity.languageArray.get(MainActivity.languageIndex).get("body")));

            // On tablets these dip sizes replace the text sizes set by the layout.
            if (MainActivity.isTablet) {
                languageDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                languageTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
            }

            if (!MainActivity.languageArray.get(MainActivity.languageIndex).get("picture").equals("none")) {
                LinearLayout pictureContainer = (LinearLayout)getActivity().findViewById(R.id.pictureContainer);
                pictureContainer.setVisibility(View.VISIBLE);
                languageImage.setImageResource((int) MainActivity.languageArray.get(MainActivity.languageIndex).get("picture"));
            } else {
                LinearLayout pictureContainer = (LinearLayout) getActivity().findViewById(R.id.pictureContainer);
                pictureContainer.setVisibility(View.GONE);
            }
        }
    }

    public void backIntercepted(){
        // Calls getActivity without a null check, so this must only be called while the fragment
        // is attached.
        TextView languageDescription = (TextView) getActivity().findViewById(R.id.languageDescription);
        languageDescription.setVisibility(TextView.VISIBLE);
    }
}
