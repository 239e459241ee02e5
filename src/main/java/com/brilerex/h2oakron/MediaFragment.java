package com.brilerex.h2oakron;

import android.support.v4.app.Fragment;

/**
 * Created by ToolsFragment; no page shows it, so it has no view.
 */
public class MediaFragment extends Fragment {
}
