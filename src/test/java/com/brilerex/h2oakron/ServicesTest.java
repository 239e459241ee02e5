/*
 * Runs the services that MainActivity starts and checks what they leave in the shared static lists
 * and MainActivity's arrays, along with the broadcasts they sent. Each test begins with App.start
 * to clear that state, then waits in App.runServices on a condition showing that the relevant work
 * is done. One test writes its own episodes CSV and switches the default locale to German,
 * restoring both in finally.
 */
package com.brilerex.h2oakron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** The services that MainActivity starts, run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes images as a device does: no picture from an empty answer
public class ServicesTest {

	/**
	 * Collects the action of every intent broadcast by the application so far, in order and with
	 * duplicates kept.
	 */
	static List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			actions.add(intent.getAction());
		return actions;
	}

	@Test
	public void groupsFillTheSixListsAndDownloadTheirPictures() throws Exception {
		App.start();
		// Waiting on the second picture's width as well as the count makes sure its download has
		// replaced the bundled picture before the lists are checked.
		App.runServices(() -> GroupsService.campusPictures.size() == 4 && GroupsService.campusPictures.get(1).getWidth() == 240);
		// The lists are parallel: index i of each one describes the same group.
		assertEquals(List.of("Life Groups", "Life Groups", "Bible Studies", "Bible Studies"), GroupsService.mainCategories);
		assertEquals(List.of("Freshmen", "Women", "Upperclassmen", "Graduate"), GroupsService.secondaryCategories);
		assertEquals("Women of the Word", GroupsService.officialNames.get(1));
		assertEquals("Tuesdays, 7pm, Bierce Library", GroupsService.locationDetails.get(1));
		assertEquals("Jordan Lee", GroupsService.leaderDetails.get(1));
		// a field missing from the last row stays empty, not the row before's
		assertEquals("", GroupsService.leaderDetails.get(3));
		// student_union is the bundled picture; a picture that can't be had keeps it as placeholder
		Bitmap studentUnion = GroupsService.campusPictures.get(0);
		// Pictures 2 and 3 keep the bundled picture's width, which shows they were not replaced.
		assertEquals(studentUnion.getWidth(), GroupsService.campusPictures.get(2).getWidth());
		assertEquals(studentUnion.getWidth(), GroupsService.campusPictures.get(3).getWidth());
		assertTrue(broadcasts().contains("REFRESH_GROUPS"));
	}

	@Test
	public void ltgFillsStagesNamesAndLinks() throws Exception {
		App.start();
		App.runServices(() -> LTGService.stages.size() == 3);
		// Stages repeat once per row, so Teen appears twice for its two entries.
		assertEquals(List.of("Child", "Teen", "Teen"), LTGService.stages);
		assertEquals(List.of("Reading Plan for Children", "Questions for Teens", "Reading Plan for Teens"), LTGService.names);
		assertEquals("http://www.example.com/ltg/teen-reading", LTGService.links.get(2));
	}

	@Test
	public void podcastsFillTheEpisodesAndTheSeriesArt() throws Exception {
		App.start();
		// Waits until the Foundations art is decoded at width 640, not just until the episode list
		// is in.
		App.runServices(() -> PodcastService.gotAllSermonInfo && WellFragment.seriesArt("Foundations").getWidth() == 640);
		assertEquals(List.of("Rooted", "Built Together", "Open Doors"), PodcastService.titles);
		assertEquals(List.of("Mar 04 2018", "Feb 25 2018", "Feb 18 2018"), PodcastService.dates);
		assertEquals(List.of("Dan Miller", "Erin Cole", "Dan Miller"), PodcastService.speaker);
		assertEquals(List.of("Foundations", "Foundations", "Stand Alone"), PodcastService.series);
		assertEquals("http://podcasts.example/audio/open-doors.mp3", PodcastService.links.get(2));
		// seriesBitmapArray is expected to hold two entries, and assertSame requires the lookup
		// for Stand Alone to return the placeholder object itself.
		assertEquals(2, MainActivity.seriesBitmapArray.size());
		assertSame(PodcastService.placeholder, WellFragment.seriesArt("Stand Alone"));
		assertEquals(false, MainActivity.failedToGetPodcasts);
		assertTrue(broadcasts().containsAll(List.of("RSS_RETRIEVED", "GOT_NEW_RSS_IMAGE")));
	}

	@Test
	public void keywordsAndADeviceInGermanKeepEachEpisodesSeriesVideoAndDate() throws Exception {
		File data = Files.createTempDirectory("feeds").toFile();
		new File(data, "data").mkdir();
		// The first row has an extra Keywords column holding a series and a video id. The second
		// row leaves series and artwork empty and has no keywords.
		Files.writeString(new File(data, "data/episodes.csv").toPath(), "Title,Date,Speaker,Duration,Series,Artwork,Audio,Keywords\n"
				+ "Rooted,2018-03-04 10:00,Dan Miller,35:12,Foundations,http://images.example/images/foundations.JPG,http://podcasts.example/audio/rooted.mp3,Foundations vimeo.com/250000001\n"
				+ "Open Doors,2018-02-18 10:00,Dan Miller,28:05,,,http://podcasts.example/audio/open-doors.mp3\n");
		String stubs = System.getProperty("stubs.dir");
		System.setProperty("stubs.dir", data.getPath());
		Locale locale = Locale.getDefault();
		// Expected dates are formatted at run time under the German default, so they match
		// whatever month names that locale gives. GregorianCalendar months count from zero, so 2
		// is March and 1 is February.
		Locale.setDefault(Locale.GERMANY);
		try {
			App.start();
			App.runServices(() -> PodcastService.gotAllSermonInfo);
			assertEquals(List.of("Foundations", "Stand Alone"), PodcastService.series);
			// An empty series becomes Stand Alone and a missing video becomes N/A, so each list
			// keeps one entry per episode.
			assertEquals(List.of("vimeo.com/250000001", "N/A"), PodcastService.vimeoLink);
			assertEquals(List.of(new SimpleDateFormat("MMM dd yyyy").format(new GregorianCalendar(2018, 2, 4).getTime()),
					new SimpleDateFormat("MMM dd yyyy").format(new GregorianCalendar(2018, 1, 18).getTime())), PodcastService.dates);
		} finally {
			Locale.setDefault(locale);
			System.setProperty("stubs.dir", stubs);
		}
	}

	@Test
	public void videosFillVimeoArrayWithTheirThumbnails() throws Exception {
		App.start();
		App.runServices(() -> VimeoService.gotAllVideoInfo);
		assertEquals(3, MainActivity.vimeoArray.size());
		Object[] first = MainActivity.vimeoArray.get(0);
		assertEquals(List.of("Welcome Week", "250000001", "Aug 20 2018", "http://images.example/images/welcome.png"),
				List.of(first[0], first[1], first[2], first[3]));
		// The first thumbnail is 200 wide once downloaded, while the third stays at the
		// placeholder's 600.
		assertEquals(200, ((Bitmap) first[4]).getWidth());
		// a thumbnail that can't be had keeps the placeholder
		assertEquals(600, ((Bitmap) MainActivity.vimeoArray.get(2)[4]).getWidth());
		assertTrue(broadcasts().contains("VIDEOS_RETRIEVED"));
	}

	@Test
	public void aRefusedRenewalShowsADialogThatClosesTheApp() throws Exception {
		MainActivity activity = App.start();
		// Waits for any alert dialog, since the refused renewal is reported that way, then checks
		// the broadcast behind it.
		App.runServices(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(broadcasts().contains("RENEWAL_FAILED"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Renewal Required", shadowOf(dialog).getTitle().toString());
		// Pressing the positive button must finish the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.settle();
		assertTrue(activity.isFinishing());
	}
}
