/*
 * Holds app-wide values in one instance created when the class loads and reached through
 * getInstance: a growing list of strings, a tag, a BaseFilter, an arbitrary object, a timestamp
 * and two boolean flags. Callers store values with the setters or addItem and read them back
 * elsewhere. Nothing here clears or resets them, so each value lasts until it is overwritten.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;

import java.util.ArrayList;
import java.util.List;

public class AppState {

    private List<String> items;

    private String tag;

    private BaseFilter bean;

    private Object data;

    /**
     * Stays 0 until setTime is called.
     */
    private long time = 0;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    private boolean ready = false;

    public static AppState getInstance() {
        return instance;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    private boolean flag = false;

    /**
     * The constructor is private, so this is the only instance.
     */
    private static AppState instance = new AppState();

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BaseFilter getBean() {
        return bean;
    }

    public void setBean(BaseFilter bean) {
        this.bean = bean;
    }

    private AppState() {
        items = new ArrayList<>();
        // The tag starts as MainActivity's simple class name until setTag replaces it.
        tag = MainActivity.class.getSimpleName();
    }


    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {

        return time;
    }


    public void addItem(String url) {
        items.add(url);
    }

    /**
     * Returns the list itself, so a caller's changes to it change the shared state.
     */
    public List<String> getItems() {
        return items;
    }

}
