/*
 * Draws the sticker overlay onto a save canvas on the UI thread, then releases the waiting save
 * thread through a latch.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Canvas;

import java.util.concurrent.CountDownLatch;

class DrawViewRunnable implements Runnable
{
    final ImageSaveThread task;
    final Canvas canvas;
    final CountDownLatch latch;
    DrawViewRunnable(ImageSaveThread task, Canvas canvas, CountDownLatch latch)
    {
        this.task = task;
        this.canvas = canvas;
        this.latch = latch;
    }

    @Override
    public void run()
    {
        // Scales the view's on-screen size up to the bitmap size, anchored at the top-left. For
        // example, a 2000-pixel canvas and a 1000-pixel view give a scale of 2.
        canvas.scale(canvas.getWidth()/(float)task.activity.stickerView.getMeasuredWidth(), canvas.getHeight()/(float)task.activity.stickerView.getHeight(),0,0);
        task.activity.stickerView.draw(canvas);
        // Counting down unblocks ImageSaveThread, which awaits this latch before it watermarks and
        // saves.
        latch.countDown();
    }
}
