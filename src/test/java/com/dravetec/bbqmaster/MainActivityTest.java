/*
 * Checks the main screen under Robolectric. At startup it opens adOff and shows six category
 * buttons. Each button opens its list screen, the fire picture switches to its pressed drawable
 * and opens the timer, and the logo drawable follows the locale. Other test classes reuse opened
 * through a static import.
 */
package com.dravetec.bbqmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The activity that a screen started last, by class name. */
	static String opened(Activity activity) {
		// Each call to getNextStartedActivity consumes one recorded launch; when none is left, the
		// chained getComponent call throws NullPointerException.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startOpensAdOffAndShowsTheSixCategories() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(adOff.class.getName(), opened(main));
		for (int id : new int[] {R.id.btnKorova, R.id.btnKurica, R.id.btnFish, R.id.btnSvin, R.id.btnSouce, R.id.btnBaran})
			assertNotNull(main.findViewById(id));
	}

	@Test
	public void eachCategoryButtonOpensItsList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drops the adOff launch recorded at startup, so that opened sees only the intent a click
		// starts.
		shadowOf(main).clearNextStartedActivities();
		int[] buttons = {R.id.btnKorova, R.id.btnKurica, R.id.btnFish, R.id.btnSvin, R.id.btnSouce, R.id.btnBaran};
		// Index-paired with buttons, so btnFish at index 2 must open actFish.
		Class<?>[] lists = {actKorova.class, actKurica.class, actFish.class, actSvin.class, actSouce.class, actBaran.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(lists[i].getName(), opened(main));
		}
	}

	@Test
	public void tapOnTheFireShowsItPressedAndOpensTheTimer() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		ImageView fire = main.findViewById(R.id.mainPic);
		// getCreatedFromResId reports which drawable resource the image was loaded from.
		assertEquals(R.drawable.fire, shadowOf(fire.getDrawable()).getCreatedFromResId());
		fire.performClick();
		assertEquals(R.drawable.firepressed, shadowOf(fire.getDrawable()).getCreatedFromResId());
		assertEquals(myTimer.class.getName(), opened(main));
	}

	int logo() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return shadowOf(main.findViewById(R.id.tvGreets).getBackground()).getCreatedFromResId();
	}

	@Test
	public void logoIsEnglishOutsideRussian() {
		assertEquals(R.drawable.logo_eng, logo());
	}

	/**
	 * The ru qualifier makes Robolectric resolve resources as for a Russian locale, while the
	 * other logo test runs with the default qualifiers.
	 */
	@Test
	@Config(qualifiers = "ru")
	public void logoIsRussianInRussian() {
		assertEquals(R.drawable.logo_ru, logo());
	}
}
