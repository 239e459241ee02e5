/*
 * Checks the opening state and movement between the Tools and Connect sections and along the
 * second bar. It uses taps, swipes built from three motion events, and direct clicks with timed
 * looper idling. Assertions read screen text, the connectTitle text, which section button is
 * selected, and the page names held statically on MainActivity. The last tests cover the back key
 * on top pages and switches made within the half-second transition, including pausing the app
 * mid-switch.
 */
package com.brilerex.h2oakron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The start, the two sections and the second bar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void opensOnToolsWithTheLanguageList() throws Exception {
		MainActivity activity = App.start();
		List<String> screen = App.screen(activity);
		// The screen list is the failure message, so a miss shows what was on screen.
		assertTrue(screen.toString(), screen.containsAll(List.of("Huddle", "Up, In, Out", "LTG", "Person of Peace", "Rhythm")));
		assertEquals("Language", ((TextView) activity.findViewById(R.id.connectTitle)).getText().toString());
		assertTrue(activity.findViewById(R.id.toolsButton).isSelected());
	}

	@Test
	public void connectShowsTheGroupsPageWithItsSpinnerWhileNoGroupIsLoaded() throws Exception {
		MainActivity activity = App.start();
		App.tap(activity, "Connect");
		assertEquals("Groups", ((TextView) activity.findViewById(R.id.connectTitle)).getText().toString());
		// With no service run, the groups spinner stays visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingRSSSpinner).getVisibility());
		assertTrue(activity.findViewById(R.id.connectButton).isSelected());
		App.tap(activity, "Tools");
		assertTrue(App.screen(activity).contains("Person of Peace"));
	}

	@Test
	public void theSecondBarsHuddlesButtonShowsTheThreeHuddleButtons() throws Exception {
		MainActivity activity = App.start();
		App.tap(activity, "Huddles");
		assertEquals("Huddles", MainActivity.selectedToolsPage);
		// The three Huddles buttons are the children of buttonContainer.
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.buttonContainer)).getChildCount());
	}

	@Test
	public void swipesMoveAlongTheSecondBar() throws Exception {
		MainActivity activity = App.start();
		// A swipe 280 px to the left on the page list moves Tools from its first page to Huddles.
		App.swipe(activity.findViewById(R.id.pageList), 300, 20);
		assertEquals("Huddles", MainActivity.selectedToolsPage);
		assertEquals("Huddles", App.title(activity));

		App.runServices(() -> GroupsService.officialNames.size() == 4);
		App.tap(activity, "Connect");
		// Swiping left on a group row moves Connect from Groups to Well, and swiping right over
		// the Well list brings it back.
		App.swipe((View) App.find(activity.getWindow().getDecorView(), "Freshman Guys").getParent(), 300, 20);
		assertEquals("Well", MainActivity.selectedConnectPage);
		App.swipe((View) activity.findViewById(R.id.wellList).getParent(), 20, 300);
		assertEquals("Groups", MainActivity.selectedConnectPage);
		// No activity may start, because a swipe over the Well's rows must not be taken as a tap.
		assertNull("a swipe over an episode is not a tap on it", App.nextStartedActivity(activity));
		// A rightward swipe on Groups, the first page, leaves Connect on Groups.
		App.swipe((View) App.find(activity.getWindow().getDecorView(), "Freshman Guys").getParent(), 20, 300);
		assertEquals("Groups", MainActivity.selectedConnectPage);
	}

	@Test
	public void theBackKeyOnATopPageClosesTheApp() throws Exception {
		MainActivity tools = App.start();
		// Back on the top Tools page finishes the activity, and restart then checks the same on
		// Connect with a fresh activity.
		tools.onBackPressed();
		App.settle();
		assertTrue(tools.isFinishing());

		MainActivity connect = App.restart();
		App.tap(connect, "Connect");
		connect.onBackPressed();
		App.settle();
		assertTrue(connect.isFinishing());
	}

	@Test
	public void leavingASectionOrTheAppWithinHalfASecondOfOpeningIt() throws Exception {
		MainActivity activity = App.start();
		activity.findViewById(R.id.connectButton).performClick();
		// Each click comes before the previous switch's half second has passed: first after 100
		// ms, then after 450 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		activity.findViewById(R.id.toolsButton).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
		activity.findViewById(R.id.connectButton).performClick();
		App.settle();
		assertEquals("Groups", App.title(activity));
		// After settling, the title must show Groups and the cover view must be hidden again.
		assertEquals(View.GONE, activity.findViewById(R.id.coverForFragment).getVisibility());

		activity.findViewById(R.id.toolsButton).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Pausing and stopping 100 ms into the switch back to Tools, then resuming, must still end
		// on the Tools page.
		App.shown.pause().stop();
		App.settle();
		App.shown.start().resume();
		App.settle();
		assertTrue(App.screen(activity).contains("Person of Peace"));
	}
}
