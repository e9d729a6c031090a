/*
 * Shows the about screen by setting the about layout as the activity's content when it is created.
 */
package com.dravetec.bbqmaster;

import android.app.Activity;
import android.os.Bundle;

public class about extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
