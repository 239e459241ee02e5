package com.brilerex.h2oakron;

import android.os.Bundle;

/**
 * The members of the huddle in MainActivity.selectedHuddleHashMap; the button broadcasts
 * CREATE_MEMBER.
 */
public class MyHuddleMembersFragment extends ListPageFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showButton("Add Member", "CREATE_MEMBER");
		showNames(MyHuddlesFragment.read(getActivity(),
				MyHuddlesFragment.membersKey(MainActivity.selectedHuddleHashMap.get("name"))));
	}
}
