/*
 * Panel for choosing a frame: a horizontal list of aspect ratios and pane presets, a radio group
 * of ratios, a button that opens the grid page and a button that cycles pane spacing. It starts
 * from either a pane root or a ratio passed through the factory methods and preselects the
 * matching list row. Each choice goes to the host activity if that activity implements
 * PhotoEditListener. The spacing setting lives in ApplicationPreference, and the toggle button and
 * the visible list rows turn with device orientation.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.ItemSelectListener;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPaneRoot;
import com.evlalor.camera.selfiecamera.sweet.snap.events.RatioEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotateAnimator;

import java.util.Arrays;
import java.util.List;

public class RatioListFragment extends BaseFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, ItemSelectListener {
	private RecyclerView ratioList;
	private ImageButton toggleButton;
	private PhotoEditListener listener;

	private float ratio;
	private PhotoPaneRoot paneRoot;
	/**
	 * Spacing values, paired by index with the icons below, so both arrays need the same length.
	 */
	private int[] spaceTimes = new int[] { 0, 1, 3 };
	private int[] icons = { R.drawable.bg_icon_no, R.drawable.bg_icon_tight,
			R.drawable.bg_icon_loosen };

	@Override
	public void onOrientationChanged(int rotation) {
		super.onOrientationChanged(rotation);
		// Only rows currently attached to the list are rotated, because RecyclerView holds no
		// child views for rows that are off screen.
		if (ratioList != null) {
			for (int i = 0; i < ratioList.getChildCount(); i++) {
				RotateAnimator.rotateView(ratioList.getChildAt(i));
			}
		}
	}

	public static Fragment newInstanceForPaneRoot(PhotoPaneRoot paneRoot) {
		Fragment f = new RatioListFragment();
		Bundle b = new Bundle();
		// The keys used here must match those read in onCreate.
		b.putSerializable("current_pane_root", paneRoot);
		f.setArguments(b);
		return f;
	}

	public static Fragment newInstanceForRatio(float ratio) {
		Fragment f = new RatioListFragment();
		Bundle b = new Bundle();
		b.putFloat("current_ratio", ratio);
		f.setArguments(b);
		return f;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// A pane root wins if both keys exist. With neither key, ratio stays 0 and paneRoot
			// stays null, so findRatioIndex returns -1.
			if (arguments.containsKey("current_pane_root")) {
				paneRoot = (PhotoPaneRoot) arguments.getSerializable("current_pane_root");
			} else if (arguments.containsKey("current_ratio")) {
				ratio = arguments.getFloat("current_ratio");
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Otherwise listener stays null and every callback below is skipped.
		if (activity instanceof PhotoEditListener) {
			listener = (PhotoEditListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ratios, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setOnTouchListener(new RatioListTouchListener(this));
		setupViews(view);
	}

	private void setupViews(View view) {

		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		ratioList = (RecyclerView) view.findViewById(R.id.ratio_list);
		ratioList.setLayoutManager(llm);
		RatioListAdapter adapter = new RatioListAdapter(this, ratioList,
				getActivity());
		adapter.setItemSelectListener(this);

		// The selection is set before the adapter is attached, using the ratio or pane root read
		// in onCreate.
		adapter.setItemSelected(findRatioIndex(), true);
		ratioList.setAdapter(adapter);

		((RadioGroup) view.findViewById(R.id.ratio_group)).setOnCheckedChangeListener(this);

		View moreOption = view.findViewById(R.id.more_grid);
		moreOption.setOnClickListener(this);
		toggleButton = (ImageButton) view.findViewById(R.id.toggle_panes_pace);
		toggleButton.setOnClickListener(this);
		// Passing false keeps the stored spacing and only syncs the button icon. A stored value
		// that is not in spaceTimes is written back as 0.
		applySpaceTimeOption(nextSpaceTimeOption(false));
		List<View> views = Arrays.asList((View) toggleButton);
		addViews(views);
	}

	// ratios sit at positions 0 to 2, pane presets start at position 4
	private int findRatioIndex() {
		int i = -1;
		// The comparison is exact, so only ratios equal to the constants this class passes out
		// will match. For example, 1.3333f gives 1, and any other non-zero ratio gives -1.
		if (ratio != 0) {
			if (ratio == 1f) {
				i = 0;
			} else if (ratio == 1.3333f) {
				i = 1;
			} else if (ratio == AppConfig.screenRatio) {
				i = 2;
			}
		} else if (paneRoot != null) {
			for (i = 0; i < AppConfig.panePresets.length; i++) {
				if (AppConfig.panePresets[i].equals(paneRoot)) {
					break;
				}
			}
			if (i == AppConfig.panePresets.length) {
				i = -1;
			}
			// Preset k maps to position k + 4, so preset 0 maps to 4. A pane root that matches no
			// preset leaves i at -1, and the method returns 3.
			i += 3;
			return i + 1;
		}
		return i;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// NO_ID arrives when the group is cleared. An unknown id leaves ratio at 0 and sends
		// nothing.
		if (checkedId != View.NO_ID) {
			float ratio = 0;
			switch (checkedId) {
			case R.id.ratio_four_three:
				ratio = 1.3333f;
				break;
			case R.id.ratio_one_one:
				ratio = 1f;
				break;
			case R.id.ratio_full_screen:
				ratio = AppConfig.screenRatio;
				break;
			}
			if (ratio != 0 && listener != null) {
				listener.onRatioChanged(ratio);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.more_grid:
				if (listener != null) {
					listener.onPageSelected(0);
				}

				break;
			case R.id.toggle_panes_pace:
				// The new interval is saved before the listener is told, so the listener reads the
				// new value.
				applySpaceTimeOption(nextSpaceTimeOption(true));
				if (listener != null) {
					listener.onPaneIntervalChanged();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemSelected(int position, SelectableAdapter selectableAdapter) {
		float ratio = 0.0f;
		String ratioStr = null;
		if (listener != null) {
			// Presets start at position 4, so position 4 logs grid 1. Position 3 matches no branch
			// and does nothing, and nothing is logged when there is no listener.
			if (position > 3) {
				RatioEvents.logGrid(position - 3);
				PhotoPaneRoot paneRoot = (PhotoPaneRoot) selectableAdapter.getItem(position);
				ratioStr = paneRoot.getPreview();
				listener.onPaneRootSelected(paneRoot);

				if (hasEmojiAndFourPanes(paneRoot)) {
					hideEmojiBadge(position);
				}
			} else if (position == 1) {
				RatioEvents.logRatio4x3();
				ratio = 1.3333f;
				ratioStr = "4:3";
			} else if (position == 0) {
				RatioEvents.logRatio1x1();
				ratio = 1f;
				ratioStr = "1:1";
			}else if (position == 2) {
				RatioEvents.logRatioFull();
				ratio = AppConfig.screenRatio;
				ratioStr = "full";
			}
			if (ratio != 0) {
				listener.onRatioChanged(ratio);
			}
		}
		if (!TextUtils.isEmpty(ratioStr)) {

		}

	}

	private void hideEmojiBadge(int position) {
		// The preference is saved even when the row has no holder on screen; in that case only the
		// preference changes.
		ApplicationPreference.setEmojiClicked();
		RatioViewHolder holder= (RatioViewHolder) ratioList.findViewHolderForAdapterPosition(position);
		if (holder != null) {
			holder.badge.setVisibility(View.GONE);
		}
	}

	final boolean hasEmojiAndFourPanes(PhotoPaneRoot paneRoot) {
		return !TextUtils.isEmpty(paneRoot.getEmoji())
				&&( paneRoot.getPanes().length == 4 );
	}

	private int[] nextSpaceTimeOption(boolean needCaculateNext) {
		int index = 0;
		int photoPanesSpaceTime = ApplicationPreference.getPhotoPanesSpaceTime();
		for (int i = 0; i < spaceTimes.length; i++) {
			if (photoPanesSpaceTime == spaceTimes[i]) {
				index = i;
				break;
			}
		}
		// This parses as (needCaculateNext && ++index < 0) || index >= length, so the increment
		// happens only when asked for and the wrap applies in both cases. Trace: stored 3 is index
		// 2, the next index is 3, which wraps to 0 and gives {0, bg_icon_no}; stored 1 gives {3,
		// bg_icon_loosen}.
		if (needCaculateNext && ++index < 0 || index >= spaceTimes.length) {
			index = 0;
		}
		// Returns {spacing value, icon id}, the order applySpaceTimeOption reads them in.
		return new int[] { spaceTimes[index], icons[index] };
	}

	private void applySpaceTimeOption(int[] option) {
		toggleButton.setImageResource(option[1]);
		ApplicationPreference.setPhotoPanesSpaceTime(option[0]);
	}

}
