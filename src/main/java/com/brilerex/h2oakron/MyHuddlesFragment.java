package com.brilerex.h2oakron;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * My Huddles: the huddles kept on the device. A tap makes the huddle MainActivity's
 * selectedHuddleHashMap and broadcasts SHOW_MEMBERS; the button broadcasts CREATE_HUDDLE.
 */
public class MyHuddlesFragment extends ListPageFragment {

	/** The key of the huddle names; each huddle's members are kept under membersKey(name). */
	static final String HUDDLES = "huddles";

	List<String> huddles;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showButton("Create Huddle", "CREATE_HUDDLE");
		huddles = read(getActivity(), HUDDLES);
		showNames(huddles);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MainActivity.selectedHuddleHashMap = new HashMap<String, String>();
		MainActivity.selectedHuddleHashMap.put("name", huddles.get(position));
		broadcast("SHOW_MEMBERS");
	}

	static String membersKey(String huddle) {
		return "members/" + huddle;
	}

	/** The names kept under key, in the order they were added. */
	static List<String> read(Context context, String key) {
		String names = context.getSharedPreferences(HUDDLES, Context.MODE_PRIVATE).getString(key, "");
		return names.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names.split("\n")));
	}

	static void append(Context context, String key, String name) {
		List<String> names = read(context, key);
		names.add(name);
		context.getSharedPreferences(HUDDLES, Context.MODE_PRIVATE).edit()
				.putString(key, TextUtils.join("\n", names)).apply();
	}
}
