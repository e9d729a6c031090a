/*
 * Lists sauce recipes from the souceRecName and souceRecText string arrays, each row showing a
 * name and a drawable found from the row's position. Tapping a row opens showRecAct with that
 * recipe. The banner ad is loaded in onCreate and follows the activity's pause, resume and
 * destroy. The static MainActivity.AdStatus is shared with other screens: at 0 the banner is
 * dropped from thisln in onCreate and in onResume, and leaving the app through an ad sets it to 0.
 */
package com.dravetec.bbqmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class actSouce extends Activity {

	/**
	 * These are parallel arrays, where the name and the text at the same index form one recipe.
	 */
	String[] souceRecName;
	String[] souceRecText;
	ListView lvSimple;
	/**
	 * The row maps and the adapter's from array must use these same keys for the values to bind.
	 */
	final String ATTrecName = "name";
	final String ATTrecImage = "image";

	LinearLayout thisln;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		AdRequest adRequest = new AdRequest.Builder().build();
		adView = (AdView) this.findViewById(R.id.adViewList);
		adView.loadAd(adRequest);
		// This runs after thisln is set below. Setting AdStatus to 0 also hides the banner on
		// screens opened later.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				MainActivity.AdStatus = 0;
				thisln.removeView(adView);
				adView.destroy();
			}
		});	
		
		thisln = (LinearLayout) findViewById(R.id.linearLayout1);
		// With ads off, the banner is removed from the layout; the same test runs again in
		// onResume.
		if (MainActivity.AdStatus == 0)
			thisln.removeView(adView);

		// Здесь будет указываться список рецептов
		souceRecName = this.getResources().getStringArray(R.array.souceRecName);
		souceRecText = this.getResources().getStringArray(R.array.souceRecText);

		lvSimple = (ListView) findViewById(R.id.lvAll);

		// Упаковываем данные в понятную для адаптера структуру
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
				souceRecName.length);
		Map<String, Object> m;
		String imgSouce;
		int imgRes;
		for (int i = 0; i < souceRecName.length; i++) {
			m = new HashMap<String, Object>();
			m.put(ATTrecName, souceRecName[i]);

			// Index i gives the drawable name "iconsouce" + (i + 1), so i = 2 gives iconsouce3. A
			// missing drawable yields id 0.
			imgSouce = "souce" + (i + 1);
			imgSouce = "icon" + imgSouce;

			imgRes = getResources().getIdentifier(imgSouce, "drawable",
					getPackageName());

			m.put(ATTrecImage, imgRes);

			data.add(m);
		}

		// массив имен атрибутов, из которых будут читаться данные
		String[] from = { ATTrecName, ATTrecImage };
		// массив ID View-компонентов, в которые будут вставлять данные
		int[] to = { R.id.tvReceptName, R.id.recImg };

		// создаем адаптер
		SimpleAdapter sAdapter = new SimpleAdapter(this, data, R.layout.item,
				from, to);

		// определяем обработчик для нажатий на пункты списка
		lvSimple.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(),
						showRecAct.class);

				// position matches the index the row was built from, so souceRecText needs an
				// entry for every name.
				String name = souceRecName[position];
				String text = souceRecText[position];

				intent.putExtra("name", name);
				intent.putExtra("text", text);
				// The zero-based position, not the i + 1 used in the icon names, is sent along
				// with the "souce" type tag.
				intent.putExtra("img", position);
				intent.putExtra("imgType", "souce");
				startActivity(intent);
			}
		});

		// присваиваем адаптер списку
		lvSimple.setAdapter(sAdapter);
		lvSimple.setClickable(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public void onDestroy() {
		// Frees the banner when the activity is destroyed.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A single intent serves every menu case; ids not listed start nothing.
		Intent intent = new Intent();

		switch (item.getItemId()) {
		case R.id.menuTimer:
			intent.setClass(this, myTimer.class);
			startActivity(intent);
			break;
		case R.id.menuSettings:
			intent.setClass(this, settings.class);
			startActivity(intent);
			break;
		case R.id.menuDonate:
			intent.setClass(this, donate.class);
			startActivity(intent);
			break;
		case R.id.menuAbout:
			intent.setClass(this, about.class);
			startActivity(intent);
			break;
		// The up arrow, enabled on ICE_CREAM_SANDWICH and later, behaves like Back.
		case android.R.id.home:
			onBackPressed();
			break;
		}
		// Returns the superclass result even after handling the item.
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
		// Checking again here removes the banner if another screen set AdStatus to 0 while this
		// one was paused.
		if (MainActivity.AdStatus == 0)
			thisln.removeView(adView);
	}
}
