/*
 * Shows the podcast episodes held in PodcastService's static lists as one inflated row per
 * episode, with title, date and speaker, series art, and a click that opens the episode's link
 * through an ACTION_VIEW intent. onActivityCreated adds swipe handling to the list's parent and
 * builds the rows once, and refreshPodcasts can be called again to rebuild them. The titles,
 * dates, speaker, series and links lists are read at the same index, but the loop runs over
 * titles.size() only, so a shorter list would throw.
 */
package com.brilerex.h2oakron;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The Well: the podcast episodes of PodcastService with title, date, speaker and series art. A
 * tap opens the episode's link.
 */
public class WellFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.well_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((View) getView().findViewById(R.id.wellList).getParent()).setOnTouchListener(new ListPageFragment.Swipes());
		refreshPodcasts();
	}

	/** Builds the rows again from PodcastService; throws when the page is not shown. */
	public void refreshPodcasts() {
		View view = getView();
		// The spinner stays until gotAllSermonInfo is set, and the message shows only after a
		// failed fetch, so while a failed fetch leaves gotAllSermonInfo false both are visible.
		view.findViewById(R.id.wellSpinner).setVisibility(PodcastService.gotAllSermonInfo ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.wellMessage).setVisibility(MainActivity.failedToGetPodcasts ? View.VISIBLE : View.GONE);
		LinearLayout list = (LinearLayout) view.findViewById(R.id.wellList);
		// Clearing first keeps a second call from adding a second set of rows.
		list.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < PodcastService.titles.size(); i++) {
			View row = inflater.inflate(R.layout.well_row, list, false);
			((TextView) row.findViewById(R.id.episodeTitle)).setText((String) PodcastService.titles.get(i));
			((TextView) row.findViewById(R.id.episodeDetails)).setText(PodcastService.dates.get(i) + "   "
					+ PodcastService.speaker.get(i));
			((ImageView) row.findViewById(R.id.episodeImage)).setImageBitmap(seriesArt((String) PodcastService.series.get(i)));
			// A final local lets the listener keep this row's link instead of reading the list
			// again later by index.
			final String link = (String) PodcastService.links.get(i);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				}
			});
			row.setOnTouchListener(new ListPageFragment.Swipes());
			list.addView(row);
		}
	}

	/**
	 * Scans MainActivity.seriesBitmapArray, whose entries hold the series name at index 2 and the
	 * bitmap at index 1, and returns the first match. With no match, or an empty array, it returns
	 * PodcastService.placeholder.
	 */
	static Bitmap seriesArt(String series) {
		for (Object[] item : MainActivity.seriesBitmapArray) {
			if (item[2].equals(series))
				return (Bitmap) item[1];
		}
		return PodcastService.placeholder;
	}
}
