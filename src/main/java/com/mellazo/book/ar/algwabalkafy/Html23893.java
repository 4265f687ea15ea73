/*
 * Shows one HTML page in a WebView and decides, link by link, whether a URL loads in place or goes
 * to another app. Depending on the launch intent and saved state, onCreate loads an asset page
 * named by an intent extra, restores the saved WebView state, or loads a page address from
 * resources. ArchiveWebViewClient routes clicked links and tracks page loading. It shares
 * currentUrl, pageLoading and refreshItem with the activity so the refresh menu item can show
 * progress and reload the right page. ArchiveChromeClient parks geolocation requests in the
 * pendingGeo fields until onRequestPermissionsResult, matched by request code 1, answers them.
 */
package com.mellazo.book.ar.algwabalkafy;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Html23893 extends AndromoActivity {
	/**
	 * Fine and coarse location are requested together, and both requestPermissions calls use
	 * request code 1, which onRequestPermissionsResult checks for.
	 */
	private static String[] locationPermissions = new String[] {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION };

	private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();

	WebView webView;

	/**
	 * Stays null until onCreateOptionsMenu runs, so every use checks for null first.
	 */
	MenuItem refreshItem;

	/**
	 * True only between onResume and onPause; handleLoadError shows its retry dialog only while
	 * this is true.
	 */
	private boolean isResumed;

	/**
	 * -1 means not found; onCreate replaces it with this class's position in activity_000_classes.
	 */
	int activityIndex = -1;

	private int savedIndex = -1;

	/**
	 * When true, handleUrl sends ordinary links to an outside app instead of loading them here,
	 * and sms/smsto links also take that branch.
	 */
	private boolean openExternally = false;

	private boolean pageLoading = false;

	/**
	 * While false, onCreate leaves WebView geolocation off and the chrome client denies every
	 * location prompt at once.
	 */
	private boolean geolocationEnabled = false;

	/**
	 * One flag drives five zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Holds a WebView geolocation request while the system permission dialog or the rationale
	 * dialog is open; onRequestPermissionsResult answers it and clears both fields.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * URL of the last page whose load started, never about:blank; refresh, Retry and
	 * handleLoadError all read it.
	 */
	private String currentUrl;

	/**
	 * Calls a public no-argument WebView method by name through reflection. It does nothing when
	 * webView is null, for example after the render process is gone, and it swallows lookup,
	 * access and invocation failures, so onResume and onPause cannot throw from here.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException ex) {
				return;
			} catch (IllegalAccessException ex) {
				return;
			} catch (InvocationTargetException ex) {
				return;
			}
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html23893_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	/**
	 * onCreate scans the same array to find activityIndex.
	 */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return helper.canNavigateUp(this, "material");
	}

	/**
	 * Sits between the WebView and its navigation. It records the last handled URL so that an
	 * intercepted about:blank can replay it, and it keeps the loading flag and refresh indicator
	 * in step.
	 */
	final class ArchiveWebViewClient extends WebViewClient {

		/**
		 * Set by handleUrl and both launch helpers; read only when a navigation to about:blank is
		 * intercepted.
		 */
		String lastUrl = "";

		private void handleLoadError(final WebView view, String url) {
			// Only a failure of the main page, the URL in currentUrl, is acted on; failures of
			// other URLs, such as subresources, are ignored.
			if (currentUrl != null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");
				// The dialog is shown only while the activity is in the foreground and not
				// finishing; otherwise the blank page stays with no prompt.
				if (isResumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Html23893.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								// currentUrl still names the failed page because onPageStarted
								// skips about:blank.
								view.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}


		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The crashed WebView is destroyed and dropped; returning true reports the crash as
			// handled so the app process is not killed. Refresh, the back key, saving state and
			// invokeWebViewMethod then skip their work while webView is null.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Stores the URL before launching so an about:blank replay can resend this special link.
		 * Any exception, such as no app handling the intent, shows the given toast unless
		 * errorResourceId is 0. It returns whether an activity was started.
		 */
		private boolean launchIntent(String action, Uri uri, int errorResourceId) {
			lastUrl = uri.toString();
			try  {
				Intent intent = new Intent(action, uri);
				Html23893.this.startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (errorResourceId != 0) {
					Toast.makeText(getApplicationContext(), errorResourceId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		/**
		 * Same pattern, but LinkLauncher builds the intent from the URI and scheme, and every
		 * failure shows the generic no-app toast.
		 */
		private boolean launchExternalIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try  {
				Intent intent = LinkLauncher.createIntent(uri, scheme);
				Html23893.this.startActivity(intent);
				return true;
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * On API 24 and up the request's URI goes straight to handleUrl; the string overload below
		 * serves older devices.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed, so the WebView loads nothing.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}

		/**
		 * Returning true stops the WebView from loading the URL; false lets it load in place.
		 * Branch order matters: app links first, then fixed schemes, then the openExternally path,
		 * then the in-place load. For example, a URI with scheme geo, whatever openExternally is,
		 * is converted and sent out with ACTION_VIEW, and a missing map app only produces a toast.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();
			
			if (UriHelper.isAppLink(uri)) {
				// App links are consumed whether or not they open; a failure only shows a toast
				// with the link's display text.
				if (!LinkLauncher.openAppLink(Html23893.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Uri convertedUri = UriConverter.convert(UriHelper.toDialUri(uri), 5432);
				launchIntent(Intent.ACTION_DIAL, convertedUri, R.string.dialer_not_available);
				return true;
			} else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme)) ) {
				Uri convertedUri = UriConverter.convert(uri, 5432);
				launchExternalIntent(convertedUri, scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				Uri convertedUri = UriConverter.convert(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, convertedUri, R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				Uri convertedUri = UriConverter.convert(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, convertedUri, R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				Uri convertedUri = UriConverter.convert(uri, 5432);
				launchIntent(Intent.ACTION_VIEW, convertedUri, R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				Uri convertedUri = UriConverter.convert(uri, 5383);
				launchIntent(Intent.ACTION_VIEW, convertedUri, R.string.no_app_found_to_open_url);
				return true;
			} else if (openExternally) {
				// Local content still loads in the WebView. Any other URL is converted and handed
				// to LinkLauncher.openUrl, and it is consumed even when no app can open it.
				boolean error = false;
				String externalUrl = null;
				Uri externalUri = null;
				try {
					if (UriHelper.isLocalContent(uri)) {
						lastUrl = urlString;
						return false;
					}
					externalUri = UriConverter.toExternalUri(uri);
					externalUrl = externalUri.toString();
				} catch (Exception ex) {
					// A conversion failure skips the launch, and the fallback toasts below report
					// it.
					error = true;
				}
				try {
					if (!error) {
						try {
							LinkLauncher.openUrl(view.getContext(), externalUrl);
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
						lastUrl = externalUrl;
						return true;
					}
				} catch (Exception ex) {
				}

				// Fallback toasts pick their text in order: the shortened local-content text, then
				// the converted URI if one was built, then the original URI. Every fallback
				// consumes the link.
				if (UriHelper.isLocalContent(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.shortenForDisplay(UriHelper.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
					lastUrl = urlString;
					return true;
				}

				if (externalUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayText(externalUri)), Toast.LENGTH_SHORT).show();
					lastUrl = externalUrl;
					return true;
				}

				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
				lastUrl = urlString;
				return true;
			} else {
				// This asset address loads in place without being recorded in lastUrl.
				if ("file:///android_asset/webkit/".equals(urlString)) {
					return false;
				}
				// After an error page, resend the previous special link or reload the previous page
				if ("about:blank".equalsIgnoreCase(urlString)) {
					// Schemes in this list go back through handleUrl so their intent is launched
					// again; any other lastUrl is simply reloaded. The about:blank navigation
					// itself is always consumed.
					Uri lastUrlUri = Uri.parse(lastUrl);
					boolean lastUrlIsSpecial = false;
					if (lastUrlUri != null) {
						String lastUrlUriScheme = lastUrlUri.getScheme();
						if ("andromo".equals(lastUrlUriScheme)
							|| "tel".equals(lastUrlUriScheme)
							|| "mailto".equals(lastUrlUriScheme)
							|| "geo".equals(lastUrlUriScheme)
							|| "market".equals(lastUrlUriScheme)
							|| "vnd.youtube".equals(lastUrlUriScheme)
							|| "sms".equals(lastUrlUriScheme)
							|| "smsto".equals(lastUrlUriScheme)
							) {
							lastUrlIsSpecial = true;
						}
					}
					if (lastUrlIsSpecial) {
						handleUrl(view, lastUrlUri);
					} else {
						view.loadUrl(lastUrl);
					}
					return true;
				}
				// An ordinary link: remember it and let the WebView load it in place.
				lastUrl = urlString;
				return false;
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears the loading flag, stops the refresh indicator and flushes cookies to storage.
			pageLoading = false;
			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// Clearing history on the blank error page stops Back from returning to it or to
				// the pages before it.
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps currentUrl on the page that failed, which Retry and
			// refresh then reload.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			startRefreshAnimation();
		}


		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Both error overloads pass the failing URL as a string to handleLoadError, which does
			// the filtering.
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			Uri uri = request.getUrl();
			handleLoadError(view, uri.toString());
		}
	}

	final class ArchiveChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size; for example, an estimated 5 MB need is answered
			// with a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// When geolocation is disabled, the request is denied without being remembered (the
			// last argument is false).
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}

			if (ContextCompat.checkSelfPermission(Html23893.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(Html23893.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}

			// Without both permissions, the request is parked here until the system dialog or the
			// rationale dialog resolves it.
			pendingGeoCallback = callback;
			pendingGeoOrigin = origin;
			// When neither permission needs a rationale, the system permission dialog is requested
			// directly.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(Html23893.this, Manifest.permission.ACCESS_FINE_LOCATION)
					&& !ActivityCompat.shouldShowRequestPermissionRationale(Html23893.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				ActivityCompat.requestPermissions(Html23893.this, locationPermissions, 1);
				return;
			}
			String message = getString(R.string.location_permission_request);
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(Html23893.this, locationPermissions, 1);
							return;

						case DialogInterface.BUTTON_NEGATIVE:
							// Choosing Cancel, or dismissing the dialog (see the cancel listener),
							// denies the parked request right away without asking the system.
							pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							return;
					}
				}
			};
			DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(Html23893.this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, clickListener)
				.setNegativeButton(android.R.string.cancel, clickListener);
			builder.setOnCancelListener(cancelListener);
			builder.create().show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// CookieSyncManager.createInstance must run before onResume and onPageFinished call
		// getInstance, and both clients are installed before the first loadUrl so they receive its
		// events.
		super.onCreate(savedInstanceState);

		// Compares the full class name with the package prefix plus each array entry; for example,
		// an entry "Html23893" at position 2 gives activityIndex 2, and no match leaves -1.
		if (activityIndex == -1) {
			String[] classNames = getResources().getStringArray(R.array.activity_000_classes);
			String thisClassName = getClass().getName();
			String prefix = getPackageName() + ".";

			for (int i = 0, ilen = classNames.length; i < ilen; i++) {
				if (thisClassName.equals(prefix + classNames[i])) {
					activityIndex = i;
					break;
				}
			}
		}

		setToolbarTitle(R.string.Html23893_activity_title);

		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ArchiveChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new ArchiveWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and later, mixed HTTP/HTTPS content runs in compatibility mode and
			// third-party cookies are accepted for this WebView.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// With zoom on, pinch zoom works but the on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Tries to open the download URL with its MIME type in another app; if no app
				// accepts it, the URL goes to LinkLauncher instead.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					Html23893.this.startActivity(i);
				} catch (ActivityNotFoundException ex) {
					LinkLauncher.openUrl(webView.getContext(), url);
				}
			}
		});


		String navigationPage = "";

		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.mellazo.book.ar.algwabalkafy.NAVIGATION_PAGE");
		}

		if (navigationPage == null || navigationPage.equals("")) {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				/* Page address is loaded from strings.xml */
				webView.loadUrl(getString(R.string.Html23893_webview_content));
			}
		} else {
			/*** Loading Navigation Inner Pages ***/
			/* File is loaded from assets directory */
			String navigationUrl = "file:///android_asset/" + "Html23893" + navigationPage;
			webView.loadUrl(navigationUrl);
		}

		// onDelayedAdLoad repeats the same banner load.
		AdManager.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.BannerType.CONTENT);

	}

	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			// The expanded action view serves as the busy indicator; onPageFinished collapses it.
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// The menu can be built after a page has already started loading, so the indicator is
		// started here to catch up.
		if (pageLoading) {
			startRefreshAnimation();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// Loading currentUrl instead of calling reload() returns from the blank error
					// page to the page that failed; reload() is used only when no page has started
					// yet.
					if (currentUrl != null) {
						webView.loadUrl(currentUrl);
					} else {
						webView.reload();
					}
				}
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (webView != null) {
			// onCreate passes the same Bundle to restoreState when no navigation extra is given.
			webView.saveState(outState);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first; the activity handles it only when there is no
		// history left.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Mirrors onPause: the WebView is resumed, cookie syncing restarts and isResumed turns
		// true.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		isResumed = true;

	}

	@Override
	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		isResumed = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdManager.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.BannerType.CONTENT);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 with a parked geolocation request is handled here; anything else
		// goes to the superclass.
		if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		boolean granted = true;
		// Access is granted only if every result is granted, and an empty result array counts as
		// denied. For example, {GRANTED, DENIED} gives false.
		if (grantResults.length > 0) {
			for (int i : grantResults) {
				if (i != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		} else {
			granted = false;
		}
		pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
		// Clearing the parked request stops a later result from answering it a second time.
		pendingGeoCallback = null;
		pendingGeoOrigin = null;
	}
}
