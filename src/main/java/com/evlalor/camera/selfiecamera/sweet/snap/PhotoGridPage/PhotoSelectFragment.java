/*
 * Shows the photos of one local album in a four-column grid and lets the user select up to nine of
 * them. The fragment owns the selection list and the current album; the inner adapter reads both
 * when binding cells and changes the selection on clicks, telling the hosting activity when it
 * implements PhotoSelectListener. Messages from MessageDeliverHelper either clear the selection or
 * switch albums, with the listener registered in onCreateView and removed in onDestroy. The grid's
 * top gap under the action bar is an item decoration, animated by swapping decorations frame by
 * frame.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.Listeners.PhotoSelectListener;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.Album;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.LocalPhotoManager;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.Photo;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.GridSpacingItemDecoration;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectFragment extends Fragment{

    /**
     * Holds the top inset currently applied to the grid; it stays null until the first animation
     * frame, and setRecyclerViewPadding uses that null to make the first change instant.
     */
    GridSpacingItemDecoration dividerGridItemDecoration;
    int itemInterval;
    RecyclerView photoWall;

    /**
     * Shared by the adapter and the message listener, in selection order; the click handler keeps
     * it at nine entries or fewer.
     */
    List<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Album whose photos are shown; it stays null when no albums are found, and then updateData
     * does nothing.
     */
    Album currAlbum;

    PhotoSelectAdapter photoSelectAdapter;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.view_photo_select_grid,container,false);


        List<Album> albumList = LocalPhotoManager.getInstance(getActivity()).getAlbum();
        List<Photo> childList = new ArrayList<>();
        // With no albums the adapter starts on an empty list; otherwise the first album returned
        // is shown.
        if(albumList.size() != 0){
            currAlbum = albumList.get(0);
            if(currAlbum != null){
                childList = currAlbum.getChildPhotoList();
            }
        }
        photoSelectAdapter = new PhotoSelectAdapter(childList);


        photoWall = ((RecyclerView) rootView.findViewById(R.id.photo_wall));
        photoWall.setLayoutManager(new GridLayoutManager(getActivity(),4));
        // Change animations are turned off just after this, so a notifyItemChanged after a
        // selection toggle redraws the cell in place instead of cross-fading it.
        photoWall.setAdapter(photoSelectAdapter);
        ((SimpleItemAnimator)photoWall.getItemAnimator()).setSupportsChangeAnimations(false);
        setRecyclerViewPadding();
        // Read after setRecyclerViewPadding is called, which works because that method only posts
        // its work; the decoration built later uses this value.
        itemInterval = getResources().getDimensionPixelSize(R.dimen.photo_select_item_interval);


        MessageDeliverHelper.getInstance().addListener(onMessageListener);
        return rootView;
    }

    /**
     * Reloads the albums and finds the current one again by name, so a rescanned album shows its
     * new photo list; if no name matches, the old album object is kept and its photos are shown
     * again.
     */
    public void updateData() {
        if (currAlbum != null) {
            List<Album> albumList = LocalPhotoManager.getInstance(getActivity()).getAlbum();
            for (Album album : albumList) {
                if (album.getName().equals(currAlbum.getName())) {
                    currAlbum = album;
                    break;
                }
            }
            photoSelectAdapter.updateData(currAlbum.getChildPhotoList());
        }
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDeliverHelper.getInstance().removeListener(onMessageListener);
    }

    private MessageListener onMessageListener = new MessageListener() {
        @Override
        public boolean onMessage(TaggedMessage msg) {
            if (msg.tag == MessageTag.SELECTED_PIC_CLEAR) {

                // The copy keeps the photos whose cells need redrawing, while clearing first makes
                // each rebind find the photo unselected and hide its mark.
                List<Photo> copiedList = new ArrayList(selectedPhotos);
                selectedPhotos.clear();
                for (Photo photo : copiedList) {
                    photoSelectAdapter.updateItem(photo);
                }

            } else if (msg.tag == MessageTag.GALLERY_SELECTED) {
                // The payload is cast to an Album and the whole grid is rebound to its photos,
                // while selectedPhotos is left as it is.
                currAlbum = ((Album) msg.payload);
                photoSelectAdapter.updateData(currAlbum.getChildPhotoList());
            }

            return false;
        }
    };

    public void setRecyclerViewPadding() {
        // Posted so the action bar height is read after the current pass rather than during
        // onCreateView, when a view not yet laid out reports a height of zero.
        photoWall.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    View actionbar = getActivity().findViewById(R.id.actionbar);
                    int currentTop = dividerGridItemDecoration == null ? 0 : dividerGridItemDecoration.getTop();
                    int targetTop = actionbar.getVisibility() ==View.VISIBLE ? actionbar.getHeight() : 0;
                    // Example: with the bar visible at 168 px and no decoration yet, the inset
                    // jumps from 0 to 168 in one frame; hiding the bar later animates 168 back to
                    // 0 over 300 ms.
                    if (dividerGridItemDecoration == null) {
                        setPaddingWithAnimation(currentTop, targetTop, 0);
                    } else {
                        setPaddingWithAnimation(currentTop, targetTop, 300);
                    }
                }
            }
        });
    }

    /**
     * Each frame removes the previous decoration and adds a new one with the animated top value,
     * so insets never stack; itemInterval is passed again every time.
     */
    final void setPaddingWithAnimation(int from, final int to, int duration) {
        if (getActivity() != null) {
            final ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Stops further frames once the fragment is no longer attached to an activity.
                    if (getActivity() == null) {
                        animator.cancel();
                    }
                    int value = (int) valueAnimator.getAnimatedValue();
                    if (dividerGridItemDecoration != null) photoWall.removeItemDecoration(dividerGridItemDecoration);
                    dividerGridItemDecoration = new GridSpacingItemDecoration(getActivity(), 0, value, 0, 0, itemInterval);
                    photoWall.addItemDecoration(dividerGridItemDecoration);
                }
            });

            animator.start();
        }
    }


/**
 * This is an inner class so it can share selectedPhotos and getActivity with the fragment.
 */
class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoSelectHodler>{

    /**
     * Optional listener told only about new selections, in addition to the activity.
     */
    PhotoSelectListener photoSelectListener;
    List<Photo> photoList;
    private RelativeLayout.LayoutParams layoutParams;

    //构造函数中预先计算好ImageView的高度（宽度）
    public PhotoSelectAdapter(List<Photo> photos){
        this.photoList = photos;
        // Cells are square quarters of the screen width, matching the four grid columns: a 1080 px
        // wide display gives 270 px high cells. One params object is shared by every cell.
        int imageWidth = FileUtil.getDisplayMatrics(getActivity()).widthPixels/4;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageWidth);
    }


    public void updateData(List<Photo> data){
        this.photoList = data;
        notifyDataSetChanged();
    }


    public void updateItem(Photo photo){
        // Finds the cell by Photo equality within the current album's list.
        notifyItemChanged(photoList.indexOf(photo));
    }


    @Override
    public PhotoSelectHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickphotos_select,parent,false);
        itemView.setLayoutParams(layoutParams);
        return new PhotoSelectHodler(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoSelectHodler holder, final int position) {

        final Photo photo = photoList.get(position);
        Log.e("photosel1", "photo preview: "+photo.getPath());

        // The tag remembers the photo last bound to this ImageView, so a recycled cell already
        // showing the same photo skips a new load through ImageLoader.
        Object tag = holder.photoWall.getTag();
        boolean needLoad = tag == null || !tag.equals(photo);
        if (needLoad) {
            ImageLoader.getInstance().displayImage("file://" + photo.getPath(), holder.photoWall);
        }
        if (selectedPhotos.contains(photo)) {
            holder.selectMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectMark.setVisibility(View.INVISIBLE);
        }

        holder.photoWall.setTag(photo);
        holder.photoWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on files that no longer exist on disk are ignored, with no selection
                // change and no redraw.
                boolean exists = new File(photo.getPath()).exists();
                if (exists) {
                    if (selectedPhotos.contains(photo)) {
                        selectedPhotos.remove(photo);
                        if(getActivity() instanceof PhotoSelectListener){
                            ((PhotoSelectListener) getActivity()).onPhotoSelected(photoList.get(position), false);
                        }
                    } else {
                        // At most nine photos: with nine already selected, a further click only
                        // logs and leaves the list unchanged.
                        if (selectedPhotos.size()<9) {
                            selectedPhotos.add(photo);
                            if(getActivity() instanceof PhotoSelectListener){
                                ((PhotoSelectListener) getActivity()).onPhotoSelected(photoList.get(position), true);
                            }
                            if (photoSelectListener != null) {
                                photoSelectListener.onPhotoSelected(photoList.get(position), true);
                            }
                        } else{
                            Log.e("photosel","图片选择最多9张");
                        }
                    }
                    // Rebinding this cell shows or hides its selection mark from the updated list.
                    notifyItemChanged(position);
                }
            }
        });

    }



    @Override
    public int getItemCount() {

        return photoList.size();
    }


    class PhotoSelectHodler extends RecyclerView.ViewHolder
    {

        ImageView photoWall;
        RelativeLayout rootView, selectMark;
        public PhotoSelectHodler(View view){
            super(view);
             photoWall = (ImageView) view.findViewById(R.id.photo);
             selectMark = (RelativeLayout) view.findViewById(R.id.mark);
             rootView = (RelativeLayout) view.findViewById(R.id.rootview);
        }
    }
}

}
