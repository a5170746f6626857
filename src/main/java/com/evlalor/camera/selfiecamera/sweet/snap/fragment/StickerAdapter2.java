/*
 * Binds the dynamic-sticker grid of StickerFragment. Each row shows the sticker preview and a
 * selection mark driven by the fragment's selectedIndex. It also shows a download icon or a
 * progress bar according to the sticker's download state, and a "new" badge. The row's position is
 * stored as the image's tag, which serves two uses: binding skips reloading an image already shown
 * at that position, and the fragment's shared click listener reads the tag to find which sticker
 * was tapped.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynStickerBean;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynamicStickerModel;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.FileUtil;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.util.List;

class StickerAdapter2 extends RecyclerView.Adapter<StickerViewHolder2> {

    /**
     * Held by reference, so the adapter sees later changes made to this same list object.
     */
    private List<DynStickerBean> stickers;
    private RelativeLayout.LayoutParams itemLayoutParams;
    final StickerFragment owner;

    public StickerAdapter2(StickerFragment owner,  List stickers) {
        this.owner = owner;
        this.stickers = stickers;
        // Must match the six-column GridLayoutManager set up in StickerFragment.initViews.
        int columnCount = 6;
        int gap = owner.getResources().getDimensionPixelSize(R.dimen.sticker_item_gap);
        int totalMargin = gap * (columnCount - 1);
        int contentWidth = FileUtil.getDisplayMatrics(owner.getActivity()).widthPixels - totalMargin;
        // Row height equals column width. For example, a 1080-pixel screen with a 12-pixel gap
        // gives (1080 - 12 * 5) / 6 = 170 pixels.
        int itemHeight = contentWidth / columnCount;
        // One params object is shared by every inflated row.
        itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
    }

    @Override
    public StickerViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dyn_sticker, parent, false);
        view.setLayoutParams(itemLayoutParams);
        return new StickerViewHolder2(this, view);
    }

    public int findPosition(DynStickerBean bean) {
        return stickers.indexOf(bean);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder2 holder, int position) {
        DynStickerBean sticker = stickers.get(position);
        // A recycled holder still tagged with the same position already shows this sticker, so the
        // image load is skipped. A null tag means a fresh holder.
        boolean changed = holder.stickerImage.getTag() == null || ((int) holder.stickerImage.getTag()) != position;
        if (changed) {
            if (position == 0) {
                ImageLoader.getInstance().displayImage(sticker.getPreviewImg(), holder.stickerImage, owner.displayOptions);
                // At position 0 the load is cancelled and the fixed resource replaces whatever the
                // loader shows.
                ImageLoader.getInstance().cancelDisplayTask(holder.stickerImage);
                holder.stickerImage.setImageResource(R.drawable.sticker_none);
            } else {
                ImageLoader.getInstance().displayImage(sticker.getPreviewImg(), holder.stickerImage, owner.displayOptions);
            }
        }

        // A selectedIndex of -1 leaves every mark hidden.
        if (position == owner.selectedIndex) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.INVISIBLE);
        }
        // States 2 and -1 hide both indicators, 0 shows the download icon, and 1 shows the
        // progress bar. Any other value leaves both views as the previous bind left them.
        switch (sticker.getDownlaodState()) {
            case 2:
            case -1:
                holder.downloadIcon.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
                break;
            case 0:
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.downloadIcon.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The badge needs all of these: a creation time after the model's stored upload time, a
        // nonzero stored time, a state other than 2, and a sticker that is neither clicked nor
        // local. For example, with a stored time of 0 no badge ever shows.
        boolean isNew = sticker.getCreateTime() > DynamicStickerModel.getInstance().getPreStickerUploadTime();
        boolean isFirstSycGot = DynamicStickerModel.getInstance().getPreStickerUploadTime() == 0L;
        boolean isLocal = sticker.getDownlaodState() == 2;
        if (isNew && !isFirstSycGot && !isLocal && !sticker.isClick() && !sticker.isLocal()) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.INVISIBLE);
        }
        // The tag is set after loading so the next bind can compare against it. The click listener
        // reads it back as the position.
        holder.stickerImage.setTag(position);
        holder.stickerImage.setOnClickListener(owner.itemClickListener);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
