/*
 * Settings screen that binds four checkboxes to ApplicationPreference and sends taps on ten rows
 * to other screens or app actions. onCheckedChanged saves each toggle as soon as it changes. Most
 * row taps also log an analytics event through SettingsEvents. The save-path row is the only one
 * that expects a result, which onActivityResult stores and then displays.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.FilterStoreActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.events.SettingsEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppActionUtils;

/**
 * Settings screen: one row per setting or action. Settings are stored through
 * ApplicationPreference as soon as they change.
 */
public class SettingActivity extends BaseActionbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Request code that onActivityResult checks to recognise the path picker's result.
	 */
	static final int REQUEST_SAVE_PATH = 1;

	/**
	 * Kept as a field so the displayed path can be refreshed after a new folder is picked.
	 */
	private TextView savePathText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initActionbar(R.string.title_setting);

		initCheckBox(R.id.setting_auto_save, ApplicationPreference.isAutoSave());
		initCheckBox(R.id.setting_mirror, ApplicationPreference.isFrontCameraMirror());
		initCheckBox(R.id.setting_shutter_sound, ApplicationPreference.isCameraVoiceEnable());
		initCheckBox(R.id.setting_silent, ApplicationPreference.isSilent());

		savePathText = (TextView) findViewById(R.id.setting_save_path_text);
		savePathText.setText(ApplicationPreference.getSavePath());

		// Every id here needs a matching branch in onClick; a row without one would take taps and
		// do nothing.
		int[] rows = {R.id.setting_filter_store, R.id.setting_save_path, R.id.setting_watermark,
				R.id.setting_downloads, R.id.setting_manage_filters, R.id.setting_follow_instagram,
				R.id.setting_follow_pinterest, R.id.setting_rate, R.id.setting_share, R.id.setting_feedback};
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
	}

	private void initCheckBox(int id, boolean checked) {
		CheckBox checkBox = (CheckBox) findViewById(id);
		// Checked before the listener is attached, so loading the stored value is not saved back
		// or logged as a user change.
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		// Dispatches by view id. Only the auto-save toggle is also logged as an event.
		if (id == R.id.setting_auto_save) {
			ApplicationPreference.setAutoSave(isChecked);
			SettingsEvents.logAutoSave(isChecked);
		} else if (id == R.id.setting_mirror) {
			ApplicationPreference.setFrontCameraMirror(isChecked);
		} else if (id == R.id.setting_shutter_sound) {
			ApplicationPreference.setCameraVoice(isChecked);
		} else if (id == R.id.setting_silent) {
			ApplicationPreference.setSilent(isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Most branches log an event before navigating; the downloads and manage-filters rows do
		// not log.
		if (id == R.id.setting_filter_store) {
			SettingsEvents.logFilterStore();
			FilterStoreActivity.start(this, false);
		} else if (id == R.id.setting_save_path) {
			SettingsEvents.logSavePath();
			startActivityForResult(new Intent(this, PathSelectActivity.class), REQUEST_SAVE_PATH);
		} else if (id == R.id.setting_watermark) {
			SettingsEvents.logWaterMark();
			startActivity(new Intent(this, WatermarkActivity.class));
		} else if (id == R.id.setting_downloads) {
			startActivity(new Intent(this, DownloadedResActivity.class));
		} else if (id == R.id.setting_manage_filters) {
			startActivity(new Intent(this, FilterManageActivity.class));
		} else if (id == R.id.setting_follow_instagram) {
			SettingsEvents.logFollowUs();
			// Both follow rows log the same event and differ only in the URL string resource.
			openBrowser(getString(R.string.url_instagram));
		} else if (id == R.id.setting_follow_pinterest) {
			SettingsEvents.logFollowUs();
			openBrowser(getString(R.string.url_pinterest));
		} else if (id == R.id.setting_rate) {
			SettingsEvents.logRateUs();
			AppActionUtils.rateApp(this);
		} else if (id == R.id.setting_share) {
			SettingsEvents.logShareToFriends();
			AppActionUtils.shareApp(this);
		} else if (id == R.id.setting_feedback) {
			SettingsEvents.logFeedBack();
			AppActionUtils.sendFeedbackEmail(this);
		}
	}

	private void openBrowser(String url) {
		Intent intent = new Intent(this, BrowserActivity.class);
		// The URL is passed as the intent's data URI for BrowserActivity to read.
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PathSelectActivity returns the chosen folder as a file URI.
		if (requestCode == REQUEST_SAVE_PATH && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// PathSelectActivity returns a file URI, so getPath gives the folder path.
			ApplicationPreference.setSavePath(data.getData().getPath());
			// The label is read back from the stored value rather than from the URI, so it shows
			// exactly what setSavePath kept.
			savePathText.setText(ApplicationPreference.getSavePath());
		}
	}

	@Override
	protected void back() {
		finish();
	}
}
