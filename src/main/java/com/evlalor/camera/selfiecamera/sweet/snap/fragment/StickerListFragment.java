/*
 * Screen that lists custom stickers, lets the user delete them and holds an ad area. onViewCreated
 * builds a one-column grid with StickerAdapter, registers FilterChangeListener with
 * MessageDeliverHelper and requests ad 7. onStart shows that ad in ad_container, onStop hides it
 * and onDestroy unregisters the listener. A deletion passes through StickerItemClickListener, then
 * showDeleteDialog, then DeleteStickerListener.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.adlibrary.AdManager;
import com.nordetix.adlibrary.NotRegistedException;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;

public class StickerListFragment extends Fragment {
	
	/**
	 * Package-visible so the listeners in this package can refresh it.
	 */
	StickerAdapter adapter;
	/**
	 * One instance for the fragment's life, so removeListener in onDestroy gets the same object
	 * that addListener received.
	 */
	private MessageListener messageListener = new FilterChangeListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sticker_list, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
		adapter = new StickerAdapter(this);
		recyclerView.setAdapter(adapter);
		MessageDeliverHelper.getInstance().addListener(messageListener);
		// Id 7 is shared with showAd and hideAd below; change all three together.
		AdManager.getInstance().loadAds(new int[]{7});

		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onStart() {
		try {
			super.onStart();
			// getView is null when no view was created. A NotRegistedException from showAd is only
			// printed, and the fragment stays started without the ad.
			if (getView() != null)	AdManager.getInstance().showAd(7, (ViewGroup) getView().findViewById(R.id.ad_container));
		} catch (NotRegistedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		AdManager.getInstance().hideAd(7);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageDeliverHelper.getInstance().removeListener(messageListener);
	}
	
	final void showDeleteDialog(Context context, final BaseFilter sticker){
		// A null negative listener still closes the dialog and deletes nothing.
		new AlertDialog.Builder(context)
		.setTitle(R.string.delete_sticker)
		.setMessage(R.string.question_delete_sticker)
		.setPositiveButton(R.string.text_yes, new DeleteStickerListener(this, sticker))
		.setNegativeButton(R.string.text_no, null)
		.show();
	}

}
