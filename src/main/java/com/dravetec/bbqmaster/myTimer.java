/*
 * Runs a grill countdown timer with a flashlight button and banner and interstitial ads. The
 * fire-power slider or typed minutes and seconds set the start value. Start launches two
 * CountDownTimers: one rewrites the shown time every second, and the other plays a short sound and
 * vibrates every configured interval until the first one finishes and cancels it. A partial wake
 * lock is held from Start until Stop, finish or destroy. The torch camera is opened in onCreate or
 * onResume and released in onStop. The static MainActivity.TorchEnabled and AdStatus flags, which
 * other screens also set, decide whether the torch button and banner stay usable.
 */
package com.dravetec.bbqmaster;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class myTimer extends Activity implements OnClickListener, OnSeekBarChangeListener, OnTouchListener {

	/**
	 * Same file name and key constants as in settings, so the interval saved on that screen is
	 * read here.
	 */
	public static final String APP_PREFERENCES = "mysettings";
	public static final String APP_PREFERENCES_TIME = null;
	SoundPool sp;

	Button btnFlashlight;
	Button btnTimerStart;
	Button btnStop;
	Button btnConfig;
	SeekBar firePower;
	EditText tvMin;
	EditText tvSec;
	TextView tvDiv;
	TextView tvMain;

	PowerManager pm;
	Vibrator vibro;
	PowerManager.WakeLock wl;

	Camera cam;
	Parameters params;

	LinearLayout thisln;

	int soundShort;
	int soundFinish;

	/**
	 * Seconds between reminder beeps; 60 unless settings has saved a value.
	 */
	int TIME_SEC_INT;
	String TIME_SEC_STRING;
	SharedPreferences mSettings;

	InterstitialAd interstitial;
	private AdView adView;

	/**
	 * timerTime drives the shown countdown and timerSound drives the reminders; both stay null
	 * until the first Start.
	 */
	CountDownTimer timerTime;
	CountDownTimer timerSound;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer);

		btnFlashlight = (Button) findViewById(R.id.btnFlashlight);
		btnFlashlight.setOnTouchListener(this);
		firePower = (SeekBar) findViewById(R.id.firePower);

		btnTimerStart = (Button) findViewById(R.id.btnTimerStart);
		btnStop = (Button) findViewById(R.id.btnStop);

		tvMin = (EditText) findViewById(R.id.tvMin);
		tvSec = (EditText) findViewById(R.id.tvSec);
		tvDiv = (TextView) findViewById(R.id.tvDiv);

		tvMain = (TextView) findViewById(R.id.textView2);

		btnTimerStart.setOnClickListener(this);
		btnStop.setOnClickListener(this);
		firePower.setOnSeekBarChangeListener(this);

		Typeface font = Typeface.createFromAsset(getAssets(), "font2.ttf");
		tvMain.setTypeface(font);

		btnConfig = (Button) findViewById(R.id.btnConfig);
		btnConfig.setOnClickListener(this);

		// On API 23 and later, with the torch still enabled, the camera opens here only if
		// permission is already granted; otherwise the permission screen is started instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MainActivity.TorchEnabled == 1) {
			if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
				Intent intent = new Intent();
				intent.setClass(myTimer.this, permissionCamera.class);
				startActivity(intent);
			} else
				try {
					cam = Camera.open();
					params = cam.getParameters();
				} catch (RuntimeException e) {
					Toast.makeText(getApplicationContext(), R.string.cameraUnavailable, Toast.LENGTH_SHORT).show();
					btnFlashlight.setEnabled(false);
					btnFlashlight.setActivated(false);
					MainActivity.TorchEnabled = 0;
				}
		}

		if (MainActivity.TorchEnabled == 0) {
			btnFlashlight.setEnabled(false);
		}

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			getActionBar().setDisplayHomeAsUpEnabled(true);

		AdRequest adRequest = new AdRequest.Builder().build();
		AdRequest adRequest2 = new AdRequest.Builder().build();
		getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitial.loadAd(adRequest2);

		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		// Loads the saved interval, which is the seconds text written by settings, e.g. "75" gives
		// 75.
		if (mSettings.contains(APP_PREFERENCES_TIME)) {
			TIME_SEC_STRING = mSettings.getString(APP_PREFERENCES_TIME, "");
			TIME_SEC_INT = Integer.parseInt(TIME_SEC_STRING);
		} else TIME_SEC_INT = 60;

		adView = (AdView) findViewById(R.id.adViewTimer);
		adView.loadAd(adRequest);
		// Leaving the app through the banner clears AdStatus, so this and later screens drop the
		// banner and onDestroy skips the interstitial.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				MainActivity.AdStatus = 0;
				thisln.removeView(adView);
				adView.destroy();
			}
		});

		// Assigned after the listener is registered; the listener reads it only when an ad is
		// clicked, by which time it is set.
		thisln = (LinearLayout) findViewById(R.id.parentView);

		if (MainActivity.AdStatus == 0) thisln.removeView(adView);

		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running with the screen off, so the countdown
		// callbacks keep firing.
		wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");

		vibro = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Allows up to five sounds at once on the music stream, which the volume keys control
		// through setVolumeControlStream above. A failed load is only logged, and its sound id
		// stays 0.
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		try {
			soundShort = sp.load(getAssets().openFd("short.ogg"), 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			soundFinish = sp.load(getAssets().openFd("finish.ogg"), 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu entry opens its screen and home acts like Back; the superclass result is
		// returned for every item.
		Intent intent = new Intent();
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.menuSettings:
				intent.setClass(myTimer.this, settings.class);
				startActivity(intent);
				break;
			case R.id.menuAbout:
				intent.setClass(myTimer.this, about.class);
				startActivity(intent);
				break;
			case R.id.menuDonate:
				intent.setClass(myTimer.this, donate.class);
				startActivity(intent);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

			case R.id.btnConfig:
				intent.setClass(myTimer.this, settings.class);
				startActivity(intent);
				break;

			case R.id.btnStop:

				firePower.setEnabled(true);
				btnTimerStart.setEnabled(true);
				btnStop.setEnabled(false);
				Toast.makeText(getApplicationContext(), R.string.strStopped, Toast.LENGTH_LONG).show();
				// The reminder timer is cancelled together with the main one; otherwise it would
				// keep beeping for its own longer duration.
				timerSound.cancel();
				timerTime.cancel();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				tvMin.setInputType(InputType.TYPE_CLASS_NUMBER);
				tvSec.setInputType(InputType.TYPE_CLASS_NUMBER);
				wl.release();
				break;

			case R.id.btnTimerStart:

				// The toast reports the interval in use: the saved text, or 60 when nothing is
				// saved.
				if (mSettings.contains(APP_PREFERENCES_TIME)) {
					Toast.makeText(myTimer.this,
							getString(R.string.timeinterval_1) + " " + TIME_SEC_STRING + " " + getString(R.string.sec),
							Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(myTimer.this, getString(R.string.timeinterval_1) + " " + "60" + " " + getString(R.string.sec),
							Toast.LENGTH_LONG).show();

				wl.acquire();

				// Empty fields become "00", so the parseInt calls below and in onTick never
				// receive an empty string.
				if (tvMin.getText().length() == 0) {
					tvMin.setText("00");
				}
				if (tvSec.getText().length() == 0) {
					tvSec.setText("00");
				}

				// TYPE_NULL blocks keyboard editing while counting, because onTick treats these
				// fields as the running state.
				tvMin.setInputType(InputType.TYPE_NULL);
				tvSec.setInputType(InputType.TYPE_NULL);

				tvMin.setTextColor(getResources().getColor(R.color.orange));
				tvSec.setTextColor(getResources().getColor(R.color.orange));
				tvDiv.setTextColor(getResources().getColor(R.color.orange));
				firePower.setEnabled(false);
				btnTimerStart.setEnabled(false);
				btnStop.setEnabled(true);

				// Locks the current orientation so the screen does not rotate while the countdown
				// runs; stop and finish unlock it again.
				if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

				// The duration is the shown time plus one second, with a tick every 1000 ms; e.g.
				// 12:30 gives (12*60+30)*1000+1000 = 751000 ms.
				timerTime = new CountDownTimer((Integer.parseInt(tvMin.getText().toString()) * 60
						+ Integer.parseInt(tvSec.getText().toString())) * 1000 + 1000, 1000) {

					// The remaining time is kept in the two text fields, not in
					// millisUntilFinished: each tick parses them and writes back one second less.
					public void onTick(long millisUntilFinished) {

						int MIN = Integer.parseInt(tvMin.getText().toString());
						int SEC = Integer.parseInt(tvSec.getText().toString());
						int secondsLeft = MIN * 60 + SEC;
						// At 0:00 the fields are left unchanged until onFinish runs.
						if (secondsLeft == 0) return;

						SimpleDateFormat formatterSS = new SimpleDateFormat("ss");
						formatterSS.setTimeZone(TimeZone.getTimeZone("UTC"));

						// Example: 12:30 gives secondsLeft 750 and millisLeft 749000. The minutes
						// are 749000/60000 = 12, and "ss" formatted in UTC gives 29, so the
						// display shows 12:29 with no time-zone shift.
						long millisLeft = secondsLeft * 1000 - 1000;

						Date resultdateSS = new Date(millisLeft);
						tvMin.setText(String.format("%02d", millisLeft / 60000));
						tvSec.setText(formatterSS.format(resultdateSS));
						tvDiv.setTextColor(getResources().getColor(R.color.orange));

					}

					public void onFinish() {

						// Resets the display to a green 0:00, re-enables the controls, stops the
						// reminders, then plays the finish sound and vibrates for 2.5 s.
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
						tvMin.setTextColor(Color.GREEN);
						tvSec.setTextColor(Color.GREEN);
						tvDiv.setTextColor(Color.GREEN);
						tvMin.setText("0");
						tvSec.setText("00");
						firePower.setEnabled(true);
						btnTimerStart.setEnabled(true);
						btnStop.setEnabled(false);
						timerSound.cancel();
						sp.play(soundFinish, (float) 1.0, (float) 1.0, 2, 0, (float) 1.0);
						vibro.vibrate(2500);
						Toast.makeText(getApplicationContext(), R.string.strReady, Toast.LENGTH_LONG).show();
						tvMin.setInputType(InputType.TYPE_CLASS_NUMBER);
						tvSec.setInputType(InputType.TYPE_CLASS_NUMBER);
						wl.release();

					}
				};

				timerTime.start();

				// Runs 60 s longer than the countdown so its ticks cover the whole run, and it
				// ends through cancellation. For example, 12:30 with the default interval lasts
				// 810000 ms and ticks every 60000 ms.
				timerSound = new CountDownTimer(
						(Integer.parseInt(tvMin.getText().toString()) * 60 + Integer.parseInt(tvSec.getText().toString())) * 1000 + 60000,
						TIME_SEC_INT * 1000) {

					public void onTick(long millisUntilFinished) {
						// A loop count of 3 plays the short sound four times in a row, at priority
						// 1, below the finish sound's priority 2.
						sp.play(soundShort, (float) 1.0, (float) 1, 1, 3, (float) 1.0);
						vibro.vibrate(1000);
					}

					public void onFinish() {
					}
				};

				timerSound.start();

				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();

		// Reopens the camera released in onStop. Success sets the torch flag to 1; failure
		// disables the button and sets the flag to 0, as in onCreate.
		if (cam == null) try {
			cam = Camera.open();
			params = cam.getParameters();
			MainActivity.TorchEnabled = 1;
		} catch (RuntimeException e) {
			Toast.makeText(getApplicationContext(), R.string.cameraUnavailable, Toast.LENGTH_SHORT).show();
			btnFlashlight.setEnabled(false);
			btnFlashlight.setActivated(false);
			MainActivity.TorchEnabled = 0;
		}

		if (MainActivity.TorchEnabled == 1) {
			btnFlashlight.setActivated(true);
			btnFlashlight.setEnabled(true);
		}

		// Re-reads the interval so a value saved in settings applies to the next Start; with
		// nothing saved, the previous value stays.
		if (MainActivity.AdStatus == 0) thisln.removeView(adView);
		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		if (mSettings.contains(APP_PREFERENCES_TIME)) {
			TIME_SEC_STRING = mSettings.getString(APP_PREFERENCES_TIME, "");
			TIME_SEC_INT = Integer.parseInt(TIME_SEC_STRING);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}

	@Override
	protected void onDestroy() {
		// Shows the interstitial before teardown, but only while ads are still enabled.
		if (MainActivity.AdStatus == 1) displayInterstitial();
		super.onDestroy();
		adView.destroy();
		// The timers may never have been created and the lock may not be held, hence the null and
		// isHeld checks.
		if(timerTime != null) timerTime.cancel();
		if(timerSound != null) timerSound.cancel();
		if (wl.isHeld()) wl.release();
	}

	@Override
	protected void onStop() {
		// cam is null if it never opened or was already released; the caught NullPointerException
		// lets onStop still reach super.
		try {
			cam.release();
			cam = null;
		} catch (NullPointerException e) {
		}
		super.onStop();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Each step adds 30 seconds to 10:00, so progress p gives 10:00 + p*0:30; e.g. 5 gives
		// 12:30 and 32 gives 26:00. Other values leave the fields unchanged.
		if (progress == 0) {
			tvMin.setText("10");
			tvSec.setText("00");
		}
		if (progress == 1) {
			tvMin.setText("10");
			tvSec.setText("30");
		}
		if (progress == 2) {
			tvMin.setText("11");
			tvSec.setText("00");
		}
		if (progress == 3) {
			tvMin.setText("11");
			tvSec.setText("30");
		}
		if (progress == 4) {
			tvMin.setText("12");
			tvSec.setText("00");
		}
		if (progress == 5) {
			tvMin.setText("12");
			tvSec.setText("30");
		}
		if (progress == 6) {
			tvMin.setText("13");
			tvSec.setText("00");
		}
		if (progress == 7) {
			tvMin.setText("13");
			tvSec.setText("30");
		}
		if (progress == 8) {
			tvMin.setText("14");
			tvSec.setText("00");
		}
		if (progress == 9) {
			tvMin.setText("14");
			tvSec.setText("30");
		}
		if (progress == 10) {
			tvMin.setText("15");
			tvSec.setText("00");
		}
		if (progress == 11) {
			tvMin.setText("15");
			tvSec.setText("30");
		}
		if (progress == 12) {
			tvMin.setText("16");
			tvSec.setText("00");
		}
		if (progress == 13) {
			tvMin.setText("16");
			tvSec.setText("30");
		}
		if (progress == 14) {
			tvMin.setText("17");
			tvSec.setText("00");
		}
		if (progress == 15) {
			tvMin.setText("17");
			tvSec.setText("30");
		}
		if (progress == 16) {
			tvMin.setText("18");
			tvSec.setText("00");
		}
		if (progress == 17) {
			tvMin.setText("18");
			tvSec.setText("30");
		}
		if (progress == 18) {
			tvMin.setText("19");
			tvSec.setText("00");
		}
		if (progress == 19) {
			tvMin.setText("19");
			tvSec.setText("30");
		}
		if (progress == 20) {
			tvMin.setText("20");
			tvSec.setText("00");
		}
		if (progress == 21) {
			tvMin.setText("20");
			tvSec.setText("30");
		}
		if (progress == 22) {
			tvMin.setText("21");
			tvSec.setText("00");
		}
		if (progress == 23) {
			tvMin.setText("21");
			tvSec.setText("30");
		}
		if (progress == 24) {
			tvMin.setText("22");
			tvSec.setText("00");
		}
		if (progress == 25) {
			tvMin.setText("22");
			tvSec.setText("30");
		}
		if (progress == 26) {
			tvMin.setText("23");
			tvSec.setText("00");
		}
		if (progress == 27) {
			tvMin.setText("23");
			tvSec.setText("30");
		}
		if (progress == 28) {
			tvMin.setText("24");
			tvSec.setText("00");
		}
		if (progress == 29) {
			tvMin.setText("24");
			tvSec.setText("30");
		}
		if (progress == 30) {
			tvMin.setText("25");
			tvSec.setText("00");
		}
		if (progress == 31) {
			tvMin.setText("25");
			tvSec.setText("30");
		}
		if (progress == 32) {
			tvMin.setText("26");
			tvSec.setText("00");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only ACTION_DOWN is handled. The button's pressed state serves as the torch on/off flag,
		// and each press toggles it.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!btnFlashlight.isPressed()) {
					// Without a flash unit only a toast appears; the pressed state stays false, so
					// the off branch below is skipped.
					if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
						params = cam.getParameters();
						params.setFlashMode(Parameters.FLASH_MODE_TORCH);
						cam.setParameters(params);
						cam.startPreview();
						btnFlashlight.setPressed(true);
						// Returning here keeps the off branch below from running on the same
						// press.
						return true;
					} else Toast.makeText(getApplicationContext(), R.string.strLed, Toast.LENGTH_SHORT).show();
				}
				if (btnFlashlight.isPressed()) {
					params.setFlashMode(Parameters.FLASH_MODE_OFF);
					cam.setParameters(params);
					cam.stopPreview();
					btnFlashlight.setPressed(false);
				}
				break;
		}
		// Consumes every event, so the button's own touch handling cannot reset the pressed state
		// used as the torch flag.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return true;
	}

	public void displayInterstitial() {
		// Shows the interstitial only once it has finished loading; otherwise nothing happens.
		if (interstitial.isLoaded()) interstitial.show();
	}
}
