/*
 * Checks under Robolectric that the ads answer given on the adOff screen, and a tap on any banner,
 * set the static MainActivity.AdStatus, which decides whether screens built afterwards contain
 * their banner views.
 */
package com.dravetec.bbqmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** Starts the app, answers the ads question with the given button, and returns to the main screen. */
	ActivityController<MainActivity> answer(int button) {
		// setup() runs create, start and resume, and the main screen starts the ads question
		// during these.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Takes the intent that main started during setup; MainActivityTest shows that it targets
		// adOff.
		Intent question = shadowOf(main.get()).getNextStartedActivity();
		// Main is paused before adOff runs and resumed after it, as happens when adOff covers main
		// and then finishes.
		main.pause();
		adOff adOff = Robolectric.buildActivity(adOff.class, question).setup().get();
		adOff.findViewById(button).performClick();
		// Either answer must close the question.
		assertTrue(adOff.isFinishing());
		return main.resume();
	}

	@Test
	public void yesRemovesTheBanners() {
		MainActivity main = answer(R.id.adOffYes).get();
		assertEquals(0, MainActivity.AdStatus);
		assertNull(main.findViewById(R.id.adViewMain));
		// A screen built after the answer also lacks its banner.
		assertNull(Robolectric.buildActivity(actFish.class).setup().get().findViewById(R.id.adViewList));
		assertNull(Robolectric.buildActivity(myTimer.class).setup().get().findViewById(R.id.adViewTimer));
	}

	@Test
	public void noKeepsTheBanners() {
		MainActivity main = answer(R.id.adOffNo).get();
		assertEquals(1, MainActivity.AdStatus);
		assertNotNull(main.findViewById(R.id.adViewMain));
		assertNotNull(Robolectric.buildActivity(showRecAct.class).setup().get().findViewById(R.id.adViewRec));
	}

	@Test
	public void tapOnABannerRemovesTheBanners() {
		List<Class<? extends Activity>> screens = Arrays.asList(MainActivity.class, actSvin.class, actKorova.class, actKurica.class,
				actBaran.class, actFish.class, actSouce.class, showRecAct.class, myTimer.class);
		// Indexed in step with screens: the five list screens share adViewList, while the main,
		// recipe and timer screens each have their own id.
		int[] banners = {R.id.adViewMain, R.id.adViewList, R.id.adViewList, R.id.adViewList,
				R.id.adViewList, R.id.adViewList, R.id.adViewList, R.id.adViewRec, R.id.adViewTimer};
		for (int i = 0; i < screens.size(); i++) {
			// Reset before each screen, because the tap on the previous screen's banner set the
			// status to 0.
			MainActivity.AdStatus = 1;
			Activity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
			View banner = screen.findViewById(banners[i]);
			banner.performClick();
			assertNull(banner.getParent());
			assertNull(screen.findViewById(banners[i]));
			// The message names the screen whose tap failed to clear the status.
			assertEquals(screens.get(i).getSimpleName(), 0, MainActivity.AdStatus);
		}
		// The loop leaves the status at 0, so a list screen built afterwards has no banner.
		assertNull(Robolectric.buildActivity(actFish.class).setup().get().findViewById(R.id.adViewList));
	}
}
