/*
 * Panel of option buttons (flash, delay, lomo, settings) where each click cycles a button through
 * a fixed set of values. onCreate builds one OptionGroup per button from paired value and icon
 * arrays, seeding each selection from ApplicationPreference. initButtons then pairs the i-th
 * button with the i-th group through the view tag. A click advances that group, swaps the icon,
 * saves the new value to ApplicationPreference, notifies the host if it implements
 * CameraOptionListener, and logs button events. The camera-switch branch is debounced through
 * lastClickTime.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.SettingActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.events.CameraButtonEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.CameraSettingsEvents;

import java.util.ArrayList;
import java.util.List;

public class CameraOptionsFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Minimum gap, in milliseconds, between two accepted camera-switch clicks.
	 */
	private static long clickInterval = 1000;
	/**
	 * Stays null when the host activity does not implement CameraOptionListener, hence the null
	 * check before each callback.
	 */
	private CameraOptionListener callback;
	/**
	 * Set in initButtons to the button at index 1, the one paired with the delay group.
	 */
	private ImageButton delayButton;
	//最后一次点击时间，用于点击切换摄像头的防抖动
	private long lastClickTime;
	/**
	 * Order matters: the group at index i belongs to the i-th button added in initButtons.
	 */
	private List<OptionGroup> optionGroups = new ArrayList<OptionGroup>();

	public static Fragment newInstance(){
		return  new CameraOptionsFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof CameraOptionListener){
			callback = (CameraOptionListener) activity;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The settings group has a single item, so selectNext always returns that same item for
		// it.
		optionGroups.add(createOptionGroup(new Object[]{1, 3, 2},new int[]{R.drawable.flash_auto, R.drawable.flash_on, R.drawable.flash_off}, ApplicationPreference.getFlashLightMode()));
		optionGroups.add(createOptionGroup(new Object[]{0, 3, 5, 10, 15},new int[]{R.drawable.delay_off, R.drawable.delay_3, R.drawable.delay_5, R.drawable.delay_10, R.drawable.delay_15}, ApplicationPreference.getPhotographDelayTime()));
		optionGroups.add(createOptionGroup(new Object[]{true, false},new int[]{R.drawable.lomo_on, R.drawable.lomo_off}, ApplicationPreference.isLomoEnable()));
		optionGroups.add(createOptionGroup(new Object[]{1},new int[]{R.drawable.setting}, 1));
	}

	/**
	 * Values and icons are paired by index, so icons must be at least as long as values. The match
	 * uses == on objects, not equals; boxing gives the same instance for boolean values and for
	 * int values from -128 to 127, which covers every value used here when the preference value
	 * arrives boxed. With no match, selected stays null and the group's first selectNext picks
	 * index 0.
	 */
	private OptionGroup createOptionGroup(Object[] values, int[] icons, Object selectedValue){
		OptionItem[] items = new OptionItem[values.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new OptionItem(values[i], icons[i]);
		}
		OptionItem selected = null;
		for (OptionItem optionItem : items) {
			if(optionItem.getValue() == selectedValue){
				selected = optionItem;
				break;
			}
		}
		return new OptionGroup(items, selected);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_camera_options, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// ConsumeTouchListener consumes every touch on the panel's root, so touches on empty panel
		// space stop at this view.
		view.setOnTouchListener(new ConsumeTouchListener(this));
		initButtons(view);
	}

	/**
	 * Pairs buttons with groups by index, so flash, delay, lomo, settings must keep the same order
	 * as in onCreate. The tag carries the group to onClick, and the icon starts at the group's
	 * current selection.
	 */
	private void initButtons(View view){
		List<ImageButton> buttons = new ArrayList<ImageButton>();
		buttons.add(findImageButton(view, R.id.option_choice_flash));
		buttons.add(findImageButton(view, R.id.option_choice_delay));
		buttons.add(findImageButton(view, R.id.option_choice_lomo));
		buttons.add(findImageButton(view, R.id.option_choice_setting));
		List<View> smallButtons = new ArrayList<View>();
		for (int i = 0; i < buttons.size(); i++) {
			OptionGroup group = optionGroups.get(i);
			ImageButton button = buttons.get(i);
			button.setTag(group);
			button.setOnClickListener(this);
			button.setImageResource(group.getSelected().getIconRes());
			if(i == 1){
				delayButton = button;
			}
			smallButtons.add(button);
		}
		addViews(smallButtons);
	}

	private ImageButton findImageButton( View parent, int id) {
		return (ImageButton) parent.findViewById(id);
	}

	@Override
	public void onClick( View v) {
		// Each option case calls applySelection first, so the preference and callback receive the
		// value after the advance; e.g. a delay group at 15 wraps to 0, and 0 is stored and
		// reported.
		switch (v.getId()) {
		case R.id.option_choice_flash:
			Object mode = applySelection((ImageButton) v, (OptionGroup) v.getTag());
			ApplicationPreference.setFlashLightMode((Integer) mode);
			if(callback != null){
				callback.onFlashModeChanged((Integer) mode);
			}
			//点击闪光灯按钮，打点
			CameraButtonEvents.logFlashButton();
			CameraSettingsEvents.logFlash();
			break;
		case R.id.option_choice_delay:
			Object delay = applySelection((ImageButton) v, (OptionGroup) v.getTag());
			ApplicationPreference.setPhotographDelayTime((Integer) delay);
			if(callback != null){
				callback.onDelayChanged((Integer) delay);
			}
			CameraButtonEvents.logTimerButton();
			CameraSettingsEvents.logDelay();
			break;
		case R.id.option_choice_lomo:
			Object lomo = applySelection((ImageButton) v, (OptionGroup) v.getTag());
			ApplicationPreference.setLomoEnable((Boolean) lomo);
			if(callback != null){
				callback.onLomoChanged((Boolean) lomo);
			}
			//点击滤镜按钮，打点
			CameraButtonEvents.logVignetteButton();
			CameraSettingsEvents.logVignette();
			break;
		case R.id.option_choice_setting:
			// Settings has no value to cycle: it opens SettingActivity, logs the click, then
			// notifies the host.
			openSettings();
			//点击设置按钮，打点
			CameraButtonEvents.logSettingsButton();
			CameraSettingsEvents.logSettings();
			if(callback != null){
				callback.onSettingsClicked();
			}
			break;
		case R.id.option_choice_camera:
			// A switch is accepted only if at least clickInterval ms have passed since the last
			// accepted one; e.g. accepted at 5000, a click at 5600 is ignored and one at 6000 is
			// accepted. Ignored clicks leave lastClickTime unchanged.
			long currentClickTime = System.currentTimeMillis();
			if(currentClickTime - lastClickTime >= clickInterval){
				Object cameraId = applySelection((ImageButton) v, (OptionGroup) v.getTag());
				ApplicationPreference.setCameraId((Integer) cameraId);
				if(callback != null){
					callback.onCameraIdChanged((Integer) cameraId);
				}
				lastClickTime = currentClickTime;
				CameraButtonEvents.logSwitchButton();
			}
			break;
		case R.id.option_shot_button:
			if(callback != null){
				// Asks the host to move to page 0; this case needs no group tag.
				callback.onPageSelected(0);
			}
			break;
		}
	}

	private void openSettings(){
		Intent intent = new Intent(getActivity(), SettingActivity.class);
		startActivity(intent);
	}

	/**
	 * Advances the group to its next item, wrapping at the end, shows that item's icon on the
	 * button and returns its value; callers cast it to Integer or Boolean to match the group's
	 * value array.
	 */
	private Object applySelection(ImageButton button, OptionGroup group){
		OptionItem item = group.selectNext();
		button.setImageResource(item.getIconRes());
		return item.getValue();
	}

}
