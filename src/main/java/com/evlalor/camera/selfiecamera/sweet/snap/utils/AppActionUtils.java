/*
 * Static helpers behind the feedback, share, rate and more-apps actions; each one starts an
 * activity or calls into f. Feedback goes through sendFeedbackIfEnabled, then sendFeedbackEmail,
 * which fills the body and subject from the two private builders.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.nordetix.moreapp.a.f;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class AppActionUtils {

    public static void sendFeedbackIfEnabled(Context context) {
        if(context.getResources().getBoolean(R.bool.send_feedback_enable)){
            sendFeedbackEmail(context);
        }
    }

    /**
     * ACTION_SENDTO with a mailto Uri limits the choice to mail handlers. A missing handler shows
     * a toast, because the class-name test matches ActivityNotFoundException exactly. Any other
     * exception is dropped silently.
     */
    public static void sendFeedbackEmail(Context context){
        try {
            Uri uri = Uri.fromParts("mailto", context.getString(R.string.where_mail), null);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody(context));
            intent.putExtra(Intent.EXTRA_SUBJECT, buildFeedbackSubject(context));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            if(e.getClass().getName().equals(ActivityNotFoundException.class.getName())){
                ToastUtils.show(context, R.string.filter_store_action_error, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Returns one comma-separated line of five values in fixed order: f.d(context), the device
     * model, the Android release string, f.f(context) and f.a().
     */
    private static String buildFeedbackBody(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(f.d(context))
                .append(",").append(Build.MODEL)
                .append(",").append(Build.VERSION.RELEASE)
                .append(",").append(f.f(context))
                .append(",").append(f.a());
        return sb.toString();
    }

    /**
     * The subject is the app name, two spaces, then the where_suggestion string.
     */
    private static String buildFeedbackSubject(Context context){
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.app_name))
                .append("  ")
                .append(context.getString(R.string.where_suggestion));
        return sb.toString();
    }

    /**
     * Sends the share text plus a link and the share image, first aimed at the package named by
     * share_pkg. If that start throws, the package is cleared and the system resolves any handler;
     * a failure on this second start is not caught.
     */
    public static void shareApp(Context context){
        Intent intent = new Intent(Intent.ACTION_SEND);
        String shareText = context.getString(R.string.share_app_text);
        StringBuilder sb = new StringBuilder();
        sb.append(shareText).append("http://bit.ly/1dCxlfh");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(AppConfig.shareImageFile));
        try{
            intent.setPackage(context.getString(R.string.share_pkg));
            context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
            intent.setPackage(null);
            context.startActivity(intent);
        }
    }

    /**
     * Sets the commented preference as soon as f.b returns; nothing here checks its outcome.
     */
    public static void rateApp(Context context){
        f.b(context, context.getPackageName());
        ApplicationPreference.setCommented();
    }

    public static void moreApps(Context context){
        f.f(context, "bestmeselfie");
    }
}
