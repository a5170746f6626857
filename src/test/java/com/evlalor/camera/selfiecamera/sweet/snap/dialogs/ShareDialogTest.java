/*
 * Drives ShareDialog's buttons inside a bare Robolectric activity and reads each intent it starts
 * from the host's shadow. Each of the four app buttons must send the photo's file URI to its own
 * package. The more button sends the photo with no package, so any app can take it, and the last
 * button opens a store page.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void buttonsShareThePhoto() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadowHost = shadowOf(host);
        File photo = File.createTempFile("photo", ".jpg");
        // The temp file only supplies a path; the dialog is expected to share that path as a file
        // URI.
        ShareDialog dialog = new ShareDialog(host).setPhotoPath(photo.getPath()).setAdLocation(2);
        dialog.show();

        // packages and buttons are parallel arrays: index i pairs a button with the package its
        // intent must target.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", "com.twitter.android"};
        int[] buttons = {R.id.share_facebook, R.id.share_instagram, R.id.share_whatapp, R.id.share_twitter};
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against the one intent it started.
            Intent intent = shadowHost.getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals(packages[i], intent.getPackage());
            assertEquals(Uri.fromFile(photo), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        dialog.findViewById(R.id.share_more).performClick();
        Intent any = shadowHost.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, any.getAction());
        assertNull(any.getPackage());
        assertEquals(Uri.fromFile(photo), any.getParcelableExtra(Intent.EXTRA_STREAM));

        // LiveChat is not installed, so its store page opens.
        dialog.findViewById(R.id.share_livechat).performClick();
        Intent store = shadowHost.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.nordetix.livechat", store.getDataString());
    }
}
