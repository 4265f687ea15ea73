/*
 * Tests NetworkInterstitialHelper against the ad network's dialog interstitial. A helper loads on
 * creation, the load completes when the main looper idles, showing opens an AlertDialog, and
 * dismissing it reports the close. runs counts the pending action's runs, checked at the moment
 * each mode picks.
 */
package com.mellazo.book.ar.algwabalkafy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	Html23893 activity;
	int runs;
	final Runnable action = () -> runs++;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Html23893.class).setup().get();
	}

	NetworkInterstitialHelper loadedHelper(int mode) {
		NetworkInterstitialHelper helper = new NetworkInterstitialHelper(activity, mode);
		// The load completes only on a posted task, so without this idle showInterstitial would
		// find nothing loaded.
		idleMainLooper();
		return helper;
	}

	void dismissAd() {
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idleMainLooper();
	}

	@Test
	public void eachModeRunsTheActionAtItsMoment() {
		int[] modes = { InterstitialMode.RUN_FIRST, InterstitialMode.RUN_AFTER_SHOW, InterstitialMode.RUN_ON_DISMISS, InterstitialMode.RUN_ON_DISMISS_OR_FAIL };
		// RUN_FIRST and RUN_AFTER_SHOW run while the ad is shown; the dismiss modes wait, and all
		// four end at exactly one run.
		int[] runsWhileShown = { 1, 1, 0, 0 };
		for (int i = 0; i < modes.length; i++) {
			runs = 0;
			assertTrue(loadedHelper(modes[i]).showInterstitial(action));
			assertEquals(runsWhileShown[i], runs);
			dismissAd();
			assertEquals(1, runs);
		}
	}

	@Test
	public void failureRunsTheActionOnlyInDismissOrFailMode() {
		int[] modes = { InterstitialMode.RUN_ON_DISMISS, InterstitialMode.RUN_ON_DISMISS_OR_FAIL };
		for (int i = 0; i < modes.length; i++) {
			NetworkInterstitialHelper helper = loadedHelper(modes[i]);
			helper.showInterstitial(action);
			// Two failures: runs stays 0 after RUN_ON_DISMISS and becomes 1 after
			// RUN_ON_DISMISS_OR_FAIL, equal to i.
			helper.onAdFailed();
			helper.onAdFailed();
			assertEquals(i, runs);
		}
	}

	@Test
	public void actionRunsAtOnceWhenTheAdCannotDisplay() {
		// No idle after construction, so nothing is loaded, and the action runs at once.
		assertFalse(new NetworkInterstitialHelper(activity, InterstitialMode.RUN_ON_DISMISS).showInterstitial(action));
		assertEquals(1, runs);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void appInterstitialIsLoadedAgainAfterEachEnd() {
		for (int i = 0; i < 2; i++) {
			// The app link goes through AdManager's shared interstitial; the second round waits
			// for an ad only if a new one was loaded after the first closed.
			shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "andromo://Html23893/p.html");
			assertNull(shadowOf(activity).getNextStartedActivity());
			dismissAd();
			assertNotNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void audioReceiverKeepsThePausedItemWhileAwaitingIt() {
		// The flag is static, so it is cleared first in case an earlier test left it set.
		InterstitialHelperBase.awaitingAudioItem = false;
		loadedHelper(InterstitialMode.RUN_ON_DISMISS).showInterstitial(action);
		assertTrue(InterstitialHelperBase.awaitingAudioItem);
		// Same empty action the receiver was registered for, with a Paused extra; once delivered,
		// the receiver must clear the flag.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("").putExtra("", "Paused"));
		idleMainLooper();
		assertFalse(InterstitialHelperBase.awaitingAudioItem);
	}
}
