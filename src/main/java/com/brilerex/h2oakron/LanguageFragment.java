/*
 * Shows the "name" of every entry of MainActivity.languageArray, in array order. A row's position
 * therefore equals its index into languageArray, and that index is what the tap stores for the
 * details page.
 */
package com.brilerex.h2oakron;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Language page: the names of MainActivity.languageArray. A tap sets languageIndex and
 * broadcasts LANGUAGE_DETAILS.
 */
public class LanguageFragment extends ListPageFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ArrayList<String> names = new ArrayList<String>();
		// The names are built in languageArray order, so position i on screen is languageArray
		// entry i.
		for (HashMap<String, Object> language : MainActivity.languageArray) {
			names.add((String) language.get("name"));
		}
		showNames(names);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The details page reads languageIndex to find its entry, so it must be set before the
		// broadcast.
		MainActivity.languageIndex = position;
		broadcast("LANGUAGE_DETAILS");
	}
}
