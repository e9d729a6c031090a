/*
 * Shows the baran recipes as a list of rows, each with a name and an icon, read from the
 * baranRecName and baranRecText string arrays. Tapping a row opens showRecAct with that recipe's
 * name, text, row position and category tag. A banner is loaded, but it is removed on create and
 * on resume whenever MainActivity.AdStatus is 0. Leaving the app through the banner sets that flag
 * to 0 for all screens. The options menu matches the home screen's, plus an up arrow that acts
 * like back.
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

public class actBaran extends Activity {
	/**
	 * These are parallel arrays: text i belongs to name i, so the text array must have at least as
	 * many entries as the name array.
	 */
	String[] baranRecName, baranRecText;
	/**
	 * Map keys that join each row's values to the adapter's from and to arrays.
	 */
	final String ATTrecName = "name";
	final String ATTrecImage = "image";
	private AdView adView;
	LinearLayout thisln;
	ListView lvSimple;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.list);
	    // The up arrow is enabled only from API 14, so on older platforms android.R.id.home does
	    // not arrive from here.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	      getActionBar().setDisplayHomeAsUpEnabled(true);
	    }

	    AdRequest adRequestAdoff = new AdRequest.Builder().build();
	    
        adView = (AdView) this.findViewById(R.id.adViewList);
        adView.loadAd(adRequestAdoff);
        // Setting the flag to 0 affects every screen that checks it. thisln is read when the
        // callback fires, which is after the assignment below.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                MainActivity.AdStatus = 0;
                thisln.removeView(adView);
                adView.destroy();
            }
        });
        thisln = (LinearLayout)findViewById(R.id.linearLayout1);
        // Removes the banner at once if it was already dismissed in another screen, even though
        // loadAd has just been called on it.
        if(MainActivity.AdStatus == 0)
        	thisln.removeView(adView); 
    
	    baranRecName = getResources().getStringArray(R.array.baranRecName);
	    baranRecText = getResources().getStringArray(R.array.baranRecText);
	    
	    lvSimple = (ListView) findViewById(R.id.lvAll);

	    ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(baranRecName.length);
	    Map<String, Object> m;
	    for (int i = 0; i < baranRecName.length; i++) {
	      m = new HashMap<String, Object>();
	      m.put(ATTrecName, baranRecName[i]);
	      // Icon names count from 1: row 0 looks up iconbaran1 and row 2 looks up iconbaran3.
	      // getIdentifier returns 0 when no such drawable exists.
	      String drawableName = "baran"+(i+1);
	      String iconName = "icon" + drawableName;
	      int id = getResources().getIdentifier(iconName, "drawable", getPackageName());
	      m.put(ATTrecImage, id);
	      data.add(m);
	    }
	    // from[k] feeds to[k]: the name goes to tvReceptName and the icon id goes to recImg in
	    // each item row.
	    String[] from = { ATTrecName, ATTrecImage };
	    int[] to = { R.id.tvReceptName, R.id.recImg };

	    // создаем адаптер
	    SimpleAdapter sAdapter = new SimpleAdapter(this, data, R.layout.item, from, to);
	    
	    lvSimple.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      @Override
	      public void onItemClick(AdapterView<?> parent, View view,
	          int position, long id) {
	        // The ListView position indexes both arrays directly.
	        Intent intent = new Intent(getApplicationContext(), showRecAct.class);
	        String name = baranRecName[position]; 
	        String text = baranRecText[position];
	        intent.putExtra("name", name);
	        intent.putExtra("text", text);
	        // The zero-based row index is sent, which is one less than the number in that row's
	        // icon name, together with the category tag.
	        intent.putExtra("img", position);
	        intent.putExtra("imgType", "baran");
	        startActivity(intent);
	      }
	    });
	    
	    lvSimple.setAdapter(sAdapter);
	    lvSimple.setClickable(true);
    }
    
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.menu, menu);
    return true;
  }
  
  @Override
  public void onDestroy(){
	adView.destroy();
	super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
	Intent intent = new Intent();
    switch (item.getItemId()) {
    // This comes from the up arrow enabled in onCreate and behaves exactly like the back key.
    case android.R.id.home:
      onBackPressed();
      break;
    case R.id.menuSettings:
    	intent.setClass(this, settings.class);
		startActivity(intent);
      break;
    case R.id.menuAbout:
    	intent.setClass(this, about.class);
		startActivity(intent);
      break;
    case R.id.menuDonate:
    	intent.setClass(this, donate.class);
		startActivity(intent);
      break;
    case R.id.menuTimer:
    	intent.setClass(this, myTimer.class);
		startActivity(intent);
      break;
    }
    // The superclass is still called after each case above.
    return super.onOptionsItemSelected(item);
  }
  
  public void onPause(){
    super.onPause();
    // Pauses the banner while the activity is paused; onResume resumes it.
    adView.pause();
  }
  
  public void onResume() {
	  super.onResume();
	adView.resume();
      // Catches a flag change made by another screen while this one was stopped.
      if(MainActivity.AdStatus == 0)
        	thisln.removeView(adView); 
}

}
