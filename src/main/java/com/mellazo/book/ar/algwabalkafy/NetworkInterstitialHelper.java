/*
 * Binds one network interstitial to one activity and fills in the hooks of InterstitialHelperBase.
 * The mode is reported through getState, canDisplay shows the ad, and the network's close and fail
 * callbacks pass on as onDismissed and onFailed. Construction starts a load, which completes only
 * once the main looper runs.
 */
package com.mellazo.book.ar.algwabalkafy;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import standin.ads.AdNetwork;

/**
 * The interstitial of the ad network stand-in, shown over the screen it was made for.
 */
class NetworkInterstitialHelper extends InterstitialHelperBase implements AdNetwork.Interstitial.Listener {

	private final Activity activity;

	private final int mode;

	private final AdNetwork.Interstitial ad = new AdNetwork.Interstitial(this);

	NetworkInterstitialHelper(Activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
		// Only a helper made while audioServiceReceiver is null registers it, and it uses the
		// application context, not the activity.
		if (audioServiceReceiver == null) {
			appContext = activity.getApplicationContext();
			localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
			audioServiceReceiver = new AudioServiceReceiver();
			localBroadcastManager.registerReceiver(audioServiceReceiver, new IntentFilter(""));
		}
		loadAd();
	}

	@Override
	protected boolean isLoaded() {
		return ad.isLoaded();
	}

	@Override
	protected int getState() {
		return mode;
	}

	@Override
	protected boolean isAvailable() {
		return AdNetwork.isInitialized(activity);
	}

	@Override
	protected void loadAd() {
		ad.load();
	}

	/** Shows the ad when one is loaded. */
	@Override
	protected boolean canDisplay() {
		if (!isAvailable() || !isLoaded()) {
			return false;
		}
		awaitingAudioItem = true;
		ad.show(activity);
		return true;
	}

	@Override
	protected boolean canShowFor(Activity activity) {
		// Only the activity the ad was made for may show it, and only while that activity is not
		// finishing.
		return activity == this.activity && !activity.isFinishing();
	}

	@Override
	public void onAdClosed() {
		onDismissed();
	}

	@Override
	public void onAdFailed() {
		onFailed();
	}
}
