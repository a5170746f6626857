/*
 * Keeps the stickers in a list whose order is the stacking order: the last entry is drawn on top
 * and wins hit tests. Each touch stream starts at ACTION_DOWN by choosing a target, either the
 * delete handle of the selected sticker or the sticker under the finger. It then moves or scales
 * that sticker through its view's translation and scale, and reports to the listener on ACTION_UP.
 * Selection is a flag on each Sticker, kept to at most one by select, and dispatchDraw paints the
 * frame and handle over the children.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of stickers over the picture. One finger drags a sticker, two fingers scale it, and the
 * handle at the top right corner of the selected sticker's frame asks the listener to remove it.
 */
public class StickerView extends FrameLayout {
    /**
     * ACTION_DOWN moves the touched sticker to the end together with bringToFront, so findAt and
     * the screen agree on which sticker is on top.
     */
    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private OnStickerClickListener listener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels. The handle's tap area in inHandle reaches 1.5 times this.
     */
    private final float handleRadius;

    // touch state
    private Sticker active;
    /**
     * Set when a touch starts on the handle. ACTION_UP asks for removal only if the finger is
     * still on the handle, so sliding off cancels.
     */
    private Sticker deleteTarget;
    /**
     * Keeps a plain tap from reporting onStickerChanged.
     */
    private boolean moved;
    private float lastX, lastY;
    /**
     * A startDistance of 0 means no pinch is running, so MOVE drags instead of scaling.
     */
    private float startDistance, startScale;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 this gives a 24px radius and a 36px tap reach.
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.RED);
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeWidth(2 * density);
        crossPaint.setColor(Color.WHITE);
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the image, of bmpW x bmpH pixels, fitted into a w x h area at the centre, and selects it.
     */
    public void addSticker(ImageView imageView, int bmpW, int bmpH, int w, int h) {
        // The smaller ratio keeps the whole image inside w x h: 400x200 into 300x300 gives
        // min(0.75, 1.5) = 0.75, a 300x150 view.
        float scale = Math.min((float) w / bmpW, (float) h / bmpH);
        LayoutParams params = new LayoutParams((int) (bmpW * scale), (int) (bmpH * scale), Gravity.CENTER);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Sticker sticker = new Sticker(imageView);
        // Appended to both the list and the children, so the new sticker is on top in each.
        stickers.add(sticker);
        addView(imageView, params);
        select(sticker);
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void removeSticker(Sticker sticker) {
        // Only a sticker still in the list has its view removed; a repeated call leaves the views
        // alone.
        if (stickers.remove(sticker)) {
            removeView(sticker.view);
        }
        // Clearing active stops a gesture still in progress from moving a removed view.
        if (active == sticker) {
            active = null;
        }
        invalidate();
    }

    /**
     * Hides the selection frame, so that an export draws the stickers alone.
     */
    public void unselectAll() {
        select(null);
    }

    /**
     * With null every flag is cleared.
     */
    private void select(Sticker sticker) {
        for (Sticker s : stickers) {
            s.selected = s == sticker;
        }
        invalidate();
    }

    private Sticker getSelected() {
        for (Sticker s : stickers) {
            if (s.selected) {
                return s;
            }
        }
        return null;
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private Sticker findAt(float x, float y) {
        // Walks from the end so the top one of overlapping stickers is found.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).getBounds().contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Compares squared distances to the top-right corner, so no square root is needed.
     */
    private boolean inHandle(Sticker sticker, float x, float y) {
        RectF bounds = sticker.getBounds();
        float dx = x - bounds.right;
        float dy = y - bounds.top;
        float reach = handleRadius * 1.5f;
        return dx * dx + dy * dy <= reach * reach;
    }

    /**
     * Needs two pointers; callers check getPointerCount first.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the frame and handle lie above every sticker.
        super.dispatchDraw(canvas);
        Sticker selected = getSelected();
        if (selected != null) {
            RectF bounds = selected.getBounds();
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.right, bounds.top, handleRadius, handlePaint);
            float arm = handleRadius / 2;
            // The two lines form an X centred on the corner, each arm half the radius.
            canvas.drawLine(bounds.right - arm, bounds.top - arm, bounds.right + arm, bounds.top + arm, crossPaint);
            canvas.drawLine(bounds.right - arm, bounds.top + arm, bounds.right + arm, bounds.top - arm, crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker selected = getSelected();
                // The handle is tested before any sticker, so a tap on it cannot select a sticker
                // lying under the corner.
                if (selected != null && inHandle(selected, x, y)) {
                    deleteTarget = selected;
                    return true;
                }
                active = findAt(x, y);
                if (active == null) {
                    // A touch outside every sticker goes on to the views below.
                    unselectAll();
                    // Returning false also means no further events of this stream arrive here.
                    return false;
                }
                stickers.remove(active);
                stickers.add(active);
                active.view.bringToFront();
                select(active);
                if (listener != null) {
                    listener.onStickerSelected(active);
                }
                lastX = x;
                lastY = y;
                moved = false;
                startDistance = 0;
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Reading scaleX alone is enough because MOVE always sets X and Y scale to the
                // same value.
                if (active != null && event.getPointerCount() >= 2) {
                    startDistance = distance(event);
                    startScale = active.view.getScaleX();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (active != null) {
                    if (event.getPointerCount() >= 2 && startDistance > 0) {
                        // With startScale 1, fingers 100px apart at the start and 150px now, the
                        // scale is 1.5. The 0.2 floor keeps a sticker from shrinking away.
                        float scale = Math.max(0.2f, startScale * distance(event) / startDistance);
                        active.view.setScaleX(scale);
                        active.view.setScaleY(scale);
                    } else {
                        // Adds the finger's movement since the last event; getX reads pointer
                        // index 0.
                        active.view.setTranslationX(active.view.getTranslationX() + x - lastX);
                        active.view.setTranslationY(active.view.getTranslationY() + y - lastY);
                        lastX = x;
                        lastY = y;
                    }
                    moved = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // Without this reset, the next MOVE would jump by the gap between the two fingers.
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                // Ends the pinch, so MOVE drags again. A new second finger starts a fresh pinch
                // from the current scale.
                startDistance = 0;
                return true;
            case MotionEvent.ACTION_UP:
                if (deleteTarget != null) {
                    // Removal is only requested; the listener calls removeSticker.
                    if (inHandle(deleteTarget, x, y) && listener != null) {
                        listener.onStickerRemoved(deleteTarget);
                    }
                } else if (active != null && moved && listener != null) {
                    listener.onStickerChanged(active);
                }
                deleteTarget = null;
                // Ends the stream; the selection stays.
                active = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel reports nothing to the listener, and the sticker keeps any move already
                // made.
                deleteTarget = null;
                active = null;
                return true;
        }
        // Actions not handled above go to FrameLayout.
        return super.onTouchEvent(event);
    }
}
