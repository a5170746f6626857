package com.evlalor.camera.selfiecamera.sweet.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.evlalor.camera.selfiecamera.sweet.snap.controller.RatingUsController;
import com.evlalor.camera.selfiecamera.sweet.snap.dialogs.FeedbackDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.dialogs.RateUsDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.dialogs.RatingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 21: the app starts are counted, and once the popup is due, 5 stars lead to the store page and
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
     * Three starts with five filter downloads on the first one; the third start is still open.
     */
    private void startThreeTimesWithDownloads() {
        for (int i = 1; i <= 3; i++) {
            controller.recordAppStart(app);
            if (i == 1) {
                controller.getPopupControlStruct().downloadFilterTime = 5;
            }
            if (i < 3) {
                assertFalse(controller.shouldShowPopup());
                controller.save();
            }
        }
        assertTrue(controller.shouldShowPopup());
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
        startThreeTimesWithDownloads();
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
    public void fewerStarsOpenTheFeedbackMail() {
        startThreeTimesWithDownloads();
        Dialog next = showRatingAndTapStar(3);
        assertTrue(next instanceof FeedbackDialog);

        next.findViewById(R.id.rate_feedback).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(app.getString(R.string.where_mail), mail.getData().getSchemeSpecificPart());
    }
}
