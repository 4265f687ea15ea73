/*
 * Not an assertion test: it builds the package's launcher activity and prints its title, the URL
 * its web view loaded, and that page's text without tags.
 */
package com.mellazo.book.ar.algwabalkafy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, under Robolectric, and prints what it shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launch intent, so the test follows whatever activity the
		// manifest marks as launcher.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		String url = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
		System.out.println("Title: " + activity.getTitle());
		System.out.println("WebView URL: " + url);
		try (InputStream page = context.getAssets().open(url.substring("file:///android_asset/".length()))) {
			// \A makes the scanner return the whole file as one token; tags become spaces, and
			// whitespace runs collapse.
			System.out.println("Page text: " + new Scanner(page, "UTF-8").useDelimiter("\\A").next().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
		}
	}
}
