package com.brilerex.h2oakron;

import android.content.Intent;

/**
 * Create Member: adds the name in the field to the huddle in MainActivity.selectedHuddleHashMap
 * and broadcasts MEMBER_CREATED.
 */
public class CreateHuddleMemberFragment extends CreateHuddleFragment {

	@Override
	void save(String name) {
		MyHuddlesFragment.append(getActivity(),
				MyHuddlesFragment.membersKey(MainActivity.selectedHuddleHashMap.get("name")), name);
		getActivity().sendBroadcast(new Intent("MEMBER_CREATED"));
	}
}
