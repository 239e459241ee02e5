/*
 * Robolectric tests that drive MainActivity through the App helpers, tapping by visible label, and
 * check both the screen and the static selection fields that MainActivity exposes (languageIndex,
 * selectedHuddleHashMap, selectedToolsPage). Each test begins from App.start, and the huddle test
 * also calls App.restart to check what survives a new activity. The local helpers read a text
 * view's contents, open a Huddles tool by button position, fill and save the name form, and replay
 * a two-finger pinch on a view.
 */
package com.brilerex.h2oakron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Language and Huddles, tapped through from the start. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * Casts the found view to TextView, so the id must name a TextView or a subclass of it.
	 */
	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aLanguageTapShowsItsDetailsWithItsPictureAndBackReturnsToTheList() throws Exception {
		MainActivity activity = App.start();
		App.tap(activity, "Up, In, Out");
		// The tap records the chosen entry's position in a static field; this entry is expected to
		// be the second in the list.
		assertEquals(1, MainActivity.languageIndex);
		assertEquals("Up, In, Out", App.title(activity));
		assertEquals("Up, In, Out", text(activity, R.id.languageTitle));
		assertTrue(text(activity, R.id.languageDescription).startsWith("Three relationships to keep in balance: Up with God"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pictureContainer).getVisibility());
		App.tap(activity, "Back");
		assertEquals("Language", App.title(activity));
		assertTrue(App.screen(activity).contains("Rhythm"));
	}

	@Test
	public void aLanguageWithoutPictureHidesThePictureAndTheBackKeyReturns() throws Exception {
		MainActivity activity = App.start();
		App.tap(activity, "Huddle");
		assertEquals(View.GONE, activity.findViewById(R.id.pictureContainer).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.languageTitle).getVisibility());
		// The back key steps back inside the activity rather than closing it, which is why
		// isFinishing stays false.
		activity.onBackPressed();
		App.settle();
		assertFalse(activity.isFinishing());
		assertTrue(App.screen(activity).contains("Rhythm"));
	}

	/**
	 * Opens the Huddles page and clicks its buttons by position: 0 opens My Huddles, 1 opens
	 * Shapes and 2 starts the whiteboard.
	 */
	static void huddleButton(MainActivity activity, int index) {
		App.tap(activity, "Huddles");
		((ViewGroup) activity.findViewById(R.id.buttonContainer)).getChildAt(index).performClick();
		App.settle();
	}

	/**
	 * Serves both the Create Huddle and the Add Member forms, which share the nameField view and
	 * the Save label.
	 */
	static void save(MainActivity activity, String name) {
		((EditText) activity.findViewById(R.id.nameField)).setText(name);
		App.tap(activity, "Save");
	}

	@Test
	public void aCreatedHuddleAndItsMemberAreKeptOnTheDevice() throws Exception {
		MainActivity activity = App.start();
		huddleButton(activity, 0);
		assertEquals("My Huddles", App.title(activity));
		App.tap(activity, "Create Huddle");
		assertEquals("Create Huddle", App.title(activity));
		// The padded name comes back as "Tuesday Huddle" in the title and the selection map, so
		// saving trims it.
		save(activity, " Tuesday Huddle ");
		assertEquals("My Huddles", App.title(activity));
		App.tap(activity, "Tuesday Huddle");
		assertEquals("Tuesday Huddle", MainActivity.selectedHuddleHashMap.get("name"));
		assertEquals("Tuesday Huddle", App.title(activity));
		App.tap(activity, "Add Member");
		save(activity, "Sam Lee");
		assertEquals("Huddle Members", MainActivity.selectedToolsPage);
		assertTrue(App.screen(activity).contains("Sam Lee"));
		App.tap(activity, "Back");
		assertEquals("My Huddles", App.title(activity));

		// A fresh activity still lists the huddle and its member, so both are stored rather than
		// held only in memory.
		MainActivity restarted = App.restart();
		huddleButton(restarted, 0);
		App.tap(restarted, "Tuesday Huddle");
		assertTrue(App.screen(restarted).contains("Sam Lee"));
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		MainActivity activity = App.start();
		huddleButton(activity, 0);
		App.tap(activity, "Create Huddle");
		// A name of only spaces counts as empty: a toast is shown, the form stays open and nothing
		// is written under HUDDLES.
		save(activity, "   ");
		assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
		assertEquals("Create Huddle", App.title(activity));
		assertTrue(MyHuddlesFragment.read(activity, MyHuddlesFragment.HUDDLES).isEmpty());
	}

	@Test
	public void aShapeTapShowsItsDetailsAndBackStepsOut() throws Exception {
		MainActivity activity = App.start();
		huddleButton(activity, 1);
		assertEquals("Shapes", MainActivity.selectedToolsPage);
		App.tap(activity, "Triangle");
		assertEquals("Triangle", text(activity, R.id.languageTitle));
		assertEquals("Up, In and Out: the three relationships to keep in balance.", text(activity, R.id.languageDescription));
		// The back key leaves the shape details for the shape list, and the Back button then
		// leaves the list for the three-button Huddles page.
		activity.onBackPressed();
		App.settle();
		assertTrue(App.screen(activity).contains("Hexagon"));
		App.tap(activity, "Back");
		assertEquals("Huddles", MainActivity.selectedToolsPage);
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.buttonContainer)).getChildCount());
	}

	@Test
	public void theWhiteboardKeepsAStrokeAndTheBackKeyLeavesIt() throws Exception {
		MainActivity activity = App.start();
		huddleButton(activity, 2);
		// Robolectric records the started intent instead of launching it, so the test builds the
		// whiteboard itself from that intent.
		Intent started = App.nextStartedActivity(activity);
		assertEquals(WhiteboardActivity.class.getName(), started.getComponent().getClassName());
		WhiteboardActivity whiteboard = Robolectric.buildActivity(WhiteboardActivity.class, started).setup().get();
		// The Board is taken as the first child of the content view.
		WhiteboardActivity.Board board = (WhiteboardActivity.Board) ((ViewGroup) whiteboard.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(board.strokes.isEmpty());
		App.swipe(board, 20, 200);
		assertFalse(board.strokes.isEmpty());
		// Only the whiteboard finishes; the main activity behind it still shows Huddles.
		whiteboard.onBackPressed();
		assertTrue(whiteboard.isFinishing());
		assertEquals("Huddles", App.title(activity));
	}

	/** Two fingers that start span pixels apart around the middle of view and end toSpan apart. */
	static void pinch(View view, float span, float toSpan) {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		// The first pointer keeps the default id 0, and the second needs its own id so that the
		// two count as separate fingers.
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		long time = SystemClock.uptimeMillis();
		// Down, second finger down at index 1, four moves, second finger up at index 1, then up.
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
		for (int step = 0; step < actions.length; step++) {
			// Steps 0 and 1 keep span and steps 5 to 7 reach toSpan; for 180 to 300, steps 2 to 5
			// give 210, 240, 270 and 300.
			float now = span + (toSpan - span) * Math.max(0, Math.min(step - 1, 4)) / 4;
			at[0].x = x - now / 2;
			at[1].x = x + now / 2;
			at[0].y = at[1].y = y;
			// The first and last events carry only one pointer, since just one finger is down at
			// those steps.
			int count = step == 0 || step == actions.length - 1 ? 1 : 2;
			// The down time stays fixed while each event comes 20 ms after the one before it.
			MotionEvent event = MotionEvent.obtain(time, time + 20 * step, actions[step], count, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void aPinchZoomsTheLanguagePictureUpToFourTimes() throws Exception {
		MainActivity activity = App.start();
		App.tap(activity, "Up, In, Out");
		TouchImageView picture = (TouchImageView) activity.findViewById(R.id.languageImage);
		pinch(picture, 180, 300);
		assertEquals(ImageView.ScaleType.MATRIX, picture.getScaleType());
		// A spread from 180 to 300 is a ratio of about 1.67, and the test accepts a zoom between
		// 1.2 and 1.7.
		assertTrue(String.valueOf(picture.zoom), picture.zoom > 1.2f && picture.zoom < 1.7f);
		// A ratio of about 16.7 goes past the limit, so the zoom is held at MAX_ZOOM.
		pinch(picture, 180, 3000);
		assertEquals(TouchImageView.MAX_ZOOM, picture.zoom, 0.001f);
		// Pinching back in is held at the other end, a zoom of 1.
		pinch(picture, 3000, 180);
		assertEquals(1f, picture.zoom, 0.001f);
	}
}
