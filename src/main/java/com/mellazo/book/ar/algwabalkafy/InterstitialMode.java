/*
 * Plain int codes, not an enum, that NetworkInterstitialHelper hands back from getState to pick
 * the action's moment.
 */
package com.mellazo.book.ar.algwabalkafy;

/**
 * When the caller's pending action runs relative to the interstitial.
 */
public class InterstitialMode {
	public static final int RUN_FIRST = 0;
	public static final int RUN_AFTER_SHOW = 1;
	public static final int RUN_ON_DISMISS = 2;
	public static final int RUN_ON_DISMISS_OR_FAIL = 3;
}
