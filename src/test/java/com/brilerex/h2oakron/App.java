package com.brilerex.h2oakron;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.FeedServer;

/** Starts the app as its users do, runs what it starts, and reads what it shows. */
final class App {

	/** Launches MainActivity on a fresh state and lets its start-up delays pass. */
	static MainActivity start() throws Exception {
		FeedServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("huddles", 0).edit().clear().commit();
		MainActivity.fragmentsTransitioning = false;
		MainActivity.vimeoArray.clear();
		MainActivity.seriesBitmapArray.clear();
		MainActivity.failedToGetPodcasts = false;
		VimeoService.gotAllVideoInfo = false;
		PodcastService.gotAllSermonInfo = false;
		for (java.util.List<?> list : new java.util.List<?>[] {GroupsService.mainCategories, GroupsService.officialNames,
				GroupsService.locationDetails, GroupsService.leaderDetails, GroupsService.campusPictures,
				GroupsService.secondaryCategories, LTGService.stages, LTGService.names, LTGService.links,
				PodcastService.titles, PodcastService.dates, PodcastService.series, PodcastService.speaker,
				PodcastService.links}) {
			list.clear();
		}
		return launch();
	}

	static ActivityController<MainActivity> shown;

	static MainActivity launch() {
		shown = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return shown.get();
	}

	/** Closes the app and starts it again, as a user does; what it keeps on the device stays. */
	static MainActivity restart() {
		shown.pause().stop().destroy();
		return launch();
	}

	/** Lets posted delays, transactions and animations run, as two seconds would. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Runs each service that the app has started, as Android would, and waits until done holds. */
	static void runServices(BooleanSupplier done) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(service, started).create().startCommand(0, 1);
		}
		waitFor(done);
	}

	/** Runs the main looper until the background work makes condition true, for 20 s at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		settle();
		assertTrue("background work did not finish", condition.getAsBoolean());
	}

	/** The texts of the shown TextViews (buttons too) below root, in screen order. */
	static ArrayList<String> texts(View root) {
		ArrayList<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, ArrayList<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	static ArrayList<String> screen(MainActivity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Taps the shown view whose text is text. */
	static void tap(MainActivity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertTrue("nothing shows " + text, view != null);
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			View clickable = view;
			while (!clickable.isClickable() && clickable.getParent() instanceof View)
				clickable = (View) clickable.getParent();
			clickable.performClick();
		}
		settle();
	}

	/** A finger that goes down at fromX and up at toX, halfway down view. */
	static void swipe(View view, float fromX, float toX) {
		float y = view.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 2}}) {
			float x = fromX + (toX - fromX) * step[1] / 2;
			MotionEvent event = MotionEvent.obtain(time, time + 50 * step[1], step[0], x, y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		settle();
	}

	static String title(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.connectTitle)).getText().toString();
	}

	static Intent nextStartedActivity(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
