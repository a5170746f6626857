/*
 * Process-wide listener registry: listeners join through addListener, and deliver offers a message
 * to them in registration order. The singleton is created lazily with double-checked locking on
 * the volatile field.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import java.util.ArrayList;
import java.util.List;

public class MessageDeliverHelper {
    private static volatile MessageDeliverHelper instance;

    private List<MessageListener> listeners = new ArrayList<>();

    public static MessageDeliverHelper getInstance(){
        if(instance == null){
            synchronized(MessageDeliverHelper.class){
                if(instance == null){
                    instance = new MessageDeliverHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(MessageListener listener){
        listeners.add(listener);
    }

    public synchronized void removeListener(MessageListener listener){
        listeners.remove(listener);
    }

    /**
     * Because of the short-circuit ||, once one listener returns true the later listeners are not
     * called. All methods share the instance lock, so registration changes wait while another
     * thread is delivering.
     */
    public synchronized boolean deliver(TaggedMessage message){
        boolean handled = false;
        for(MessageListener listener : listeners){
            handled = handled || listener.onMessage(message);
        }
        return handled;
    }

    public enum MessageTag {
        BACK_PRESSED,
        SELECTED_PIC_CLEAR,
        CLOSE_APP,
        UPDATE_PHOTO_SET, GALLERY_SELECTED,
        DOWNLOAD_PROCESS,
        COLLAGE_INIT_DOWN,
        DOWNLOAD_FILTER_CNANGE,
        USE_FILTER
    }
}
