/*
 * Finish action that AppInitializer gives to its ParallelTaskRunner; run posts a COLLAGE_INIT_DOWN
 * message with a null payload through MessageDeliverHelper.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

class InitDownTask implements Runnable {
    final AppInitializer appInitializer;

    InitDownTask(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    public void run() {
        MessageDeliverHelper.getInstance().deliver(new TaggedMessage(MessageDeliverHelper.MessageTag.COLLAGE_INIT_DOWN, null));
    }
}
