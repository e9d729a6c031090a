/*
 * Checks under Robolectric that donate's buttons open store pages and that about opens from the
 * main menu and shows its text. It also checks that every listed screen's options menu carries the
 * same four items, each opening its screen, and that Up finishes every screen except main.
 */
package com.dravetec.bbqmaster;

import static com.dravetec.bbqmaster.MainActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void donateOpensTheStorePages() {
		donate screen = Robolectric.buildActivity(donate.class).setup().get();
		screen.findViewById(R.id.btnBuy).performClick();
		// The store page is passed as the intent's data URI.
		assertEquals("market://details?id=com.example.bbqmasterpro", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(R.id.btnLike).performClick();
		assertEquals("market://details?id=com.example.bbqmaster", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void aboutOpensFromTheMenu() {
		MainActivity.AdStatus = 1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clears the launches made at startup, such as adOff, so the next intent read comes from
		// the menu.
		shadowOf(main).clearNextStartedActivities();
		shadowOf(main).clickMenuItem(R.id.menuAbout);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(about.class.getName(), intent.getComponent().getClassName());
		about screen = Robolectric.buildActivity(about.class, intent).setup().get();
		ArrayList<View> shown = new ArrayList<>();
		// Searches the whole window for views whose text contains aboutText, and exactly one such
		// view must be found.
		screen.getWindow().getDecorView().findViewsWithText(shown, screen.getString(R.string.aboutText), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
	}

	@Test
	public void menuOpensItsScreensAndUpGoesBack() {
		MainActivity.AdStatus = 1;
		List<Class<? extends Activity>> screens = Arrays.asList(MainActivity.class, actBaran.class, actFish.class, actKorova.class,
				actKurica.class, actSouce.class, actSvin.class, showRecAct.class, myTimer.class, settings.class);
		// items and targets are index-paired, so menuDonate at index 2 must open donate.
		int[] items = {R.id.menuTimer, R.id.menuSettings, R.id.menuDonate, R.id.menuAbout};
		List<Class<?>> targets = Arrays.asList(myTimer.class, settings.class, donate.class, about.class);
		for (Class<? extends Activity> type : screens) {
			Activity screen = Robolectric.buildActivity(type).setup().get();
			// A fresh menu is filled by the screen's own onCreateOptionsMenu, which checks that
			// each screen builds all four items.
			RoboMenu menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			for (int i = 0; i < items.length; i++) {
				assertNotNull(type + " menu", menu.findItem(items[i]));
				// A screen's own item must be present but is not clicked; for example, settings
				// skips menuSettings.
				if (targets.get(i) == type) continue;
				// Clearing first makes opened read the launch from this click and not an earlier
				// one.
				shadowOf(screen).clearNextStartedActivities();
				shadowOf(screen).clickMenuItem(items[i]);
				assertEquals(type + " menu", targets.get(i).getName(), opened(screen));
			}
			// Menu launches must leave the screen open.
			assertFalse(screen.isFinishing());
			if (type == MainActivity.class) continue;
			// android.R.id.home is the id of the action bar's Up item.
			shadowOf(screen).clickMenuItem(android.R.id.home);
			assertTrue(type + " up", screen.isFinishing());
		}
	}
}
