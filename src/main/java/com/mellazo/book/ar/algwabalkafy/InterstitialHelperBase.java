/*
 * Runs a caller's action at a point chosen by each interstitial helper's getState(). RUN_FIRST
 * runs it before display is attempted, RUN_AFTER_SHOW right after, RUN_ON_DISMISS when the
 * subclass reports dismissal, and RUN_ON_DISMISS_OR_FAIL on dismissal or failure. Because
 * runPendingAction clears the action after running it, each action runs at most once.
 * AdManager.onInterstitialDone is signalled when showInterstitial runs the action, and on every
 * dismissal or failure.
 */
package com.mellazo.book.ar.algwabalkafy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

	static Context appContext;

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null
				|| !"".equals(intent.getAction())
				) {
				return;
			}
			String action = intent.getStringExtra("");
			switch (AudioServiceContract.AudioServiceMessageAction.valueOf(action)) {
				// The audio item is stored only while awaitingAudioItem is set, and the flag is
				// then cleared, so only the first Paused reply is kept.
				case Paused:
					if (awaitingAudioItem) {
						currentAudioItem = intent.getParcelableExtra("");
						awaitingAudioItem = false;
					}
					break;
			}
		}
	}

	private Runnable pendingAction;

	/**
	 * Clearing after running makes later calls do nothing until a new action is stored.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	boolean ready = true;

	protected abstract boolean isLoaded();
	protected abstract int getState();
	protected abstract boolean isAvailable();
	protected abstract void loadAd();
	protected abstract boolean canDisplay();
	protected abstract boolean canShowFor(Activity activity);

	public String getHelperName() {
		return "developer_forgot_about_this_one";
	}

	/**
	 * Example: in RUN_FIRST mode, the action runs before canDisplay; if canDisplay then returns
	 * false, the second runPendingAction finds nothing left. In RUN_ON_DISMISS mode with a
	 * displayable ad, nothing runs now and onDismissed runs the action later. It returns
	 * canDisplay's result.
	 */
	public final boolean showInterstitial(Runnable pendingRunnable) {
		pendingAction = pendingRunnable;
		if (getState() == InterstitialMode.RUN_FIRST) {
			runPendingAction();
		}
		boolean result = canDisplay();
		if (!result || getState() == InterstitialMode.RUN_AFTER_SHOW) {
			runPendingAction();
			AdManager.onInterstitialDone();
		}
		return result;
	}

	protected final void onDismissed() {
		if (getState() == InterstitialMode.RUN_ON_DISMISS || getState() == InterstitialMode.RUN_ON_DISMISS_OR_FAIL) {
			runPendingAction();
		}
		AdManager.onInterstitialDone();
	}

	/**
	 * Only RUN_ON_DISMISS_OR_FAIL runs the action on failure; in other modes it stays stored until
	 * the next showInterstitial replaces it.
	 */
	protected final void onFailed() {
		if (getState() == InterstitialMode.RUN_ON_DISMISS_OR_FAIL) {
			runPendingAction();
		}
		AdManager.onInterstitialDone();
	}

	/**
	 * These static fields are shared by every helper and by the receiver.
	 */
	static LocalBroadcastManager localBroadcastManager;
	static AudioServiceReceiver audioServiceReceiver;
	static AudioItem currentAudioItem;
	static boolean awaitingAudioItem;
}
