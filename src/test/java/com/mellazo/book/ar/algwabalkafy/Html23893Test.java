/*
 * Robolectric tests of the Html23893 web screen. They drive its WebViewClient, WebChromeClient,
 * download listener, menu and keys directly, and read results from shadows. start builds a fully
 * set-up activity for an intent and caches its web view and client. Tests that call start again,
 * such as the app-link and permission tests, work on the new screen from then on. loaded() gives
 * the last URL the web view was told to load, and started() takes the next intent the activity
 * started.
 */
package com.mellazo.book.ar.algwabalkafy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Html23893Test {
	/**
	 * Any web page; the shadow web view only records the URLs it is given.
	 */
	static final String PAGE = "https://example.com/";

	ActivityController<Html23893> controller;
	Html23893 activity;
	WebView webView;
	WebViewClient client;

	void start(Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the screen is fully shown
		// on return.
		controller = Robolectric.buildActivity(Html23893.class, intent).setup();
		activity = controller.get();
		webView = activity.webView;
		client = shadowOf(webView).getWebViewClient();
	}

	@Before
	public void setUp() {
		// A null intent lets Robolectric supply a default one, so the screen opens on its
		// configured start content.
		start(null);
	}

	String loaded() {
		return shadowOf(webView).getLastLoadedUrl();
	}

	Intent started() {
		// Each call removes the intent it returns, so the next call gives the following intent or
		// null.
		return shadowOf(activity).getNextStartedActivity();
	}

	WebChromeClient chrome() {
		return shadowOf(webView).getWebChromeClient();
	}

	@Test
	public void launchShowsTitleAndStartPage() {
		assertEquals(activity.getString(R.string.Html23893_activity_title), activity.getActionBar().getTitle());
		assertEquals(activity.getString(R.string.Html23893_webview_content), loaded());
		WebSettings settings = webView.getSettings();
		// Zoom works by pinch only: built-in zoom is on while the on-screen zoom buttons are off.
		assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.getBuiltInZoomControls());
		assertFalse(settings.getDisplayZoomControls());
	}

	@Test
	public void appLinkOpensItsScreenOnTheInnerPageAfterTheInterstitial() {
		// true means the web view does not load the link itself; the new screen waits for the
		// interstitial, so nothing has started yet.
		assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://Html23893/p.html"));
		assertNull(started());
		// Dismissing the ad dialog and idling the looper lets the close callback run the pending
		// start.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idleMainLooper();
		start(started());
		assertEquals("file:///android_asset/Html23893/p.html", loaded());
	}

	@Test
	public void appLinkToUnknownScreenToastsItsText() {
		// The link is percent-encoded, but the toast must show it decoded, p%20q becoming p q,
		// inside the failed_to_open_url text.
		client.shouldOverrideUrlLoading(webView, "andromo://Nowhere/p%20q.html");
		assertNull(started());
		assertEquals(activity.getString(R.string.failed_to_open_url, "andromo://Nowhere/p q.html"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ordinaryLinksLoadAndAreReplayedAfterBlank() {
		// Web and asset URLs return false, so the web view loads them itself.
		assertFalse(client.shouldOverrideUrlLoading(webView, PAGE + "a"));
		assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/webkit/"));
		// about:blank is swallowed and replaced by a load of the last web link let through; the
		// asset URL just allowed is not the one replayed.
		assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
		assertEquals(PAGE + "a", loaded());
		// Null and empty URLs are swallowed as well.
		assertTrue(client.shouldOverrideUrlLoading(webView, (String) null));
		assertTrue(client.shouldOverrideUrlLoading(webView, ""));
	}

	@Test
	public void blankReplaysSpecialLinkToItsApp() {
		client.shouldOverrideUrlLoading(webView, "tel:123");
		// Called only to drain the dial intent, so the next started() sees what the blank page
		// triggers.
		started();
		// about:blank after a special link sends that link to its app again instead of loading
		// anything, so the start content stays.
		client.shouldOverrideUrlLoading(webView, "about:blank");
		assertEquals(Intent.ACTION_DIAL, started().getAction());
		assertEquals(activity.getString(R.string.Html23893_webview_content), loaded());
	}

	@Test
	public void specialLinksGoToOtherApps() {
		// Each link must go out unchanged as the intent's data; only tel uses ACTION_DIAL and only
		// smsto uses ACTION_SENDTO.
		String[][] cases = { { "tel:123", Intent.ACTION_DIAL }, { "sms:123", Intent.ACTION_VIEW },
			{ "smsto:123", Intent.ACTION_SENDTO }, { "mailto:a@example.com", Intent.ACTION_VIEW },
			{ "geo:1,2", Intent.ACTION_VIEW }, { "market://details?id=x", Intent.ACTION_VIEW },
			{ "vnd.youtube:x", Intent.ACTION_VIEW } };
		for (String[] c : cases) {
			assertTrue(client.shouldOverrideUrlLoading(webView, c[0]));
			Intent intent = started();
			assertEquals(c[1], intent.getAction());
			assertEquals(c[0], intent.getDataString());
		}
		// None of these links reaches the web view, which still shows the start content.
		assertEquals(activity.getString(R.string.Html23893_webview_content), loaded());
	}

	@Test
	public void eachSpecialLinkToastsWhenNoAppTakesIt() {
		// With activity checks on, startActivity throws when nothing resolves. The screen must
		// catch that and toast the message for the link's scheme, and sms and vnd.youtube share
		// the generic one.
		shadowOf(activity.getApplication()).checkActivities(true);
		Object[][] cases = { { "tel:1", R.string.dialer_not_available }, { "sms:1", R.string.no_app_found_to_open_url },
			{ "mailto:a@example.com", R.string.no_email_clients_configured },
			{ "geo:1,2", R.string.no_app_found_to_open_map_location },
			{ "market://details?id=x", R.string.no_app_found_to_open_market_link },
			{ "vnd.youtube:x", R.string.no_app_found_to_open_url } };
		for (Object[] c : cases) {
			client.shouldOverrideUrlLoading(webView, (String) c[0]);
			assertEquals(activity.getString((Integer) c[1]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void mainPageErrorShowsBlankAndRetryReloads() {
		// onPageStarted marks PAGE as the main page, so an error for that same URL counts as a
		// main-page failure.
		client.onPageStarted(webView, PAGE, null);
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "down", PAGE);
		// The failure clears the view by loading about:blank and brings up a retry dialog.
		assertEquals("about:blank", loaded());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The positive button retries; once the looper runs, PAGE is loaded again.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMainLooper();
		assertEquals(PAGE, loaded());
	}

	@Test
	public void subresourceErrorOrPausedScreenShowsNoDialog() {
		client.onPageStarted(webView, PAGE, null);
		// An error for another URL than the started page, such as an image, leaves the page alone.
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "down", PAGE + "a.png");
		assertNotEquals("about:blank", loaded());
		// Once the screen is paused, a main-page error still blanks the view but shows no dialog.
		controller.pause();
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "down", PAGE);
		assertEquals("about:blank", loaded());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void refreshShowsProgressWhileLoadingAndReloads() {
		MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
		assertTrue(activity.onOptionsItemSelected(refresh));
		// Refresh on a normal page reloads it once.
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		client.onPageStarted(webView, PAGE, null);
		// While a page loads, the refresh item's action view is expanded as progress, and it
		// collapses when the page finishes.
		assertTrue(refresh.isActionViewExpanded());
		client.onPageFinished(webView, PAGE);
		assertFalse(refresh.isActionViewExpanded());
		// From about:blank, refresh loads the last started page, PAGE, instead of reloading the
		// blank one.
		webView.loadUrl("about:blank");
		activity.onOptionsItemSelected(refresh);
		assertEquals(PAGE, loaded());
	}

	@Test
	public void backWalksHistoryThenLeaves() {
		shadowOf(webView).setCanGoBack(true);
		// With history, Back goes back in the web view and the key counts as handled.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		shadowOf(webView).setCanGoBack(false);
		// Without history, a full down and up Back press falls through to the activity and
		// finishes it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void geolocationIsDeniedWhileOff() {
		List<Boolean> answers = new ArrayList<>();
		// Geolocation is off on a fresh screen, so the prompt is answered false at once without
		// asking for permission.
		chrome().onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> answers.add(allow));
		assertEquals(List.of(false), answers);
	}

	@Test
	public void permissionResultAnswersThePendingPromptOnce() throws Exception {
		// The field is reached by reflection to switch the enabled path on.
		java.lang.reflect.Field enabled = Html23893.class.getDeclaredField("geolocationEnabled");
		enabled.setAccessible(true);
		List<Boolean> answers = new ArrayList<>();
		GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);
		String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
		int[] granted = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
		// Two rounds on fresh screens: fine only granted must answer false, and both granted must
		// answer true.
		for (int[] result : new int[][] { { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED }, granted }) {
			start(null);
			enabled.set(activity, true);
			chrome().onGeolocationPermissionsShowPrompt(PAGE, callback);
			// The prompt asks for the permissions with request code 1.
			assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
			// A result carrying another code, here 2, must not answer the prompt.
			activity.onRequestPermissionsResult(2, permissions, granted);
			activity.onRequestPermissionsResult(1, permissions, result);
			// A second result for code 1 must be ignored, since the prompt was already answered.
			activity.onRequestPermissionsResult(1, permissions, granted);
		}
		// The system answers a request made while another is open with an empty result.
		chrome().onGeolocationPermissionsShowPrompt(PAGE, callback);
		shadowOf(activity.getApplication()).grantPermissions(permissions);
		chrome().onGeolocationPermissionsShowPrompt(PAGE, callback);
		// Two answers come from the rounds, then false and true from these two prompts, the later
		// one made with both permissions already held.
		assertEquals(List.of(false, true, false, true), answers);
	}

	@Test
	public void downloadOpensInAppForItsTypeElseAsLink() {
		String url = PAGE + "a.pdf";
		// Without activity checks, the typed VIEW intent counts as handled, so the download opens
		// by its MIME type.
		shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1);
		assertEquals("application/pdf", started().getType());
		// Now only the https browser registered below resolves, so the typed intent fails and the
		// screen must fall back to viewing the URL as a plain link with no type.
		shadowOf(activity.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("browser", "browser.Main");
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("https");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, links);
		shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1);
		Intent intent = started();
		assertEquals(url, intent.getDataString());
		assertNull(intent.getType());
	}

	@Test
	public void historyIsRestoredOnRecreate() {
		shadowOf(webView).pushEntryToHistory(PAGE);
		// recreate goes through saving and restoring state, so the pushed history must reach the
		// new screen's web view.
		controller.recreate();
		assertEquals(PAGE, controller.get().webView.getUrl());
	}

	@Test
	public void databaseQuotaIsTwiceTheEstimate() {
		long[] quota = new long[1];
		// The screen must grant twice the estimate: 5000 estimated gives 10000, while the current
		// quota and total used are passed as 0.
		chrome().onExceededDatabaseQuota(PAGE, "db", 0, 5000, 0, q -> quota[0] = q);
		assertEquals(10000, quota[0]);
	}

	@Test
	public void upIsHiddenWithoutParentScreen() {
		// The screen under test has no reachable parent, so onCreate must leave the Up flag off in
		// the action bar's display options.
		assertFalse(activity.isParentReachable());
		assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void pauseAndResumeReachTheWebView() {
		assertFalse(shadowOf(webView).wasOnPauseCalled());
		// The screen's onPause must pass on to the web view's onPause.
		controller.pause();
		assertTrue(shadowOf(webView).wasOnPauseCalled());
	}

	@Test
	public void goneRenderProcessDestroysWebViewAndAppLivesOn() {
		// Returning true tells the system the app handled the renderer's loss and keeps running;
		// the screen must destroy its web view and drop its reference.
		assertTrue(client.onRenderProcessGone(webView, null));
		assertTrue(shadowOf(webView).wasDestroyCalled());
		assertNull(activity.webView);
		// Resume, refresh and Back must all cope with the null web view, and Back still finishes
		// the screen.
		controller.pause().resume();
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.refresh));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerComesOnceAdsAreReady() {
		LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
		// One child means the network's posted readiness task and the delayed banner load had both
		// run by the time setup returned.
		assertEquals(1, ads.getChildCount());
	}

	@Test
	public void textureLayoutRecordsHardwareLimitsOnFirstDraw() {
		// The screen's root view is a MaxTextureSizeLinearLayout, which must draw at first so
		// onDraw can see the canvas.
		MaxTextureSizeLinearLayout layout = (MaxTextureSizeLinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertFalse(layout.willNotDraw());
		// A fake hardware canvas reporting a largest bitmap of 4096 by 2048.
		layout.onDraw(new Canvas() {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 4096;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 2048;
			}
		});
		assertEquals(4096, TextureLimits.maxWidth);
		assertEquals(2048, TextureLimits.maxHeight);
		// After recording the limits, the layout turns drawing off, so they are read only once.
		assertTrue(layout.willNotDraw());
	}
}
