// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the banner's listener.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** Called when the user leaves the app through the ad. */
	public void onAdLeftApplication() {
	}
}
