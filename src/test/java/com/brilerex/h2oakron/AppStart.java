/*
 * Runs the app once end to end and prints what it shows instead of asserting anything. After the
 * services have loaded, the Tools and Connect screens are printed as text and drawn to PNG files
 * under target, and any dialog still showing is printed too.
 */
package com.brilerex.h2oakron;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (mvn test -Dtest=AppStart): starts the app, runs its services against
 * the stand-ins, prints what the screen shows and saves it as PNG where the machine can draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		MainActivity activity = App.start();
		// Waits for videos, podcasts and at least one group, so the printed screens include their
		// rows. waitFor fails the run if they don't arrive within 20 seconds.
		App.runServices(() -> VimeoService.gotAllVideoInfo && PodcastService.gotAllSermonInfo
				&& GroupsService.officialNames.size() > 0);
		show(activity, "Tools", "tools");
		App.tap(activity, "Connect");
		show(activity, "Connect", "connect");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("Dialog: " + App.texts(dialog.getWindow().getDecorView()));
	}

	static void show(MainActivity activity, String section, String file) {
		System.out.println(section + ": " + App.screen(activity));
		View screen = activity.getWindow().getDecorView();
		try {
			// createBitmap throws on a zero width or height, and drawing may fail where no native
			// graphics are available. Any such failure, or one in writing the file, is caught and
			// printed, so the text output still stands.
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/" + file + ".png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved target/" + file + ".png");
		} catch (Throwable cannotDraw) {
			System.out.println("No picture: " + cannotDraw);
		}
	}
}
