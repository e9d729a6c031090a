package com.dravetec.bbqmaster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * This class describes the work of the Recipe display activity.
 * In the menu key pressed the standard menu is called.
 * From the menu the user can start the Timer, About, Donate and Settings activities.
 * On this page is displayed a recipe with a photo.
 * 2 buttons, both of which switch to the Timer.
 * The "UP" button in the action bar returns to the previous activity.
 * @see android.app.Activity
 */
public class showRecAct extends Activity implements View.OnClickListener {
	/**
	 * Variables to obtain the received data, the object form, and the values assigned variables in General.
	 * name - name of the recipe, text-the text of the recipe
	 * img - the variable that stores the image number of this recipe
	 * imgType - serves to obtain images based on their type of coincidence to the prefix
	 * tvRecName - name of the recipe representation
	 * tvRecText - text of the recipe conclusion
	 * recImg-the recipe image
	 * btnTimer - large timer button
	 * btnTimerSmall - small timer button
	 * thisln - this linear layout is needed in the case of hiding the display banner in the application settings
	 */
	String name, text;
	int img;
	String imgType;
	TextView tvRecName, tvRecText;
	ImageView recImg;
	Button btnTimer, btnTimerSmall;
	LinearLayout thisln;
	/** variables responsible for the display of ads*/
	private AdView adView;
	String imgName;

/**
 * The method responsible for the response to button presses
 * Both buttons open the timer.
 */
	public void onClick(View v) {
		// Both timer buttons open the same screen with an empty intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case (R.id.btnTimer):
			intent.setClass(this, myTimer.class);
			startActivity(intent);
			break;
		case (R.id.btnTimerSmall):
			intent.setClass(this, myTimer.class);
			startActivity(intent);
			break;
		}
	}

/**
 * Method is responsible in the beginning, the layout of the menu, as well as the basis for creating objects
 * Banner setting, layout display banner
 * Identification images and textviews layout
 * Assing buttons
 * Assignment of fonts of text fields.
 * Assignment elements of layout, text variables, the variable image
 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showrec);

		// The Up arrow in the action bar is enabled only on Android 4.0 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { //for user,who os on android
			getActionBar().setDisplayHomeAsUpEnabled(true); // 4.0 only
		}
		// Build an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Find the adView.
		adView = (AdView) findViewById(R.id.adViewRec);
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				MainActivity.AdStatus = 0;
				// thisln is assigned below, before this callback can fire. Setting the shared
				// AdStatus to 0 makes the checks in onCreate and onResume drop the banner on later
				// visits.
				thisln.removeView(adView);
				adView.destroy();

			}
		});
		// Must come before the AdStatus check, which removes the banner from this layout.
		thisln = (LinearLayout) findViewById(R.id.showrec);
		if (MainActivity.AdStatus == 0) {
			thisln.removeView(adView);
		}
		tvRecName = (TextView) findViewById(R.id.tvRecName);
		tvRecText = (TextView) findViewById(R.id.tvRecText);
		recImg = (ImageView) findViewById(R.id.recImg);
		Button button = (Button) findViewById(R.id.btnTimer);
		Button buttonSmall = (Button) findViewById(R.id.btnTimerSmall);
		button.setOnClickListener(this);
		buttonSmall.setOnClickListener(this);
		tvRecName.setTypeface(Typeface.createFromAsset(getAssets(), "font2.ttf"));
		tvRecText.setTypeface(Typeface.createFromAsset(getAssets(), "font2.ttf"));
		/** The part of the code responsible for showing recipes*/
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		text = intent.getStringExtra("text");
		// The default is the field's current value, 0 on a fresh activity, so a missing extra
		// shows image number 1.
		img = intent.getIntExtra("img", img);
		imgType = intent.getStringExtra("imgType");
		tvRecName.setText(name);
		tvRecText.setText(text);
		// Drawables are named by prefix plus a 1-based number while img is 0-based, e.g. imgType
		// "p" with img 2 gives "p3". getIdentifier returns 0 when no drawable has that name.
		imgName = imgType + (img+1);
		recImg.setImageResource(getResources().getIdentifier(imgName,"drawable", getPackageName()));
	}
	/** create options menu**/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;

	}
	@Override
	public void onDestroy() {
		adView.destroy();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		int id = item.getItemId();
//		this switch handles the menu items
		switch (id) {
//		By pressing the timer begins the timer
		case (R.id.menuTimer):
			intent.setClass(this, myTimer.class);
			startActivity(intent);
			break;
//		By pressing the "About" item, opens the about activity
		case (R.id.menuAbout):
			intent.setClass(this, about.class);
			startActivity(intent);
			break;
		case (R.id.menuDonate):
			intent.setClass(this, donate.class);
			startActivity(intent);
			break;
		case (R.id.menuSettings):
			intent.setClass(this, settings.class);
			startActivity(intent);
			break;
		}
		// The Up arrow is not part of the menu switch; it behaves like the Back key.
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		adView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
		// AdStatus may change while this activity is in the background, so the banner check is
		// repeated on every resume, not only in onCreate.
		if (MainActivity.AdStatus == 0) {
			thisln.removeView(adView);
		}
	}
}
