/*
 * Shows two buttons, with the activity as the single click listener for both. onClick chooses by
 * view id and starts an intent whose data is a market URI for one of two package ids.
 */
package com.dravetec.bbqmaster;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class donate extends Activity implements View.OnClickListener {
	Button btnBuy;
	Button btnLike;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.donate);

		btnBuy = (Button) findViewById(R.id.btnBuy);
		btnLike = (Button) findViewById(R.id.btnLike);

		btnBuy.setOnClickListener(this);
		btnLike.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		
		// Ids other than the two buttons fall to the default case and start nothing.
		switch (v.getId()) {
		case R.id.btnBuy:
			intent.setData(Uri
				.parse("market://details?id=com.example.bbqmasterpro"));
			startActivity(intent);
			break;
			
		case R.id.btnLike:
			intent.setData(Uri
				.parse("market://details?id=com.example.bbqmaster"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
