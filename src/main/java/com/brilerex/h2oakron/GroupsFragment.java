/*
 * Lists the distinct main categories of GroupsService and shows them as rows. The categories list
 * is rebuilt on every onActivityCreated and then serves as the adapter's data. onItemClick reads
 * the same list, so a row's position maps straight to its category name.
 */
package com.brilerex.h2oakron;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * The group categories: each main category of GroupsService once. A tap sets
 * MainActivity.chosenSmallGroup and broadcasts SHOW_GROUP_LIST.
 */
public class GroupsFragment extends ListPageFragment {

	ArrayList<String> categories = new ArrayList<String>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is cleared first, because onActivityCreated runs again each time the view is
		// recreated, and without this the rows would double.
		categories.clear();
		// Duplicates are skipped and first-seen order is kept, so ["A", "B", "A"] gives ["A",
		// "B"].
		for (String category : GroupsService.mainCategories) {
			if (!categories.contains(category))
				categories.add(category);
		}
		showNames(categories);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes categories because the adapter was built from this same list.
		MainActivity.chosenSmallGroup = categories.get(position);
		broadcast("SHOW_GROUP_LIST");
	}
}
