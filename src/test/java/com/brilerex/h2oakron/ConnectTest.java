/*
 * Exercises the Connect section (groups, categories, The Well, Stories and Give), reached by
 * tapping visible text or clicking the section button. Results are read from screen text, the
 * latest AlertDialog, view visibility, static fields such as selectedConnectPage, and started
 * intents. Tests that need loaded data call App.runServices with a condition on the shared static
 * lists. One test points the stubs.dir property at a temporary folder holding a CSV it writes, and
 * restores the property in finally.
 */
package com.brilerex.h2oakron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The Connect pages, tapped through from the start. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

	/**
	 * Opens Connect before any service has run, so its pages are first seen empty.
	 */
	static MainActivity startOnConnect() throws Exception {
		MainActivity activity = App.start();
		App.tap(activity, "Connect");
		return activity;
	}

	@Test
	public void groupsAppearWhenLoadedAndATapShowsTheirDetails() throws Exception {
		MainActivity activity = startOnConnect();
		// Four groups are expected, and the spinner is checked only after they arrive.
		App.runServices(() -> GroupsService.officialNames.size() == 4);
		assertEquals(View.GONE, activity.findViewById(R.id.loadingRSSSpinner).getVisibility());
		assertTrue(App.screen(activity).containsAll(List.of("Freshman Guys", "Women of the Word", "Romans Together", "Grad Fellowship")));
		App.tap(activity, "Women of the Word");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Women of the Word", shadowOf(dialog).getTitle().toString());
		// The message joins location and leaders with a blank line between them.
		assertEquals("Time and Location: Tuesdays, 7pm, Bierce Library\n\nLeader(s): Jordan Lee",
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void aGroupTappedWithAPixelOfMovementWhileTheSectionOpensShowsItsDetails() throws Exception {
		MainActivity activity = App.start();
		App.runServices(() -> GroupsService.officialNames.size() == 4);
		// Clicking and then idling only 100 ms leaves the section still opening when the row is
		// touched.
		activity.findViewById(R.id.connectButton).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View row = (View) App.find(activity.findViewById(R.id.coverForFragment), "Women of the Word").getParent();
		// A one-pixel move from x 100 to 99 must count as a tap, not a swipe, so the page stays on
		// Groups and the dialog opens.
		App.swipe(row, 100, 99);
		assertEquals("Groups", MainActivity.selectedConnectPage);
		assertEquals("Women of the Word", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void aCategoryOpensTheGroupsOrSaysTheyAreStillLoading() throws Exception {
		MainActivity activity = startOnConnect();
		App.runServices(() -> GroupsService.officialNames.size() == 4);
		// backFromGroupList returns to the category list. Each category must appear once there,
		// even though two groups share it.
		activity.socialFragment.backFromGroupList();
		App.settle();
		List<String> screen = App.screen(activity);
		assertEquals(1, screen.stream().filter("Bible Studies"::equals).count());
		App.tap(activity, "Bible Studies");
		assertEquals("Bible Studies", MainActivity.chosenSmallGroup);
		assertEquals("Bible Studies", App.title(activity));
		assertTrue(App.screen(activity).contains("Romans Together"));
		App.tap(activity, "Back");
		App.tap(activity, "Life Groups");
		assertEquals("Groups", App.title(activity));

		App.tap(activity, "Back");
		// With mainCategories empty, the next tap finds no groups and is expected to bring up the
		// loading dialog instead of an empty page.
		GroupsService.mainCategories.clear(); // the service is loading them again
		App.tap(activity, "Life Groups");
		assertEquals("Loading Groups...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theWellShowsTheEpisodesWithTheirSeriesArtAndOpensOne() throws Exception {
		MainActivity activity = startOnConnect();
		App.tap(activity, "The Well");
		// The spinner is checked before any service runs, while gotAllSermonInfo is still false.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.wellSpinner).getVisibility());
		// Also waits for the series art, because seriesArt returns the placeholder until that
		// series' bitmap has been added.
		App.runServices(() -> PodcastService.gotAllSermonInfo && WellFragment.seriesArt("Foundations") != PodcastService.placeholder);
		assertEquals(View.GONE, activity.findViewById(R.id.wellSpinner).getVisibility());
		// Date and speaker share one line, joined by three spaces.
		assertTrue(App.screen(activity).containsAll(List.of("Rooted", "Mar 04 2018   Dan Miller", "Open Doors")));
		// findViewById returns the first row's image, which belongs to the Foundations episode.
		ImageView art = (ImageView) activity.findViewById(R.id.episodeImage);
		assertEquals(WellFragment.seriesArt("Foundations"), ((BitmapDrawable) art.getDrawable()).getBitmap());
		App.tap(activity, "Rooted");
		Intent episode = App.nextStartedActivity(activity);
		assertEquals("http://podcasts.example/audio/rooted.mp3", episode.getDataString());
	}

	@Test
	public void aFeedWithNoEpisodesShowsTheMessage() throws Exception {
		File data = Files.createTempDirectory("feeds").toFile();
		new File(data, "data").mkdir();
		// A header with no rows gives an empty feed, which must set failedToGetPodcasts and show
		// the message.
		Files.writeString(new File(data, "data/episodes.csv").toPath(), "Title,Date,Speaker,Duration,Series,Artwork,Audio\n");
		String stubs = System.getProperty("stubs.dir");
		System.setProperty("stubs.dir", data.getPath());
		try {
			MainActivity activity = startOnConnect();
			App.tap(activity, "The Well");
			App.runServices(() -> PodcastService.gotAllSermonInfo);
			assertTrue(MainActivity.failedToGetPodcasts);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.wellMessage).getVisibility());
		} finally {
			// Restoring the property keeps later tests on the default feed.
			System.setProperty("stubs.dir", stubs);
		}
	}

	@Test
	public void storiesShowTheVideosAndATapOffersToPlayOne() throws Exception {
		MainActivity activity = startOnConnect();
		App.runServices(() -> VimeoService.gotAllVideoInfo);
		App.tap(activity, "Stories");
		assertEquals("Stories", App.title(activity));
		assertTrue(App.screen(activity).containsAll(List.of("Welcome Week", "Aug 20 2018", "Fall Retreat", "Spring Break")));
		// A second VIDEOS_RETRIEVED broadcast must not add duplicate rows, so each title still
		// appears once.
		activity.sendBroadcast(new Intent("VIDEOS_RETRIEVED"));
		App.settle();
		assertEquals(1, App.screen(activity).stream().filter("Fall Retreat"::equals).count());
		App.tap(activity, "Fall Retreat");
		Intent chooser = App.nextStartedActivity(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent video = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser wraps a view intent for the video with autoplay added to its address.
		assertEquals("https://vimeo.com/250000002?autoplay=1", video.getDataString());
	}

	@Test
	public void giveMarksGiveOnTheBar() throws Exception {
		MainActivity activity = startOnConnect();
		App.tap(activity, "Give");
		ImageView bar = (ImageView) activity.findViewById(R.id.connectSecondBar);
		// Robolectric records the resource a drawable was made from, so the bar's chosen image can
		// be compared by id.
		assertEquals(R.drawable.connect_bar_give_chosen, shadowOf(bar.getDrawable()).getCreatedFromResId());
	}
}
