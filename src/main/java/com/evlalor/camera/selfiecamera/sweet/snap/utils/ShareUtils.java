package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

import java.io.ByteArrayOutputStream;

public class ShareUtils {

    /**
     * A null or empty packageName leaves the choice of target to the system. Any failure, such as
     * no matching activity, is rethrown as a bare Exception with no message or cause.
     */
    public static void shareImageToPackage(Context context, String packageName, Uri uri, String shareDes) throws Exception {
        Intent intent = new Intent();
        try {
            if(!TextUtils.isEmpty(packageName))
                intent.setPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, shareDes);
            context.startActivity(intent);
        } catch (Exception e){
            throw new Exception();
        }
    }

    /**
     * If no app takes the market: link, startActivity throws and the same details page opens over
     * http instead. A failure there propagates to the caller.
     */
    public static void openAppInMarket(Context context, String appPackage){
        StringBuilder sb = new StringBuilder();
        sb.append("market://details?id=").append(appPackage);
        Uri uri = Uri.parse(sb.toString());
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appPackage));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void shareImage(Context context, Uri uri, String shareDes) throws Exception {

        shareImageToPackage(context, null, uri, shareDes);
    }

    /**
     * Branches on SelfieApplication.isInitialized(): when true it passes the Uri's path to
     * shareImageFile, otherwise it shares the Uri to a fixed package.
     */
    public static void shareBitmapImage(Context context, Bitmap bitmap, Uri uri,  String shareDes, boolean show) throws Exception {
        if(SelfieApplication.getInstance().isInitialized()){
            shareImageFile(context, bitmap, uri.getPath(), shareDes, show);
        } else {
            shareImageToPackage(context, "com.tencent.mm", uri, shareDes);
        }
    }

    public static void shareImageFile(Context context, Bitmap bitmap, String path, String shareDes, boolean show) {

    }

    private static byte[] getThumbnailBytes(Bitmap bitmap){
        bitmap = scaleBitmap(bitmap, 100, 100);
        return bitmapToPngBytes(bitmap, true);
    }

    private static String appendTimestamp(String id){
        return id == null ? String.valueOf(System.currentTimeMillis()) : id + System.currentTimeMillis();
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height){
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The quality value 100 is ignored because PNG is lossless. With release true, the bitmap is
     * recycled in finally after its bytes are taken, so the caller must not use it again.
     */
    public static byte[] bitmapToPngBytes(Bitmap b, boolean release){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(release) b.recycle();
        }
        return bytes;
    }
}
