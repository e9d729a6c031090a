/*
 * Checks under Robolectric that the settings seek bar picks the reminder interval as 45 + 5 ×
 * progress seconds, that the choice outlives the screen, and that the timer then reminds at that
 * interval.
 */
package com.dravetec.bbqmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void eachStepAddsFiveSecondsFromFortyFive() {
		settings screen = Robolectric.buildActivity(settings.class).setup().get();
		TextView seconds = screen.findViewById(R.id.seconds);
		SeekBar interval = screen.findViewById(R.id.sbTimerInterval);
		assertEquals("60", seconds.getText().toString());
		// Runs from 15 (120 seconds) down to 0 (45 seconds); the default of 60 shown above matches
		// progress 3.
		for (int p = 15; p >= 0; p--) {
			interval.setProgress(p);
			assertEquals(String.valueOf(45 + 5 * p), seconds.getText().toString());
		}
	}

	@Test
	public void theSavedIntervalIsShownAgainAndUsedByTheTimer() {
		ActivityController<settings> first = Robolectric.buildActivity(settings.class).setup();
		((SeekBar) first.get().findViewById(R.id.sbTimerInterval)).setProgress(1);
		// The first screen is destroyed, so the value seen again must have been stored outside it.
		first.pause().stop().destroy();

		settings again = Robolectric.buildActivity(settings.class).setup().get();
		// Progress 1 gives 45 + 5 = 50 seconds.
		assertEquals("50", ((TextView) again.findViewById(R.id.seconds)).getText().toString());
		assertEquals(1, ((SeekBar) again.findViewById(R.id.sbTimerInterval)).getProgress());

		MainActivity.AdStatus = 1;
		myTimer timer = Robolectric.buildActivity(myTimer.class).setup().get();
		((TextView) timer.findViewById(R.id.tvMin)).setText("02");
		timer.findViewById(R.id.btnTimerStart).performClick();
		assertEquals(timer.getString(R.string.timeinterval_1) + " 50 " + timer.getString(R.string.sec), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		// As in TimerTest, one sound plays at the start and one at the first reminder, which here
		// comes after 50 seconds.
		assertEquals(2, TimerTest.beeps(timer));
	}
}
