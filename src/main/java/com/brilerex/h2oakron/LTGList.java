/*
 * Shows the LTGService entries whose stage equals MainActivity.ltgStage. It builds a row-name list
 * and a parallel links list, so that row i and links[i] describe the same entry. A tap opens that
 * link with ACTION_VIEW.
 */
package com.brilerex.h2oakron;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * The LTGService names of the stage in MainActivity.ltgStage; a tap opens that entry's link.
 */
public class LTGList extends ListPageFragment {

	ArrayList<String> links = new ArrayList<String>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ArrayList<String> names = new ArrayList<String>();
		// links is an instance field rebuilt with the names, because onItemClick needs it after
		// this method returns.
		links.clear();
		for (int i = 0; i < LTGService.stages.size(); i++) {
			// LTGService.stages, names and links are read as parallel lists with the same index.
			// For example, stages ["X", "Y", "X"] with ltgStage "X" gives rows from entries 0 and
			// 2.
			if (LTGService.stages.get(i).equals(MainActivity.ltgStage)) {
				names.add((String) LTGService.names.get(i));
				links.add((String) LTGService.links.get(i));
			}
		}
		showNames(names);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Whichever installed app handles ACTION_VIEW for this URI opens the link.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
	}
}
