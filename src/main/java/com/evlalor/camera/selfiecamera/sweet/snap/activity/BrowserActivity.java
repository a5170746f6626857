/*
 * A full-screen web view that loads the URL given as the launching Intent's data and picks an
 * action-bar title by matching that URL against known resource strings and two fixed policy pages.
 * After starting the load it turns on extra WebView storage and cache settings through reflection,
 * and logs the error instead of failing if a method is missing or throws. Any options-menu item
 * closes the screen.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.lang.reflect.InvocationTargetException;

public class BrowserActivity extends BaseActionbarActivity {
	private WebView webView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.webView = new WebView(this);
		setContentView(this.webView);
		// Null when the Intent has no data; then no comparison matches, because equals is called
		// on the known strings.
		String url = getIntent().getDataString();
		// Stays 0 when the URL matches none of the known pages.
		int title = 0;
		if (getString(R.string.url_instagram).equals(url)) {
			title = R.string.nav_follow_us;
		} else if (getString(R.string.url_pinterest).equals(url)) {
			title = R.string.nav_follow_us_pinterest;
		} else if ("http://privacy.example/policy/app_privacy.html".equals(url)) {
			title = R.string.nav_privacy_policy;
		} else if ("http://privacy.example/policy/app_termsofservice.html".equals(url)) {
			title = R.string.nav_term_of_service;
		} else if (getString(R.string.url_activity).equals(url)) {
			title = R.string.activity;
		}
		initActionbar(title);
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		// The load is started before the storage and cache settings below are applied.
		this.webView.loadUrl(url);
		try {
			Log.d("BrowserActivity", "Enabling HTML5-Features");
			// Each setter is looked up by name at run time. All of them share one try block, so
			// the first failure skips the rest.
			WebSettings.class.getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE}).invoke(settings, new Object[]{Boolean.valueOf(true)});
			WebSettings.class.getMethod("setDatabaseEnabled", new Class[]{Boolean.TYPE}).invoke(settings, new Object[]{Boolean.valueOf(true)});
			WebSettings.class.getMethod("setDatabasePath", new Class[]{String.class}).invoke(settings, new Object[]{"/data/data/" + getPackageName() + "/databases/"});
			// The Integer argument is widened to the long parameter by Method.invoke.
			WebSettings.class.getMethod("setAppCacheMaxSize", new Class[]{Long.TYPE}).invoke(settings, new Object[]{Integer.valueOf(8388608)});
			WebSettings.class.getMethod("setAppCachePath", new Class[]{String.class}).invoke(settings, new Object[]{"/data/data/" + getPackageName() + "/cache/"});
			WebSettings.class.getMethod("setAppCacheEnabled", new Class[]{Boolean.TYPE}).invoke(settings, new Object[]{Boolean.valueOf(true)});
			Log.d("BrowserActivity", "Enabled HTML5-Features");
		} catch (NoSuchMethodException e) {
			Log.e("BrowserActivity", "Reflection fail", e);
		} catch (InvocationTargetException e2) {
			Log.e("BrowserActivity", "Reflection fail", e2);
		} catch (IllegalAccessException e3) {
			Log.e("BrowserActivity", "Reflection fail", e3);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item, including the up arrow, closes the screen; the base handling in super still
		// runs afterwards.
		finish();
		return super.onOptionsItemSelected(item);
	}
}
