/*
 * Keeps one interstitial for the whole app in a static field. Each time a banner is placed, a new
 * one tied to that activity replaces it, so only the latest screen can show it. When the network
 * is not ready, loadBannerAd only starts it and places nothing. The activity must then call
 * loadBannerAd again from onDelayedAdLoad, and it must be an AndromoActivity or the cast fails.
 * showInterstitial and onInterstitialDone act on whichever helper is current.
 */
package com.mellazo.book.ar.algwabalkafy;

import android.app.Activity;
import android.widget.LinearLayout;

import standin.ads.AdNetwork;

/**
 * Puts banners from the ad network stand-in into the screens, and drives the interstitial that
 * shows before the app leaves for another screen.
 */
public class AdManager {

	/**
	 * Null until the first banner is placed; until then, actions run straight away.
	 */
	private static NetworkInterstitialHelper interstitial;

	/**
	 * Before the ad network is ready, the banner comes later through the activity's
	 * onDelayedAdLoad. A screen that gets its banner also gets an interstitial loaded.
	 */
	public static void loadBannerAd(final Activity activity, LinearLayout layout, AdConfig.BannerType bannerType) {
		if (!AdNetwork.isInitialized(activity)) {
			AdNetwork.initialize(activity, new Runnable() {
				@Override
				public void run() {
					((AndromoActivity) activity).onDelayedAdLoad();
				}
			});
			return;
		}
		layout.addView(AdNetwork.createBanner(activity, bannerType.name()));
		interstitial = new NetworkInterstitialHelper(activity, InterstitialMode.RUN_ON_DISMISS_OR_FAIL);
	}

	/** Runs the action around the interstitial, or at once when none can show for the activity. */
	static void showInterstitial(Activity activity, Runnable action) {
		if (interstitial != null && interstitial.canShowFor(activity)) {
			interstitial.showInterstitial(action);
		} else {
			action.run();
		}
	}

	/** Each interstitial that ends has the next one loaded. */
	public static void onInterstitialDone() {
		if (interstitial != null && !interstitial.isLoaded()) {
			interstitial.loadAd();
		}
	}
}
