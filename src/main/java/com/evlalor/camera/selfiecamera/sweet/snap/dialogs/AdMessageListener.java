/*
 * Updates AdDialog's progress bar and percent label from download-progress messages delivered by
 * the message helper; messages with any other tag are ignored.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

class AdMessageListener implements MessageListener {
    final AdDialog dialog;

    AdMessageListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onMessage(TaggedMessage message) {

        if(message.tag == MessageTag.DOWNLOAD_PROCESS) {
            // For this tag the payload is cast to Integer, so a progress of 42 is shown as "42%".
            int progress = ((Integer) (message.payload));
            dialog.progressBar.setProgress(progress);
            dialog.percentText.setText(progress + "%");
            // Only an exact 100 switches to the finished state, where the percent text is replaced
            // by a string resource.
            if (progress == 100) {
                dialog.progressBar.setVisibility(View.INVISIBLE);
                dialog.percentText.setTextColor(Color.BLACK);
                dialog.percentText.setText(R.string.turn_page_text);
                TextView tipsText = (TextView) dialog.findViewById(R.id.ad_tips);
                tipsText.setVisibility(View.GONE);
            }
        }
        // Always returns false; what the helper does with that result is decided in
        // MessageDeliverHelper.
        return false;
    }
}
