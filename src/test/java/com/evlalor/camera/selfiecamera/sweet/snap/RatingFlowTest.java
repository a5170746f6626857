package com.evlalor.camera.selfiecamera.sweet.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.controller.RatingUsController;
import com.evlalor.camera.selfiecamera.sweet.snap.dialogs.FeedbackDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.dialogs.RateUsDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.dialogs.RatingDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app starts are counted, and once the popup is due, 5 stars lead to the store page and
 * fewer lead to the feedback mail.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingFlowTest {
    private SelfieApplication app;
    private RatingUsController controller;

    @Before
    public void setUp() {
        app = (SelfieApplication) RuntimeEnvironment.getApplication();
        // Drops whatever an earlier test left loaded, then starts from no stored state.
        controller = RatingUsController.getInstance();
        controller.save();
        ApplicationPreference.getPref().edit().clear().commit();
    }

    /**
     * Two starts, with five filter downloads on the first one, are not enough for the popup.
     */
    private void startTwiceWithDownloads() {
        for (int i = 1; i <= 2; i++) {
            controller.recordAppStart(app);
            if (i == 1) {
                controller.getPopupControlStruct().downloadFilterTime = 5;
            }
            assertFalse(controller.shouldShowPopup());
            controller.save();
        }
    }

    private Dialog showRatingAndTapStar(int star) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RatingDialog rating = new RatingDialog(activity);
        rating.show();
        rating.findViewById(app.getResources().getIdentifier("rating_star_" + star, "id", app.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        startTwiceWithDownloads();
        controller.recordAppStart(app);
        assertTrue(controller.shouldShowPopup());
        Dialog next = showRatingAndTapStar(5);
        assertTrue(next instanceof RateUsDialog);

        next.findViewById(R.id.rate_store).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // Rated is kept, so the popup does not come back.
        controller.save();
        controller.recordAppStart(app);
        assertFalse(controller.shouldShowPopup());
    }

    @Test
    public void fewerStarsOpenTheFeedbackMailAndTheNextStartShowsNoPopup() {
        // The third start is the camera screen's, which shows the popup once it is due.
        startTwiceWithDownloads();
        CameraScreenTest.addCamerasGrantAndStart();
        ActivityController<MainActivity> camera = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog);

        // A tap on the fourth star selects stars 1 to 4 only.
        rating.findViewById(R.id.rating_star_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int star = 1; star <= 5; star++) {
            ImageView image = (ImageView) rating.findViewById(app.getResources().getIdentifier("rating_star_" + star, "id", app.getPackageName()));
            int expected = star <= 4 ? R.drawable.radio_button_select : R.drawable.radio_button_unselect;
            assertEquals(expected, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue(next instanceof FeedbackDialog);

        next.findViewById(R.id.rate_feedback).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(app.getString(R.string.where_mail), mail.getData().getSchemeSpecificPart());

        // The camera screen saves the count when it closes; the next start shows no popup.
        camera.pause().stop().destroy();
        controller.recordAppStart(app);
        assertFalse(controller.shouldShowPopup());
    }
}
