/*
 * Shows two buttons; either one writes MainActivity's static AdStatus and closes this activity, so
 * later readers of AdStatus see the choice.
 */
package com.dravetec.bbqmaster;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class adOff extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.adoff);

		Button adOffYesButton = (Button) findViewById(R.id.adOffYes);
		Button adOffNoButton = (Button) findViewById(R.id.adOffNo);

		// One listener serves both buttons, and onClick tells them apart by view id.
		adOffYesButton.setOnClickListener(this);
		adOffNoButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.adOffYes:
				// Yes stores 0 and No stores 1.
				MainActivity.AdStatus = 0;
				finish();
				break;

			case R.id.adOffNo:
				MainActivity.AdStatus = 1;
				finish();
				break;

		}
	}
}
