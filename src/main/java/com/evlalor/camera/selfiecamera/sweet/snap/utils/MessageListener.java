/*
 * Returning true stops MessageDeliverHelper from offering the message to later listeners.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

public interface MessageListener {
    public boolean onMessage(TaggedMessage message);
}
