/*
 * Fills the language details layout with one shape: the entry of the shapes array at
 * ShapesFragment.shapeIndex goes through MainActivity.fields, and the values under name and
 * details become the title and the description.
 */
package com.brilerex.h2oakron;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The shape chosen on ShapesFragment: its name and details, on the layout of the language
 * details.
 */
public class ShapeDetailsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.language_details_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so getView() already holds both TextViews; shapeIndex must
		// be a valid index into the shapes array or the lookup throws.
		HashMap<String, Object> shape = MainActivity.fields(
				getResources().getStringArray(R.array.shapes)[ShapesFragment.shapeIndex], "name", "details");
		((TextView) getView().findViewById(R.id.languageTitle)).setText((String) shape.get("name"));
		((TextView) getView().findViewById(R.id.languageDescription)).setText((String) shape.get("details"));
	}

	public void backIntercepted() {
		// The description is looked up through the activity rather than this fragment's own view.
		getActivity().findViewById(R.id.languageDescription).setVisibility(View.VISIBLE);
	}
}
