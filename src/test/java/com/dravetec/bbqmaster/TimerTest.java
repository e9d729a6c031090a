/*
 * Checks the timer screen under Robolectric by moving the main looper's clock. Fire power sets the
 * start time, Start counts down with reminders and an alarm at zero, and Stop freezes the count.
 * The torch and camera follow the flash feature, the lifecycle and the camera permission.
 */
package com.dravetec.bbqmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
	myTimer timer;
	EditText min, sec;

	@Before
	public void openTimer() {
		MainActivity.AdStatus = 1;
		MainActivity.TorchEnabled = 1;
		// The permission is granted before the timer is built, so the timer does not ask for it
		// the way the last test makes it ask.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		timer = Robolectric.buildActivity(myTimer.class).setup().get();
		min = timer.findViewById(R.id.tvMin);
		sec = timer.findViewById(R.id.tvSec);
	}

	void pass(int seconds) {
		// Moves the looper's clock forward and runs every task due by then, so each second passed
		// lets the countdown tick once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** How many sounds the timer has played. */
	static int beeps(myTimer timer) {
		return ((List<?>) ReflectionHelpers.getField(shadowOf(timer.sp), "playedSounds")).size();
	}

	int beeps() {
		return beeps(timer);
	}

	String shown() {
		return min.getText() + ":" + sec.getText();
	}

	@Test
	public void eachFirePowerStepAddsThirtySeconds() {
		SeekBar firePower = timer.findViewById(R.id.firePower);
		// Progress p sets 600 + 30p seconds; for example, 1 gives 630 = 10:30 and 32 gives 1560 =
		// 26:00.
		for (int p = 32; p >= 0; p--) {
			firePower.setProgress(p);
			int s = 600 + 30 * p;
			assertEquals(String.format("%02d:%02d", s / 60, s % 60), shown());
		}
	}

	@Test
	public void startCountsDownAndRingsAtTheEnd() {
		min.setText("");
		sec.setText("3");
		btnStart().performClick();
		assertEquals(timer.getString(R.string.timeinterval_1) + " 60 " + timer.getString(R.string.sec), ShadowToast.getTextOfLatestToast());
		// Running the tasks that are due now already shows one second gone.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("00:02", shown());
		// 00:00 stays for one extra tick before the end is handled.
		for (String s : new String[] {"00:01", "00:00", "00:00"}) {
			pass(1);
			assertEquals(s, shown());
		}
		pass(1);
		// The final display uses a single-digit minute field, so it reads 0:00 rather than 00:00.
		assertEquals("0:00", shown());
		assertEquals(Color.GREEN, min.getCurrentTextColor());
		assertEquals(timer.getString(R.string.strReady), ShadowToast.getTextOfLatestToast());
		// There are two sounds, one at the start and one for the alarm, and the alarm vibration
		// lasts 2500 ms against 1000 ms at the start.
		assertEquals(2, beeps());
		assertEquals(2500, shadowOf(timer.vibro).getMilliseconds());
		assertTrue(btnStart().isEnabled());
		assertFalse(timer.findViewById(R.id.btnStop).isEnabled());
		// Two more minutes bring no further sound, so no reminder outlives the end.
		pass(120);
		assertEquals(2, beeps());
	}

	@Test
	public void anHourOrMoreCountsDownInAnyTimeZone() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// Runs in a non-default zone so that any display depending on the time zone would show
			// up; finally restores the zone for other tests.
			TimeZone.setDefault(TimeZone.getTimeZone("Africa/Monrovia"));
			min.setText("75");
			sec.setText("00");
			btnStart().performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// 75 minutes stay in the minute field, so 75:00 goes to 74:59 and does not wrap at the
			// hour.
			assertEquals("74:59", shown());
			pass(1);
			assertEquals("74:58", shown());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	Button btnStart() {
		return timer.findViewById(R.id.btnTimerStart);
	}

	@Test
	public void remindersComeEveryIntervalWhileItRuns() {
		min.setText("03");
		sec.setText("00");
		btnStart().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, beeps());
		assertEquals(1000, shadowOf(timer.vibro).getMilliseconds());
		// With the default 60-second interval, the second sound comes at exactly 60 seconds and
		// the third at 120.
		pass(59);
		assertEquals(1, beeps());
		pass(1);
		assertEquals(2, beeps());
		pass(60);
		assertEquals(3, beeps());
	}

	@Test
	public void stopCancelsTheTimer() {
		min.setText("01");
		sec.setText("00");
		btnStart().performClick();
		assertFalse(btnStart().isEnabled());
		pass(1);
		timer.findViewById(R.id.btnStop).performClick();
		assertEquals(timer.getString(R.string.strStopped), ShadowToast.getTextOfLatestToast());
		assertTrue(btnStart().isEnabled());
		String stoppedAt = shown();
		int beeps = beeps();
		pass(120);
		assertEquals(stoppedAt, shown());
		assertEquals(beeps, beeps());
	}

	void touchTorch() {
		// Sends only a touch-down at time 0 and point (0, 0), which is enough for the torch button
		// to react.
		timer.findViewById(R.id.btnFlashlight).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void torchTurnsOnAndOffWhereThereIsAFlash() {
		shadowOf(timer.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		touchTorch();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, timer.cam.getParameters().getFlashMode());
		// Torch on means flash mode TORCH with the preview running, and the second touch sets OFF
		// and stops the preview.
		assertTrue(shadowOf(timer.cam).isPreviewing());
		touchTorch();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, timer.cam.getParameters().getFlashMode());
		assertFalse(shadowOf(timer.cam).isPreviewing());
	}

	@Test
	public void theCameraIsOpenedOnceAndAgainAfterAStop() {
		ActivityController<myTimer> controller = Robolectric.buildActivity(myTimer.class).create();
		Camera opened = controller.get().cam;
		controller.start().resume();
		assertSame(opened, controller.get().cam);
		controller.pause().stop();
		// Start and resume reuse the camera opened in create. Stop releases it, and restart with
		// resume then opens a camera that is not released.
		assertTrue(shadowOf(opened).isReleased());
		controller.restart().resume();
		assertFalse(shadowOf(controller.get().cam).isReleased());
	}

	@Test
	public void torchSaysSoWhereThereIsNoFlash() {
		shadowOf(timer.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		touchTorch();
		// Without a flash, the touch only shows the strLed toast and leaves the preview off.
		assertEquals(timer.getString(R.string.strLed), ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(timer.cam).isPreviewing());
	}

	@Test
	public void withoutCameraPermissionItAsksAndNoTurnsTheTorchOff() {
		// Denying the permission makes the new timer start the permissionCamera question.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		myTimer asking = Robolectric.buildActivity(myTimer.class).setup().get();
		Intent question = shadowOf(asking).getNextStartedActivity();
		assertEquals(permissionCamera.class.getName(), question.getComponent().getClassName());

		permissionCamera yes = Robolectric.buildActivity(permissionCamera.class, question).setup().get();
		yes.findViewById(R.id.permYes).performClick();
		assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(yes).getLastRequestedPermission().requestedPermissions);
		// The result is called directly with request code 1, because Robolectric only records the
		// request; a denial finishes the screen and clears TorchEnabled.
		yes.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
		assertTrue(yes.isFinishing());
		assertEquals(0, MainActivity.TorchEnabled);
		// Reset to 1 so the grant that follows is seen to leave it at 1.
		MainActivity.TorchEnabled = 1;
		permissionCamera granted = Robolectric.buildActivity(permissionCamera.class, question).setup().get();
		granted.findViewById(R.id.permYes).performClick();
		granted.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(granted.isFinishing());
		assertEquals(1, MainActivity.TorchEnabled);

		permissionCamera no = Robolectric.buildActivity(permissionCamera.class, question).setup().get();
		no.findViewById(R.id.permNo).performClick();
		assertTrue(no.isFinishing());
		assertEquals(0, MainActivity.TorchEnabled);
		myTimer after = Robolectric.buildActivity(myTimer.class).create().get();
		// Built with create only; with TorchEnabled at 0 the torch button is disabled from the
		// start.
		assertFalse(after.findViewById(R.id.btnFlashlight).isEnabled());
	}
}
