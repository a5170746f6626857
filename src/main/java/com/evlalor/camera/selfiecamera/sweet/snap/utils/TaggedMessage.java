/*
 * Pairs a MessageDeliverHelper.MessageTag with an arbitrary payload in public, mutable fields.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

public class TaggedMessage {

    public TaggedMessage(MessageDeliverHelper.MessageTag tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    public MessageDeliverHelper.MessageTag tag;
    public Object payload;
}
