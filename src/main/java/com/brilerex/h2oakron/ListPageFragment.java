package com.brilerex.h2oakron;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

/**
 * A page that lists names (layout list_page): a tap on a row goes to onItemClick, and the
 * optional button above the list sends a broadcast. A sideways drag moves along the second bar.
 */
public class ListPageFragment extends Fragment implements AdapterView.OnItemClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list_page, container, false);
	}

	void showNames(List<String> names) {
		ListView list = (ListView) getView().findViewById(R.id.pageList);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_row, names));
		list.setOnItemClickListener(this);
		list.setOnTouchListener(new Swipes());
	}

	void showButton(String text, final String action) {
		Button button = (Button) getView().findViewById(R.id.pageButton);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				broadcast(action);
			}
		});
	}

	void broadcast(String action) {
		getActivity().sendBroadcast(new Intent(action));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Requires an attached activity, otherwise getActivity() is null.
	 */
	public void backIntercepted() {
		getActivity().findViewById(R.id.pageList).setVisibility(View.VISIBLE);
	}

	/**
	 * Broadcasts SWIPED_LEFT or SWIPED_RIGHT for a sideways drag of more than 120 dp, as the
	 * section pages do. The view gets a swipe's end as a cancel, so that it is not also a tap.
	 */
	static class Swipes implements View.OnTouchListener {
		float downX;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				downX = event.getX();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				float minDistance = 120 * v.getResources().getDisplayMetrics().density;
				String swipe = downX - event.getX() > minDistance ? "SWIPED_LEFT"
						: event.getX() - downX > minDistance ? "SWIPED_RIGHT" : null;
				if (swipe != null) {
					v.getContext().sendBroadcast(new Intent(swipe));
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
			return false;
		}
	}
}
