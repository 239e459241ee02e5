/*
 * Reads the language and card resources into static lists and creates the pages. It registers one
 * receiver for every page and service action, starts the background services, and then shows
 * Tools. Navigation runs through static fields: pages set values such as selectedToolsPage,
 * languageIndex or selectedHuddleHashMap, then broadcast an action. The receiver maps that action
 * to a ToolsFragment or SocialFragment method. showingTools, set only by showSection, decides
 * which section handles back, resume, second-bar presses and swipes.
 */
package com.brilerex.h2oakron;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The app's start. Shows the Tools or the Connect section, starts the services, and hands every
 * broadcast of the pages and services to the section method that handles it.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Set once in onCreate from the screen size class of the configuration.
	 */
	public static boolean isTablet;
	public static Typeface openSans;
	/**
	 * The display width in pixels, read once in onCreate by getWidth.
	 */
	public static int Measuredwidth;

	/** Entries with "name", "body" (HTML) and "picture": "none", or a drawable id with its size. */
	public static ArrayList<HashMap<String, Object>> languageArray = new ArrayList<HashMap<String, Object>>();
	/**
	 * An index into languageArray, set by LanguageFragment before it broadcasts LANGUAGE_DETAILS.
	 */
	public static int languageIndex;
	/** The H2O Card offers, in marker order. */
	public static ArrayList<HashMap<String, Object>> cardArray = new ArrayList<HashMap<String, Object>>();
	/** {artwork link, Bitmap, series name} for each podcast series. */
	public static ArrayList<Object[]> seriesBitmapArray = new ArrayList<Object[]>();
	/** {title, video id, subtitle, thumbnail link, thumbnail Bitmap} for each video. */
	public static ArrayList<Object[]> vimeoArray = new ArrayList<Object[]>();
	public static boolean failedToGetPodcasts;

	/**
	 * These four values are read by the map buttons below when pressed, so they must be set before
	 * the buttons can be used.
	 */
	public static String selectedMapCallNumber;
	public static String selectedMapMapLat;
	public static String selectedMapMapLong;
	public static String selectedMapWebsiteUrl;

	public static boolean fragmentsTransitioning;
	/**
	 * The name of the Tools page on screen. backInToolsPressed switches on it, and swiped looks it
	 * up in TOOLS_PAGES.
	 */
	public static String selectedToolsPage = "";
	public static String selectedConnectPage = "";
	public static String chosenSmallGroup = "";
	public static String ltgStage = "";
	public static String watchLiveLink = "";
	public static boolean gotAddress;
	public static double latitude;
	public static double longitude;
	/**
	 * MyHuddlesFragment replaces this map on each tap. Member pages read its "name" entry to find
	 * the key of that huddle's members.
	 */
	public static HashMap<String, String> selectedHuddleHashMap = new HashMap<String, String>();

	/**
	 * Single shared instances, recreated in each onCreate, so other classes can reach the pages
	 * through these fields.
	 */
	public static InfoFragment infoFragment;
	public static LanguageFragment languageFragment;
	public static LanguageDetailsFragment languageDetailsFragment;
	public static MyHuddlesFragment myHuddlesFragment;
	public static CreateHuddleFragment createHuddleFragment;
	public static MyHuddleMembersFragment myHuddleMembersFragment;
	public static ShapesFragment shapesFragment;
	public static ShapeDetailsFragment shapeDetailsFragment;

	/** The pages of each section's second bar, in the order a swipe moves along them. */
	static final List<String> TOOLS_PAGES = Arrays.asList("Language", "Huddles", "LTG", "Media");
	/**
	 * Connect has three swipeable pages. The fourth second-bar button (give) is reached only by
	 * pressing it, never by a swipe.
	 */
	static final List<String> CONNECT_PAGES = Arrays.asList("Groups", "Well", "Stories");

	ToolsFragment toolsFragment;
	SocialFragment socialFragment;
	/**
	 * True while Tools is shown; only showSection sets it.
	 */
	boolean showingTools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		// The size classes are ordered small < normal < large < xlarge, so >= LARGE counts both
		// large and xlarge screens as tablets.
		isTablet = (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		openSans = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		Measuredwidth = getWidth(this);
		// The resource lists are read before any page is created, so the pages find them filled
		// when they build their rows.
		readLanguages();
		readCards();

		infoFragment = new InfoFragment();
		languageFragment = new LanguageFragment();
		languageDetailsFragment = new LanguageDetailsFragment();
		myHuddlesFragment = new MyHuddlesFragment();
		createHuddleFragment = new CreateHuddleFragment();
		myHuddleMembersFragment = new MyHuddleMembersFragment();
		shapesFragment = new ShapesFragment();
		shapeDetailsFragment = new ShapeDetailsFragment();
		toolsFragment = new ToolsFragment();
		socialFragment = new SocialFragment();

		// Every action handled by the receiver's switch must be added here, or onReceive never
		// sees it.
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] {"LANGUAGE_DETAILS", "SHOW_MY_HUDDLES", "CREATE_HUDDLE",
				"HUDDLE_CREATED", "SHOW_MEMBERS", "CREATE_MEMBER", "MEMBER_CREATED",
				"SHOW_SHAPES_FRAGMENT", "SHOW_SHAPE_DETAILS", "SHOW_WHITEBOARD", "LTG_LIST",
				"SHOW_WEBVIEW", "SHOW_GROUP_LIST", "SWIPED_LEFT", "SWIPED_RIGHT", "CALL_IT_QUITS",
				"REFRESH_GROUPS", "RSS_RETRIEVED", "GOT_NEW_RSS_IMAGE", "VIDEOS_RETRIEVED",
				"RENEWAL_FAILED"}) {
			filter.addAction(action);
		}
		// The receiver is registered before the services start, so their broadcasts already have a
		// listener.
		registerReceiver(receiver, filter);

		for (Class<?> service : new Class<?>[] {GroupsService.class, LTGService.class,
				PodcastService.class, VimeoService.class, RenewCheckService.class}) {
			startService(new Intent(this, service));
		}

		// The app opens on the Tools section.
		showSection(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the section on screen is refreshed.
		if (showingTools)
			toolsFragment.checkForActive();
		else
			socialFragment.checkForActive();
	}

	@Override
	protected void onDestroy() {
		// This undoes the registerReceiver in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() is not called, so Back never closes the activity by default. The
		// section on screen handles it instead.
		if (showingTools)
			toolsFragment.backIntercepted();
		else
			socialFragment.backIntercepted();
	}

	public static int getWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// This is the width in pixels of the current orientation.
		return metrics.widthPixels;
	}

	/** Splits a "|"-separated entry of res/values/arrays.xml into a map under the given keys. */
	static HashMap<String, Object> fields(String entry, String... keys) {
		// "|" is escaped because split takes a regex. For example, "Hi|<b>x</b>" with keys name
		// and body gives {name=Hi, body=<b>x</b>}. Extra values are ignored. An entry with fewer
		// values than keys throws ArrayIndexOutOfBoundsException. Trailing empty values are
		// dropped by split.
		String[] values = entry.split("\\|");
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		return map;
	}

	void readLanguages() {
		String[] entries = getResources().getStringArray(R.array.language_entries);
		// language_pictures is read as parallel to language_entries. getResourceId returns the
		// default 0 where an item has no resource, and that case becomes "none".
		TypedArray pictures = getResources().obtainTypedArray(R.array.language_pictures);
		languageArray = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < entries.length; i++) {
			HashMap<String, Object> language = fields(entries[i], "name", "body");
			int picture = pictures.getResourceId(i, 0);
			if (picture == 0) {
				language.put("picture", "none");
			} else {
				BitmapFactory.Options size = new BitmapFactory.Options();
				// With inJustDecodeBounds, only the image size is read into outWidth and
				// outHeight. No bitmap is kept, so the list holds the resource id and size, not
				// the pixels.
				size.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(getResources(), picture, size);
				language.put("picture", picture);
				language.put("picture width", size.outWidth);
				language.put("picture height", size.outHeight);
			}
			languageArray.add(language);
		}
		// The TypedArray is recycled only after the loop, because each iteration reads it.
		pictures.recycle();
	}

	void readCards() {
		String[] offers = getResources().getStringArray(R.array.card_offers);
		TypedArray pins = getResources().obtainTypedArray(R.array.card_pins);
		// A new list replaces the old one on each call. lat, long and the other fields stay
		// strings as split from the entry.
		cardArray = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < offers.length; i++) {
			HashMap<String, Object> card = fields(offers[i], "title", "body", "phone", "lat", "long",
					"url", "shape", "ratio");
			// A card without a pin at index i gets 0 from getResourceId.
			card.put("picture", pins.getResourceId(i, 0));
			cardArray.add(card);
		}
		pins.recycle();
	}

	/** Puts the Tools or the Connect section on screen, without the page the other one showed. */
	void showSection(boolean tools) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment section = tools ? toolsFragment : socialFragment;
		// Re-showing the section already in place returns early, keeping its current page and
		// state.
		if (fm.findFragmentById(R.id.sectionContainer) == section)
			return;
		FragmentTransaction ft = fm.beginTransaction();
		// The page in replaceThisForConnect is removed in the same transaction, so the other
		// section's page does not stay on screen.
		Fragment page = fm.findFragmentById(R.id.replaceThisForConnect);
		if (page != null)
			ft.remove(page);
		ft.replace(R.id.sectionContainer, section);
		// commit is applied later on the main thread. showingTools and the button states below
		// change at once.
		ft.commit();
		showingTools = tools;
		findViewById(R.id.toolsButton).setSelected(tools);
		findViewById(R.id.connectButton).setSelected(!tools);
	}

	public void toolsPressed(View v) {
		showSection(true);
	}

	public void connectPressed(View v) {
		showSection(false);
	}

	/** One of the four buttons on the second bar; its tag is its place on the bar. */
	public void secondBarPressed(View v) {
		// The tag must be a numeric string, "0" to "3"; anything else makes parseInt throw
		// NumberFormatException.
		showPage(Integer.parseInt((String) v.getTag()));
	}

	/**
	 * Page numbers outside 0 to 3 match no branch and do nothing.
	 */
	void showPage(int page) {
		if (showingTools) {
			if (page == 0) toolsFragment.languagePressed();
			if (page == 1) toolsFragment.huddlesPressed();
			if (page == 2) toolsFragment.ltgPressed();
			if (page == 3) toolsFragment.mediaPressed();
		} else {
			if (page == 0) socialFragment.groupsPressed();
			if (page == 1) socialFragment.wellPressed();
			if (page == 2) socialFragment.storiesPressed();
			if (page == 3) socialFragment.givePressed();
		}
	}

	/** step 1: the finger went left, so the page on the right; -1: the page on the left. */
	void swiped(int step) {
		List<String> pages = showingTools ? TOOLS_PAGES : CONNECT_PAGES;
		// The "Web" page opened from Media is counted as Media, so a swipe from it moves relative
		// to Media.
		String current = showingTools ? selectedToolsPage.replace("Web", "Media") : selectedConnectPage;
		int page = pages.indexOf(current);
		// For example, on "Huddles" (index 1), SWIPED_LEFT gives step 1 and shows page 2, LTG. On
		// "Media", step 1 would give 4, which is out of range, so nothing happens. A page not in
		// the list, such as "My Huddles", gives -1 and nothing happens either.
		if (page >= 0 && page + step >= 0 && page + step < pages.size())
			showPage(page + step);
	}

	public void backInToolsPressed(View v) {
		// A page name without a case, such as "" or "Media", does nothing.
		switch (selectedToolsPage) {
			case "Language": toolsFragment.backFromLanguageDetails(); break;
			case "My Huddles": toolsFragment.hideMyHuddles(); break;
			case "Create Huddle": toolsFragment.hideCreateHuddlePressed(); break;
			case "Huddle Members": toolsFragment.hideMembersFragment(); break;
			case "Create Member": toolsFragment.hideCreateMemberPressed(); break;
			case "Shapes": toolsFragment.hideShapesFragment(); break;
			case "Shape Details": toolsFragment.hideShapeDetailsFragment(); break;
			case "Web": toolsFragment.backToMedia(); break;
			case "LTG": toolsFragment.backFromLTGList(); break;
		}
	}

	public void backInSocialPressed(View v) {
		socialFragment.backFromGroupList();
	}

	public void mapCallPressed(View v) {
		// ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + selectedMapCallNumber)));
	}

	public void mapDirectionsPressed(View v) {
		// A "geo:0,0?q=lat,long" URI asks the map app to search those coordinates.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + selectedMapMapLat + ","
				+ selectedMapMapLong)));
	}

	public void mapWebsitePressed(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(selectedMapWebsiteUrl)));
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// onReceive runs on the main thread, so every handler here may touch views.
			switch (intent.getAction()) {
				case "LANGUAGE_DETAILS": toolsFragment.languageItemChosen(); break;
				case "SHOW_MY_HUDDLES": toolsFragment.myHuddlesPressed(); break;
				case "CREATE_HUDDLE": toolsFragment.createHuddlePressed(); break;
				case "HUDDLE_CREATED": toolsFragment.hideCreateHuddlePressed(); break;
				case "SHOW_MEMBERS": toolsFragment.showMembersFragment(); break;
				case "CREATE_MEMBER": toolsFragment.showCreateMemberFragment(); break;
				case "MEMBER_CREATED": toolsFragment.hideCreateMemberPressed(); break;
				case "SHOW_SHAPES_FRAGMENT": toolsFragment.showShapesFragment(); break;
				case "SHOW_SHAPE_DETAILS": toolsFragment.showShapeDetailsFragment(); break;
				case "SHOW_WHITEBOARD":
					startActivity(new Intent(MainActivity.this, WhiteboardActivity.class));
					break;
				case "LTG_LIST": toolsFragment.ltgListPressed(); break;
				case "SHOW_WEBVIEW": toolsFragment.showWebview(); break;
				case "SHOW_GROUP_LIST": socialFragment.lifeGroupsPressed(); break;
				case "SWIPED_LEFT": swiped(1); break;
				case "SWIPED_RIGHT": swiped(-1); break;
				case "CALL_IT_QUITS": finish(); break;
				case "REFRESH_GROUPS": socialFragment.refreshGroups(); break;
				// The two actions fall through to the same refresh.
				case "RSS_RETRIEVED":
				case "GOT_NEW_RSS_IMAGE":
					// Only the page on screen is refreshed; the others build from the lists when shown.
					try {
						// Any exception from the refresh is caught and dropped, so the broadcast
						// then does nothing.
						socialFragment.wellFragment.refreshPodcasts();
					} catch (Exception e) {
					}
					break;
				case "VIDEOS_RETRIEVED":
					// Each refresh has its own try block, so an exception in the LTG page does not
					// stop the Stories refresh.
					try {
						toolsFragment.ltgFragment.refreshVideos();
					} catch (Exception e) {
					}
					try {
						socialFragment.vimeoFragment.refreshVideos();
					} catch (Exception e) {
					}
					break;
				case "RENEWAL_FAILED": renewalFailed(); break;
			}
		}
	};

	/** The renewal check refused this copy: the only way on is to close the app. */
	void renewalFailed() {
		// setCancelable(false) stops Back and outside taps from dismissing the dialog, leaving
		// Close, which finishes the activity.
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle("Renewal Required")
				.setMessage("This app could not be renewed and will now close.")
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.show();
	}
}
