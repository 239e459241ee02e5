/*
 * Shows the create_page form and wires its save button once the view exists. A press trims the
 * name field, and a blank result only shows a toast; any other result goes to save. save stores
 * the name through MyHuddlesFragment.append before it broadcasts, so the list that MainActivity
 * shows next can already read it. Subclasses change only save, to store the name under another key
 * and send another action.
 */
package com.brilerex.h2oakron;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Create Huddle: keeps the huddle named in the field and broadcasts HUDDLE_CREATED. An empty
 * name is refused.
 */
public class CreateHuddleFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.create_page, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The listener is attached here rather than in onCreateView because getView() returns the
		// inflated view only after onCreateView has returned.
		getView().findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed, so an entry of only spaces counts as empty and is refused
				// like "".
				String name = ((EditText) getView().findViewById(R.id.nameField)).getText().toString().trim();
				if (name.isEmpty()) {
					Toast.makeText(getActivity(), "Please enter a name.", Toast.LENGTH_SHORT).show();
				} else {
					save(name);
				}
			}
		});
	}

	/**
	 * This is the hook that CreateHuddleMemberFragment overrides. It runs only with a non-empty,
	 * trimmed name.
	 */
	void save(String name) {
		MyHuddlesFragment.append(getActivity(), MyHuddlesFragment.HUDDLES, name);
		// The broadcast comes after the append, so the page opened in response reads a list that
		// already holds the name.
		getActivity().sendBroadcast(new Intent("HUDDLE_CREATED"));
	}

	/**
	 * Requires an attached activity, otherwise getActivity() is null.
	 */
	public void backIntercepted() {
		getActivity().findViewById(R.id.nameField).setVisibility(View.VISIBLE);
	}
}
