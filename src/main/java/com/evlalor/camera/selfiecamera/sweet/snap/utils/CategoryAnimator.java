package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;

/**
 * Links the sticker category row with the thumbnail row: opening a category swaps the category
 * row for the thumbnails and shows the back button; closing swaps them back.
 */
public class CategoryAnimator {

    private static final long DURATION = 200;
    private static final long ITEM_DELAY = 40;

    private ImageButton backButton;
    private RecyclerView categories;
    private RecyclerView thumbs;

    public CategoryAnimator(ImageButton backButton, RecyclerView categories, RecyclerView thumbs) {
        this.backButton = backButton;
        this.categories = categories;
        this.thumbs = thumbs;
        backButton.setVisibility(View.GONE);
        thumbs.setVisibility(View.GONE);
        categories.setVisibility(View.VISIBLE);
    }

    /**
     * position is the category just opened; its thumbnails start from the beginning.
     */
    public void openCategoriesAt(int position) {
        categories.setVisibility(View.GONE);
        thumbs.scrollToPosition(0);
        fadeIn(thumbs);
        fadeIn(backButton);
    }

    public void closeCategories() {
        thumbs.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        fadeIn(categories);
    }

    /**
     * Slides a freshly bound thumbnail in from the right, each position a little later than the
     * one before it.
     */
    public void animateItemIn(SelectableViewHolder holder, int position) {
        View item = holder.getItemView();
        item.setAlpha(0f);
        item.setTranslationX(thumbs.getWidth() > 0 ? thumbs.getWidth() / 2f : 100f);
        item.animate().alpha(1f).translationX(0f).setDuration(DURATION)
                .setStartDelay(position * ITEM_DELAY).start();
    }

    private void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }
}
