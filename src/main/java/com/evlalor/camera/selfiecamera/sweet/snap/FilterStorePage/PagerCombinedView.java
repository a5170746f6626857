/*
 * Shows up to three promotion images from URLs in a swipeable pager, with a row of dot indicators
 * and automatic paging. Each constructor builds a page-change listener and an adapter, then
 * inflates the layout. `initView` creates a fixed pool of ImageViews that the adapter reuses as
 * pages. `setShowImage` stores the URL list, loads the images into that pool and rebuilds the
 * dots. While the view is attached, a timer advances the pager every four seconds; it starts in
 * `onAttachedToWindow` and is cancelled in `onDetachedFromWindow`.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PagerCombinedView extends FrameLayout {
    private View rootView;
    ViewPager viewPager;
    /**
     * Exactly MAX_NUM page views, created once in initView and reused for every data set; page i
     * is always itemList.get(i).
     */
    List<ImageView> itemList = new ArrayList();
    private List<ImageView> dotList = new ArrayList();
    /**
     * The current image URLs; the adapter count and the auto-scroll wrap point both read its size,
     * capped at MAX_NUM.
     */
    List<String> photos = new ArrayList();
    private final int MAX_NUM = 3;
    private OnClickListener pagerviewItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private PagerAdapter pagerAdapter;
    private Timer timer;

    public PagerCombinedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Keeps the dot indicator in step with the page the user or the timer lands on.
        this.onPageChangeListener = new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                PagerCombinedView.this.highlightDot(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        };
        // Serves the pre-built ImageViews from itemList instead of creating views, so getCount
        // must never exceed itemList's size; the cap at MAX_NUM guarantees this. For example, 5
        // photos give 3 pages, and 2 photos give 2.
        this.pagerAdapter = new PagerAdapter() {
            public int getCount() {
                return Math.min(PagerCombinedView.this.MAX_NUM, PagerCombinedView.this.photos.size());
            }

            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(PagerCombinedView.this.itemList.get(position));
            }

            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(PagerCombinedView.this.itemList.get(position));
                return PagerCombinedView.this.itemList.get(position);
            }
        };
        // The adapter and listener must already be assigned here, because initView hands them to
        // the ViewPager; reordering these steps would attach nulls.
        addView(onCreateView(context));
    }

    public PagerCombinedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.onPageChangeListener = new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                PagerCombinedView.this.highlightDot(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        };
        this.pagerAdapter = new PagerAdapter() {
            public int getCount() {
                return Math.min(PagerCombinedView.this.MAX_NUM, PagerCombinedView.this.photos.size());
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(PagerCombinedView.this.itemList.get(position));
            }

            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(PagerCombinedView.this.itemList.get(position));
                return PagerCombinedView.this.itemList.get(position);
            }
        };
        addView(onCreateView(context));
    }

    public PagerCombinedView(Context context) {
        super(context);
        this.onPageChangeListener = new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                PagerCombinedView.this.highlightDot(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        };
        this.pagerAdapter = new PagerAdapter() {
            public int getCount() {
                return Math.min(PagerCombinedView.this.MAX_NUM, PagerCombinedView.this.photos.size());
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(PagerCombinedView.this.itemList.get(position));
            }

            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(PagerCombinedView.this.itemList.get(position));
                return PagerCombinedView.this.itemList.get(position);
            }
        };
        addView(onCreateView(context));
    }

    /**
     * Each call replaces the URL list, reloads the visible images, refreshes the adapter and
     * rebuilds the dots for min(3, size) pages.
     */
    public void setShowImage(List<String> showImages) {
        this.photos = showImages;
        bindData(showImages);
        initDotView(Math.min(this.MAX_NUM, showImages.size()));
    }

    private View onCreateView(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_promotion, null);
        initView(context, this.rootView);
        return this.rootView;
    }

    /**
     * Attaches the listener to every pooled page view, so it also covers pages filled in later;
     * views get their index tags in initView.
     */
    public void setPagerviewItemClickListener(OnClickListener pagerviewItemClickListener) {
        this.pagerviewItemClickListener = pagerviewItemClickListener;
        for (ImageView imageView : this.itemList) {
            imageView.setOnClickListener(this.pagerviewItemClickListener);
        }
    }

    private void initView(Context context, View rootView) {
        for (int i = 0; i < this.MAX_NUM; i++) {
            this.itemList.add(getImageView(context));
        }
        // Each page image carries its index so click listeners can find the matching item
        for (int i = 0; i < this.itemList.size(); i++) {
            this.itemList.get(i).setTag(Integer.valueOf(i));
        }
        this.viewPager = (ViewPager) rootView.findViewById(R.id.icon_viewpager);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(this.onPageChangeListener);
    }

    /**
     * Loads only the first min(MAX_NUM, size) URLs into the pooled views, asynchronously through
     * the shared ImageLoader. The adapter is then told to recount its pages.
     */
    private void bindData(List<String> photoUrls) {
        int i = 0;
        for (int num = Math.min(this.MAX_NUM, photoUrls.size()); i < num; i++) {
            ImageLoader.getInstance().displayImage(photoUrls.get(i), this.itemList.get(i));
        }
        this.pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the URL at position from the stored list and rebuilds the pages and dots from what
     * is left.
     */
    public void delete(int position) {
        this.photos.remove(position);
        setShowImage(this.photos);
    }

    /**
     * Full-size, centre-cropped view used as one pager page.
     */
    private ImageView getImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Each dot gets weight 1, so dots share the dot row's width equally.
     */
    private ImageView getDotImageView(Context context) {
        ImageView imageView = new ImageView(context);
        context.getResources().getDimensionPixelSize(R.dimen.dot_view_size);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Resets every dot to the normal image, then marks the dot at position as selected. Position
     * must be a valid index whenever dots exist; with no dots nothing is marked.
     */
    final void highlightDot(int position) {
        for (ImageView imageView : this.dotList) {
            imageView.setImageResource(R.drawable.dot_normal);
        }
        if (this.dotList.size() != 0) {
            this.dotList.get(position).setImageResource(R.drawable.dot_selected);
        }
        // A single dot is hidden, since one page needs no indicator.
        if (this.dotList.size() == 1) {
            this.dotList.get(0).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds viewpagerSize dots to dotList, then puts the first viewpagerSize entries into the
     * dot_group container after clearing it.
     */
    private void initDotView(int viewpagerSize) {
        for (int i = 0; i < viewpagerSize; i++) {
            this.dotList.add(getDotImageView(getContext()));
        }
        LinearLayout dotGroup = (LinearLayout) this.rootView.findViewById(R.id.dot_group);
        dotGroup.removeAllViews();
        for (int i = 0; i < viewpagerSize; i++) {
            dotGroup.addView(this.dotList.get(i));
        }
        // With 0 or 1 pages the whole dot row is hidden, but it still occupies its space
        // (INVISIBLE, not GONE).
        if (viewpagerSize < 2) {
            dotGroup.setVisibility(View.INVISIBLE);
        } else {
            dotGroup.setVisibility(View.VISIBLE);
        }
        // Setting new data shows the first dot as selected.
        highlightDot(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting here, and cancelling on detach, limits paging to the time the view is on
        // screen.
        loopRollViewPager();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.timer.cancel();
    }

    // Advances the pager every 4 seconds while the view is attached, wrapping back to the first
    // page
    private void loopRollViewPager() {
        this.timer = new Timer();
        // The TimerTask runs on the Timer's own thread, so the page change is posted to the
        // ViewPager's UI thread.
        this.timer.schedule(new TimerTask() {
            public void run() {
                PagerCombinedView.this.viewPager.post(new Runnable() {
                    public void run() {
                        // Wraps after the last page: with 3 pages, current item 2 gives index 3,
                        // which is >= 3, so the pager goes back to 0. With no photos the limit is
                        // 0, so it always targets 0.
                        int index = PagerCombinedView.this.viewPager.getCurrentItem() + 1;
                        if (index >= Math.min(PagerCombinedView.this.MAX_NUM, PagerCombinedView.this.photos.size())) {
                            index = 0;
                        }
                        PagerCombinedView.this.viewPager.setCurrentItem(index, true);
                    }
                });
            }
        }, 0, 4000);
    }
}
