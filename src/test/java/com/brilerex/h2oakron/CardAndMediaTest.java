/*
 * Checks the H2O Card, LTG and Media pages by tapping visible text. Results are read from static
 * state in MainActivity and CardFragment, from the layout params of the map button panel, and from
 * the intents the app starts. Each test begins with App.start so that the shared static lists
 * start empty. showCard waits for the video load before it opens the card from the Tools bar.
 */
package com.brilerex.h2oakron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** The H2O Card with its map, the LTG stages and list, Media and its web pages. */
@RunWith(RobolectricTestRunner.class)
public class CardAndMediaTest {

	/**
	 * Returns the fragment through toolsFragment so the caller can read its map and scroll view.
	 */
	static CardFragment showCard(MainActivity activity) throws Exception {
		App.runServices(() -> VimeoService.gotAllVideoInfo);
		App.tap(activity, "H2O Card");
		return activity.toolsFragment.cardFragment;
	}

	@Test
	public void aRowTapOpensItsMarkerMovesTheCameraAndTheButtonsCallAndShowTheWay() throws Exception {
		MainActivity activity = App.start();
		CardFragment card = showCard(activity);
		assertEquals("H2O Card", App.title(activity));
		List<String> screen = App.screen(activity);
		assertTrue(screen.containsAll(List.of("Penn Station", "10% off any sub with the H2O Card", "EuroGyro")));
		// Twelve markers are expected, and the test for a map that isn't ready yet expects the
		// same count.
		assertEquals(12, CardFragment.mapMarkers.size());

		App.tap(activity, "Compass Coffee");
		// The tapped row is the second one, so its marker is at index 1 and the camera must centre
		// on its latitude.
		assertTrue(CardFragment.mapMarkers.get(1).isInfoWindowShown());
		assertEquals(41.07761, card.mapActual.getCameraPosition().target.latitude, 1e-9);
		// The margin is compared in pixels: 150 dp times density, truncated by the int cast, which
		// gives 150 at density 1.0 and 300 at 2.0.
		float density = activity.getResources().getDisplayMetrics().density;
		assertEquals((int) (150 * density),
				((RelativeLayout.LayoutParams) activity.findViewById(R.id.mapButtonsContainer).getLayoutParams()).topMargin);

		App.tap(activity, "Call");
		Intent call = App.nextStartedActivity(activity);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:330-555-0102", call.getDataString());
		App.tap(activity, "Directions");
		// Directions must carry the same coordinates as the camera target, as a geo query.
		assertEquals("geo:0,0?q=41.07761,-81.49689", App.nextStartedActivity(activity).getDataString());
		App.tap(activity, "Website");
		Intent website = App.nextStartedActivity(activity);
		assertEquals(Intent.ACTION_VIEW, website.getAction());
		assertEquals("http://www.example.com/compass-coffee", website.getDataString());
	}

	@Test
	public void aRowTappedBeforeTheMapIsReadySlidesOutThePanel() throws Exception {
		MainActivity activity = App.start();
		App.runServices(() -> VimeoService.gotAllVideoInfo);
		// Clicking directly and running only the pending transactions skips the two-second settle
		// that App.tap adds, so the row is tapped while the map is still being set up.
		App.find(activity.getWindow().getDecorView(), "H2O Card").performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		App.tap(activity, "Compass Coffee");
		// Even without a ready map, the row's number is stored and the panel slides out, as the
		// margin check confirms.
		assertEquals("330-555-0102", MainActivity.selectedMapCallNumber);
		assertEquals((int) (150 * activity.getResources().getDisplayMetrics().density),
				((RelativeLayout.LayoutParams) activity.findViewById(R.id.mapButtonsContainer).getLayoutParams()).topMargin);
		assertEquals(12, CardFragment.mapMarkers.size());
	}

	@Test
	public void aMarkerTapScrollsToItsRow() throws Exception {
		MainActivity activity = App.start();
		CardFragment card = showCard(activity);
		App.find(activity.findViewById(R.id.mapview), "Rock Mill Climbing").performClick();
		// idle runs the click's posted work before the scroll frames are stepped.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric draws no frames: these are the frames of the smooth scroll
		for (int frame = 0; frame < 20; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			card.sv.computeScroll();
		}
		assertEquals("330-555-0104", MainActivity.selectedMapCallNumber);
		View row = card.sv.findViewById(103);
		// The expected scroll is the row's y minus 50 dp, each truncated on its own. A row at y
		// 400 on density 2.0 gives 400 - 100 = 300.
		assertEquals((int) row.getY() - (int) (50 * activity.getResources().getDisplayMetrics().density), card.sv.getScrollY());
	}

	@Test
	public void aStageWithEntriesListsThemAndOneWithoutSaysSo() throws Exception {
		MainActivity activity = App.start();
		// The stage list is reached by calling backFromLTGList and settling, not by taps.
		activity.toolsFragment.backFromLTGList();
		App.settle();
		// Waits for both the LTG rows and the videos, because the screen is expected to show a
		// video's title and date next to the stages.
		App.runServices(() -> LTGService.stages.size() == 3 && VimeoService.gotAllVideoInfo);
		List<String> screen = App.screen(activity);
		assertTrue(screen.containsAll(List.of("Dead", "Infant", "Child", "Teen", "Young Adult", "Parent", "Welcome Week", "Aug 20 2018")));

		// Dead has no LTG rows, since the loaded stages are Child, Teen and Teen, so a dialog says
		// so instead of opening a list.
		App.tap(activity, "Dead");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Dead Stage Details Available", shadowOf(dialog).getTitle().toString());
		dialog.dismiss();

		App.tap(activity, "Teen");
		assertEquals("Teen", App.title(activity));
		screen = App.screen(activity);
		assertTrue(screen.containsAll(List.of("Questions for Teens", "Reading Plan for Teens")));
		// Only rows whose stage matches are listed, so the Child row must not appear.
		assertFalse(screen.contains("Reading Plan for Children"));
		App.tap(activity, "Questions for Teens");
		assertEquals("http://www.example.com/ltg/teen-questions", App.nextStartedActivity(activity).getDataString());
		App.tap(activity, "Back");
		assertEquals("LTG", App.title(activity));
	}

	@Test
	public void aMediaRowOpensItsWebPageAndBackReturnsToMedia() throws Exception {
		MainActivity activity = App.start();
		App.tap(activity, "Media");
		App.tap(activity, "Follow Us On Twitter");
		assertEquals("Twitter", App.title(activity));
		WebView web = (WebView) activity.findViewById(R.id.watchLiveWebView);
		// The page loads in a WebView inside the app rather than in another activity.
		assertEquals("https://twitter.com/harborchapel", shadowOf(web).getLastLoadedUrl());
		App.tap(activity, "Back");
		assertEquals("Media", App.title(activity));
		// After Back, the Tools back button must be hidden again.
		assertEquals(View.GONE, activity.findViewById(R.id.backInToolsButton).getVisibility());

		App.tap(activity, "Email Harbor Church");
		Intent chooser = App.nextStartedActivity(activity);
		// Email goes through a chooser, and the wrapped intent holds a mailto address.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("info@harborchapel.example", email.getData().getSchemeSpecificPart());
	}
}
