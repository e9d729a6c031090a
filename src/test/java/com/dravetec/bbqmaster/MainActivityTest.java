package com.dravetec.bbqmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startOpensAdOffAndShowsTheSixCategories() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(adOff.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		for (int id : new int[] {R.id.btnKorova, R.id.btnKurica, R.id.btnFish, R.id.btnSvin, R.id.btnSouce, R.id.btnBaran})
			assertNotNull(main.findViewById(id));
	}
}
