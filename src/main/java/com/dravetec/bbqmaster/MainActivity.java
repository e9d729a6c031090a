/*
 * Home screen: six category buttons and a tappable picture open other screens, and the options
 * menu opens the settings, about, donate and timer screens. On creation it loads a banner and an
 * interstitial, then at once starts the adOff screen. The static AdStatus flag is shared with the
 * list screens. It is set to 1 here and drops to 0 when a banner sends the user out of the app,
 * and every screen that checks it then removes its banner. The interstitial is shown from
 * onDestroy, and only when the activity is finishing and the ad has loaded.
 */
package com.dravetec.bbqmaster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class MainActivity extends Activity implements View.OnClickListener{
	ImageView mainPic, logo;
	Button btnKorova, btnKurica, btnFish, btnSvin, btnSouce, btnBaran;
    /**
     * These are static so other activities can read them through the class name. AdStatus is set
     * back to 1 each time this activity is created, so banners are kept again in screens opened
     * after that.
     */
    public static int AdStatus, TorchEnabled;
    InterstitialAd interstitial;
    private AdView adView;
    LinearLayout thisln;

    /**
     * Shows the interstitial only if the load started in onCreate has completed; an ad that is
     * still loading is skipped, not waited for.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
 
    @Override
    public void onClick(View v){
    	Intent intent = new Intent();
    	switch(v.getId()){
	    	case R.id.btnSvin:
	    		intent.setClass(this, actSvin.class);
	    		startActivity(intent);
	    	break;
	    	case R.id.btnKorova:
	    		intent.setClass(this, actKorova.class);
	    		startActivity(intent);
	    	break;
	    	case R.id.btnKurica:
	    		intent.setClass(this, actKurica.class);
	    		startActivity(intent);
	    	break;
	    	case R.id.menuSettings:
	    		intent.setClass(this, settings.class);
	    		startActivity(intent);
	    	case R.id.btnFish:
	    		intent.setClass(this, actFish.class);
	    		startActivity(intent);
	    	break;
	    	case R.id.btnBaran:
	    		intent.setClass(this, actBaran.class);
	    		startActivity(intent);
    		break;
    		case R.id.btnSouce:
    			intent.setClass(this, actSouce.class);
    			startActivity(intent);
    		break;
	    	// Switches to the pressed image before opening the timer; onResume puts the normal
	    	// fire image back when the user returns.
	    	case R.id.mainPic:
	    		mainPic.setVisibility(ImageView.INVISIBLE);
	    		mainPic.setImageResource(R.drawable.firepressed);
	    		mainPic.invalidate();
	    		mainPic.setVisibility(ImageView.VISIBLE);
	    		intent.setClass(this, myTimer.class);
	    		startActivity(intent);
    		break;
    	}
    }
    
    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The SDK is initialized before any ad request below is built or loaded.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequestAdoff = new AdRequest.Builder().build();
        mainPic = (ImageView) findViewById(R.id.mainPic);
   		mainPic.setOnClickListener(this);        
        mainPic.setImageResource(R.drawable.fire);
        mainPic.invalidate();
        
        AdStatus = 1;
        TorchEnabled = 1;
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.loadAd(adRequest);
        
        adView = (AdView) this.findViewById(R.id.adViewMain);
        adView.loadAd(adRequestAdoff);
        thisln = (LinearLayout)findViewById(R.id.parentViewMain);
        // Once the user leaves the app through the banner, the banner is removed
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Setting the shared flag to 0 makes onResume here, and the list screens, drop
                // their banners from now on.
                AdStatus = 0;
                thisln.removeView(adView);
                adView.destroy();
            }
        });
        // Runs on every creation of this activity, so adOff opens again when the home screen is
        // recreated, for example after a rotation.
        Intent intent = new Intent();
        intent.setClass(this, adOff.class);
        startActivity(intent);
        
        btnKorova = (Button) findViewById(R.id.btnKorova);
        btnKurica = (Button) findViewById(R.id.btnKurica);
        btnSvin = (Button) findViewById(R.id.btnSvin);
        btnBaran = (Button) findViewById(R.id.btnBaran);
        btnSouce = (Button) findViewById(R.id.btnSouce);
        btnFish = (Button) findViewById(R.id.btnFish);
        
        btnKorova.setOnClickListener(this);
        btnKurica.setOnClickListener(this);
        btnSvin.setOnClickListener(this);
        btnBaran.setOnClickListener(this);
        btnSouce.setOnClickListener(this);
        btnFish.setOnClickListener(this);
        
        // One typeface from the assets folder is shared by all six buttons.
        Typeface font = Typeface.createFromAsset(getAssets(), "font2.ttf");
        btnKorova.setTypeface(font);
        btnKurica.setTypeface(font);
        btnSvin.setTypeface(font);
        btnBaran.setTypeface(font);
        btnSouce.setTypeface(font);
        btnFish.setTypeface(font);
        
        logo = (ImageView) findViewById(R.id.tvGreets);
        // getDisplayLanguage names the language in the current default locale, so a Russian locale
        // gives "русский". Any other result selects the English logo.
        Locale locale = Locale.getDefault();
        String language= locale.getDisplayLanguage();
        if (language.equalsIgnoreCase("русский")) logo.setBackgroundResource(R.drawable.logo_ru);
        		else logo.setBackgroundResource(R.drawable.logo_eng);
      }
    
    @Override
    public void onStop(){
    super.onStop();
    }

    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
    public void onDestroy(){
		// isFinishing separates a real exit from a destroy caused by a configuration change, so
		// the interstitial appears only when the user leaves this screen for good.
		if (isFinishing()) {
	        displayInterstitial();
			}
		adView.destroy();
		super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
    	switch (item.getItemId()) {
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
	    // The superclass result is returned, even for the items handled above.
	    return super.onOptionsItemSelected(item);
	}

	public void onPause(){
	    super.onPause();
	    adView.pause();
	}
	  
	public void onResume() {
		  super.onResume();
		  mainPic.setImageResource(R.drawable.fire);
		  mainPic.invalidate();
		adView.resume();
	      // Catches a banner exit that happened in another screen while this one was in the
	      // background.
	      if(AdStatus == 0)
	        	thisln.removeView(adView); 
	}
    
    
    
}
