/*
 * Base activity that sends runtime permission requests with one fixed request code, 100. Only
 * results with that code are passed to the onPermissionResult hook, which does nothing unless a
 * subclass overrides it. hasPermission reports whether a single permission is currently granted.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionBaseActivity extends AppCompatActivity{
	private final int REQUEST_CODE=100;
	protected void requestPermission(String[] permissions){
		ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
	}
	
	protected void onPermissionResult(String[] permissions, int[] grantResults) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case REQUEST_CODE:
			onPermissionResult(permissions, grantResults);
			break;
		default:
			break;
		}
	}
	
	protected boolean hasPermission(String permission){
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}
	
	

}
