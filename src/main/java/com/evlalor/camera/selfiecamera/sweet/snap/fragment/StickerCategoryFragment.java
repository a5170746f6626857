/*
 * Two-level sticker picker: a horizontal strip of categories and, once one is chosen, a horizontal
 * strip of that category's sticker thumbnails. Categories are built in onCreate from a fixed id
 * list, and onViewCreated wires both RecyclerViews plus a CategoryAnimator that links them with
 * the back button. Picking a category swaps in a new StickerThumbAdapter and opens the thumbnail
 * strip. Picking a thumbnail hands the disk-cached file path of its image to the host activity.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nordetix.sticker.bean.StickerCate;
import com.nordetix.sticker.ui.listener.StickerHost;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.StickerPaths;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.ItemSelectListener;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.events.EditorEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.CategoryAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerCategoryFragment extends Fragment implements View.OnClickListener, ItemSelectListener {

    /**
     * Filled in onCreate, before onViewCreated hands it to CategoryAdapter, which copies it.
     */
    private List<StickerCate> cates = new ArrayList<StickerCate>();
    private PageListener pageListener;
    private StickerCate selectedCate;
    private ImageButton backButton;
    private StickerHost host;
    private RecyclerView cateRecycler;
    /**
     * Package-visible so that CategoryScrollListener and StickerThumbAdapter can reach it.
     */
    RecyclerView thumbRecycler;
    /**
     * Created in initViews. StickerThumbAdapter calls it while binding, and no thumbnail adapter
     * exists before initViews runs.
     */
    CategoryAnimator viewLinker;

    /**
     * CategoryAdapter and StickerThumbAdapter load previews through this loader and
     * displayOptions.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Disk caching matters because showPreview looks selections up in the disk cache, so a
     * thumbnail that was never saved there cannot be picked. The placeholder covers empty URLs,
     * failures and loading.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.sticker_category_placeholder)
            .showImageOnFail(R.drawable.sticker_category_placeholder)
            .showImageOnLoading(R.drawable.sticker_category_placeholder)
            .build();

    /**
     * Attached to the thumbnail strip only, to stop its entry animations once the user scrolls.
     */
    private RecyclerView.OnScrollListener scrollListener = new CategoryScrollListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_category, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the list is ready when initViews builds the adapter.
        loadCates();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // host and pageListener stay null when the activity doesn't implement them, and every use
        // checks for null.
        if (activity instanceof StickerHost) {
            host = (StickerHost) activity;
        }
        if (activity instanceof PageListener) {
            pageListener = (PageListener) activity;
        }
    }

    private void loadCates() {
        cates.clear();
        // Nineteen fixed ids; each becomes a category whose preview path comes from StickerPaths.
        int[] cateIds = new int[]{-1, -2, -3, -4, -5, -6, -7, -8, -11, -12, -13, -14, -16, -17, -20, -21, -22, -23, -24};
        for (int id : cateIds) {
            StickerCate cate = new StickerCate();
            cate.setId(id);
            cate.setPreviewUrl(StickerPaths.getStickerPreviewPath(id));
            cates.add(cate);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        backButton = (ImageButton) view.findViewById(R.id.icon_back);
        // The fragment handles both the back button and the pull view in onClick.
        backButton.setOnClickListener(this);

        LinearLayoutManager cateLayoutManager = new LinearLayoutManager(getActivity());
        cateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cateRecycler = (RecyclerView) view.findViewById(R.id.recycler_sticker_categories);
        cateRecycler.setLayoutManager(cateLayoutManager);
        CategoryAdapter cateAdapter = new CategoryAdapter(this, cateRecycler, cates);
        cateAdapter.setItemSelectListener(this);
        cateRecycler.setAdapter(cateAdapter);

        LinearLayoutManager thumbsLayoutManager = new LinearLayoutManager(getActivity());
        thumbsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbRecycler = (RecyclerView) view.findViewById(R.id.recycler_sticker_list);
        thumbRecycler.setLayoutManager(thumbsLayoutManager);
        thumbRecycler.setOnScrollListener(scrollListener);
        // The animator needs the back button and both strips. onClick uses it to close the
        // thumbnail strip and onItemSelected uses it to open the strip.
        viewLinker = new CategoryAnimator(backButton, cateRecycler, thumbRecycler);
        view.findViewById(R.id.pull_view).setOnClickListener(this);
    }

    @Override
    public void onItemSelected(int position, SelectableAdapter adapter) {
        // Both adapters report to this one listener, so the adapter type tells a category pick
        // apart from a thumbnail pick.
        if (adapter instanceof CategoryAdapter) {
            selectedCate = (StickerCate) adapter.getItem(position);
            String[] paths = StickerPaths.getStickerPaths(selectedCate.getId());
            // A new adapter is built for each category, and it starts with entry animations turned
            // on.
            StickerThumbAdapter thumbAdapter = new StickerThumbAdapter(this, getActivity(), thumbRecycler, paths);
            thumbAdapter.setItemSelectListener(this);
            thumbRecycler.setAdapter(thumbAdapter);
            viewLinker.openCategoriesAt(position);
        } else {
            // Thumbnail positions run one ahead of the URL array because of the header row at 0.
            // For example, position 1 selects previewUrls[0].
            showPreview((String) adapter.getItem(position - 1));
            if (null != selectedCate) {
            }
        }
    }

    /**
     * Only a URL already in the image loader's disk cache yields a file; otherwise nothing is
     * reported. host is null when the activity does not implement StickerHost.
     */
    private void showPreview(String url) {
        File file = imageLoader.getDiskCache().get(url);
        if (null != file) {
            String path = file.getPath();
            if (null != host) {
                host.onImageSelected(path);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                viewLinker.closeCategories();
                break;
            case R.id.pull_view:
                if (null != pageListener) {
                    pageListener.onPageSelected(0);
                }
                EditorEvents.logPullDown();
                break;
        }
    }
}
