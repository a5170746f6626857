// Stand-in for the FaceUnity face beauty and sticker engine (obfuscated singleton com.faceunity.a,
// reached through a()). Nothing is tracked or drawn; the engine keeps the levels and the sticker
// it is given.
package com.faceunity;

import android.content.Context;
import android.text.TextUtils;

public class a {
    private static final a INSTANCE = new a();

    private float skinLevel;
    private float shapeLevel;
    private String sticker;

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    /** Initialises the engine. */
    public synchronized void a(Context context) {
    }

    /** Receives an NV21 preview frame of the given size. */
    public synchronized void a(byte[] nv21, int width, int height) {
    }

    /** Receives the preview size. */
    public synchronized void a(int width, int height) {
    }

    /** Receives the camera's display rotation in degrees. */
    public synchronized void a(int rotation) {
    }

    /** Sets the skin-smoothing level. */
    public synchronized void a(float level) {
        this.skinLevel = level;
    }

    /** The skin-smoothing level. */
    public synchronized float d() {
        return skinLevel;
    }

    /** Sets the face-shape level. */
    public synchronized void b(float level) {
        this.shapeLevel = level;
    }

    /** The face-shape level. */
    public synchronized float e() {
        return shapeLevel;
    }

    /** Loads the sticker at that path; null or empty unloads it. */
    public synchronized void a(String stickerPath) {
        this.sticker = stickerPath;
    }

    /** Whether a sticker is loaded. */
    public synchronized boolean f() {
        return !TextUtils.isEmpty(sticker);
    }
}
