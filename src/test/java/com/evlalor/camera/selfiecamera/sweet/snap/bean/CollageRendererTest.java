/*
 * Checks that CollageRenderer can draw a pane whose state carries only JPEG bytes: a flat-coloured
 * bitmap is encoded to JPEG and handed to a single pane with a null bitmap. The centre pixel of
 * the rendered collage must then match the original colour.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageRendererTest {

    /**
     * A pane shot with the shutter sound on holds the camera's JPEG and no bitmap.
     */
    @Test
    public void paneHoldingOnlyJpegDataIsDrawnInItsColour() {
        Bitmap plain = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG loss small, and the asserts below still allow a difference of
        // up to 4 per channel because JPEG is lossy.
        plain.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        PhotoPane pane = new PhotoPane(1, 0, 0, 1, 1);
        CollageRenderer collage = new CollageRenderer(new PhotoPaneRoot(1, pane));
        // The bitmap argument is null, so the renderer has to decode the JPEG bytes passed as the
        // last argument.
        collage.putPaneState(pane, null, new RectF(), 0, 0, false, false, jpeg.toByteArray());

        Bitmap rendered = collage.renderCollage(RuntimeEnvironment.getApplication());

        int pixel = rendered.getPixel(rendered.getWidth() / 2, rendered.getHeight() / 2);
        assertEquals(30, Color.red(pixel), 4);
        assertEquals(120, Color.green(pixel), 4);
        assertEquals(200, Color.blue(pixel), 4);
    }
}
