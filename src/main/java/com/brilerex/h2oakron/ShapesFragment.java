/*
 * Lists the first "|"-separated field of each entry of the shapes string array. A tap stores the
 * row's position in the static shapeIndex and then broadcasts. ShapeDetailsFragment reads the same
 * array at that index, so both classes depend on the array's order.
 */
package com.brilerex.h2oakron;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * The shapes of res/values/arrays.xml; a tap keeps its index in shapeIndex and broadcasts
 * SHOW_SHAPE_DETAILS.
 */
public class ShapesFragment extends ListPageFragment {

	/**
	 * This is static so that ShapeDetailsFragment can read it. It is only valid after a tap.
	 */
	public static int shapeIndex;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ArrayList<String> names = new ArrayList<String>();
		for (String shape : getResources().getStringArray(R.array.shapes)) {
			// fields with the single key "name" keeps only the text before the first "|".
			names.add((String) MainActivity.fields(shape, "name").get("name"));
		}
		showNames(names);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index is stored before the broadcast, because the details page reads it once its
		// view is created.
		shapeIndex = position;
		broadcast("SHOW_SHAPE_DETAILS");
	}
}
