/*
 * Asks for storage read and camera access as soon as it is created, and opens SplashActivity and
 * closes once both are granted. When either is refused, a message appears whose prompt text gets a
 * SettingsClickListener if a refused permission can no longer be asked for, and a
 * RetryPermissionClickListener otherwise. The request is also repeated on resume while
 * pendingRequest is set.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class PermissionRequestActivity extends FragmentActivity {
	private final int requestCode=100;
	boolean pendingRequest = false;
	
	String[] permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permission_request);
		requestPermissions(permissions);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (pendingRequest) {
			requestPermissions(permissions);
			// The flag is cleared after asking, so each time it is set leads to one repeated
			// request.
			pendingRequest = false;
		}
		
		
	}

	protected void requestPermissions(String[] permissions) {
		ActivityCompat.requestPermissions(this, permissions, requestCode);
	}
	@SuppressLint("NewApi") protected void handlePermissionResult(String[] permissions, int[] grantResults) {
		// Both results must be granted. grantResults follows the order of permissions: storage
		// first, camera second.
		if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
			startActivity(new Intent(this, SplashActivity.class));
			finish();
		} else if (permissions.length != 0) {
			// A refused permission for which no rationale should be shown is treated as
			// permanently refused, so the user is sent towards settings instead of being asked
			// again.
			boolean neverAskFirst = !shouldShowRequestPermissionRationale(permissions[0]) && grantResults[0] != PackageManager.PERMISSION_GRANTED;
			boolean neverAskSecond = !shouldShowRequestPermissionRationale(permissions[1]) && grantResults[1] != PackageManager.PERMISSION_GRANTED;
			boolean neverAsk = neverAskFirst || neverAskSecond;
			if (neverAsk) {
				showSettingsPrompt();
			} else {
				showRationalePrompt();
			}
		}
	}
	
	

	@SuppressLint("NewApi") private void showSettingsPrompt() {
		findViewById(R.id.no_permission_message).setVisibility(View.VISIBLE);
		TextView promptText = (TextView) findViewById(R.id.permission_prompt_text);
		promptText.setOnClickListener(new SettingsClickListener(this));
		promptText.setText(R.string.permission_request_settings);
	}

	@SuppressLint("NewApi") private void showRationalePrompt() {
		findViewById(R.id.no_permission_message).setVisibility(View.VISIBLE);
		TextView promptText = (TextView) findViewById(R.id.permission_prompt_text);
		promptText.setOnClickListener(new RetryPermissionClickListener(this));
		promptText.setText(R.string.permission_request_rational);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only results for this activity's own request code are handled.
		if (requestCode == this.requestCode) {
			handlePermissionResult(permissions, grantResults);
		}
	}
	
	

}
