/*
 * Explains the camera permission and lets the user request it or decline. Either way the screen
 * closes, and the shared MainActivity.TorchEnabled flag records the outcome for the timer screen.
 */
package com.dravetec.bbqmaster;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class permissionCamera extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.permissioncamera);

		Button permYesButton = (Button) findViewById(R.id.permYes);
		Button permNoButton = (Button) findViewById(R.id.permNo);

		permYesButton.setOnClickListener(this);
		permNoButton.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.permYes:
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
						1);
				break;

			case R.id.permNo:
				finish();
				MainActivity.TorchEnabled = 0;
				break;

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		finish();
		// A denial, or an empty result array from an interrupted request, sets the flag to 0.
		MainActivity.TorchEnabled = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? 1 : 0;
	}
}
