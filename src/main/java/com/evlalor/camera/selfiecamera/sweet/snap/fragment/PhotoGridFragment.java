/*
 * Shows the files in the sticker folder as a four-column grid in which taps toggle a selection,
 * and the selection can be deleted after a confirm dialog. Helper classes in this package reach
 * its package-private fields directly: photoNames and selectedNames are shared with the adapter
 * and the listeners. A Timer drives a hint view that slides in, waits one second, slides out and
 * is hidden. clearSelection and the delete confirmation use the adapter, so they need the view to
 * be set up first.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nordetix.adlibrary.AdManager;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.FileUtil;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class PhotoGridFragment extends Fragment {
    View.OnClickListener itemClickListener = new ItemClickListener(this);
    List<String> photoNames = new ArrayList<>();
    PhotoAdapter adapter;
    List<String> selectedNames = new ArrayList<>();
    private RelativeLayout.LayoutParams itemLayoutParams;
    Timer timer;
    View hintView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_online, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData runs first because the adapter reads photoNames, and the hint chain started in
        // setupRecyclerView needs the timer to exist.
        initData();
        setupRecyclerView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns true only when something was selected. The names are copied before clearing so that
     * each former row can be rebound with an empty selection, which hides its check mark.
     */
    public boolean clearSelection() {
        if (selectedNames.size() > 0) {
            List<String> buff = new ArrayList<>();
            buff.addAll(selectedNames);
            selectedNames.clear();
            for (String name : buff) {
                adapter.notifyItemChanged(photoNames.indexOf(name));
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private List<String> loadPhotoNames() {
        final File dir = new File(AppConfig.allStickerDir);
        List<File> files = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, and the grid is then
        // left empty.
        File[] array = dir.listFiles();
        if (array != null) {
            files = new ArrayList<>(Arrays.asList(array));
        }
        Collections.sort(files, new PhotoNameComparator(this));
        List<String> result = new ArrayList<>();
        for (File file : files) {
            result.add(file.getName());
        }
        return result;
    }

    private void initData() {
        photoNames = loadPhotoNames();
        // A quarter of the screen width, to match the four columns: a screen 1080 px wide gives
        // 270.
        int itemSize = FileUtil.getDisplayMatrics(getActivity()).widthPixels / 4;
        itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemSize);
        timer = new Timer();
        AdManager.getInstance().loadAds
                (new int[]{7});
    }

    private void setupRecyclerView(View parent) {
        Resources res = getResources();
        int defaultSpacing = res.getDimensionPixelSize(R.dimen.default_spacing);
        RecyclerView photoList = (RecyclerView) parent.findViewById(R.id.photo_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        photoList.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged redraws the check mark at once instead of
        // cross-fading it.
        photoList.setItemAnimator(null);
        photoList.addItemDecoration(new GridSpacingItemDecoration(getContext(), defaultSpacing / 2, defaultSpacing, defaultSpacing / 2,
                defaultSpacing, defaultSpacing));
        adapter = new PhotoAdapter(this);
        photoList.setAdapter(adapter);
        // hintView must be set before animateHint, because its runnable animates this view.
        hintView = parent.findViewById(R.id.slip_right);
        animateHint(true);
        onAfterDelete();
    }

    /**
     * Also called from the Timer thread, so the animation is handed to the UI thread. Nothing
     * happens once the fragment has no activity.
     */
    void animateHint(boolean toShow) {
        if (getActivity() != null && getContext() != null) {
            getActivity().runOnUiThread(new HintAnimateRunnable(this, toShow));
        }
    }

    /**
     * Once HideHintTask has run it sets timer to null, so later calls schedule nothing.
     */
    final void scheduleHintHide() {
        if (timer != null) {
            timer.schedule(new HideHintTask(this), 1000L);
        }
    }

    final void onAfterDelete() {

    }

    public void confirmDelete(Context context) {
        // No dialog is shown when nothing is selected. The cancel button has no listener and only
        // dismisses the dialog.
        if (selectedNames.size() == 0) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.delete_question)
                .setMessage(R.string.delete_que_info)
                .setPositiveButton(R.string.delete, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
