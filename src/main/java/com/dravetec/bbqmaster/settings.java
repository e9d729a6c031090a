/*
 * Lets the user choose the reminder interval, 45 to 120 seconds in steps of 5, on a slider and
 * saves the chosen seconds text on pause. It uses the same preference file name and key constants
 * as myTimer, which reads the value in onCreate and onResume. The saved seconds and the slider
 * position are linked by seconds = 45 + 5 * progress.
 */
package com.dravetec.bbqmaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class settings extends Activity implements OnClickListener, OnSeekBarChangeListener {

	public static final String APP_PREFERENCES = "mysettings";
	public static final String APP_PREFERENCES_TIME = null;

	SeekBar SoundInterval;
	TextView TVseconds;

	int TIME_SEC_INT;
	String TIME_SEC_STRING;
	int sbProgress;

	SharedPreferences mSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.settings);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);

			super.onCreate(savedInstanceState);

			mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
			// The empty default is never parsed; parsing below happens only after contains
			// confirms a saved value.
			TIME_SEC_STRING = mSettings.getString(APP_PREFERENCES_TIME, "");


			SoundInterval = (SeekBar) findViewById(R.id.sbTimerInterval);
			SoundInterval.setOnSeekBarChangeListener(this);
			TVseconds = (TextView)findViewById(R.id.seconds);
			// The label is changed only through the slider.
			TVseconds.setFocusable(false);

			if (mSettings.contains(APP_PREFERENCES_TIME)) {
				TVseconds.setText(TIME_SEC_STRING);
				TIME_SEC_INT = Integer.parseInt(TIME_SEC_STRING);
				// Inverts the slider mapping: 60 seconds gives (60-45)/5 = 3.
				int progress = (TIME_SEC_INT - 45) / 5;
				SoundInterval.setProgress(progress);

			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			// This screen is already open, so its own menu entry does nothing.
			case R.id.menuSettings:
				break;

			case R.id.menuTimer:
				intent.setClass(settings.this, myTimer.class);
				startActivity(intent);
				break;
			case R.id.menuAbout:
				intent.setClass(settings.this, about.class);
				startActivity(intent);
				break;
			case R.id.menuDonate:
				intent.setClass(settings.this, donate.class);
				startActivity(intent);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress p shows 45 + 5p seconds, so 0..15 maps to 45..120; e.g. 3 shows 60.
		if (progress == 0) {
			TVseconds.setText("45");
		}
		if (progress == 1) {
			TVseconds.setText("50");
		}
		if (progress == 2) {
			TVseconds.setText("55");
		}
		if (progress == 3) {
			TVseconds.setText("60");
		}
		if (progress == 4) {
			TVseconds.setText("65");
		}
		if (progress == 5) {
			TVseconds.setText("70");
		}
		if (progress == 6) {
			TVseconds.setText("75");
		}
		if (progress == 7) {
			TVseconds.setText("80");
		}
		if (progress == 8) {
			TVseconds.setText("85");
		}
		if (progress == 9) {
			TVseconds.setText("90");
		}
		if (progress == 10) {
			TVseconds.setText("95");
		}
		if (progress == 11) {
			TVseconds.setText("100");
		}
		if (progress == 12) {
			TVseconds.setText("105");
		}
		if (progress == 13) {
			TVseconds.setText("110");
		}
		if (progress == 14) {
			TVseconds.setText("115");
		}
		if (progress == 15) {
			TVseconds.setText("120");
		}
	}
		@Override
	public void onClick(View v) {
	}

	@Override
	protected void onPause(){
		super.onPause();
			mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
			// Saves exactly the label text, which myTimer later parses. commit writes
			// synchronously, so the value is stored before myTimer's onResume reads it.
			String seconds = TVseconds.getText().toString();
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putString(APP_PREFERENCES_TIME, seconds);
			editor.commit();
	}
}
