/*
 * Keeps a process-wide list of activities in the order they were added, so callers can finish them
 * together. finishAll finishes every listed activity and empties the list.
 * finishAllKeepingFilterStore does the same, except that a FilterStoreActivity in the oldest
 * position survives and stays registered.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.app.Activity;

import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.FilterStoreActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance(){
        return instance == null ? new ActivityStack(): instance;
    }

    private List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    /**
     * There is no duplicate check: adding the same activity twice lists it twice, and
     * removeActivity drops only one copy.
     */
    public void addActivity(Activity activity){
        if(activities != null)
            activities.add(activity);
    }

    public void removeActivity(Activity activity){
        if(activities != null && activities.size() != 0)
            activities.remove(activity);
    }

    public void finishAll(){
        if(activities != null && activities.size() != 0){
            for(Activity activity : activities){
                activity.finish();
            }
            activities.clear();
        }
    }

    public void finishAllKeepingFilterStore(){
        if(activities == null)
            return;
        if(activities.size() != 0){
            Activity oldest = activities.get(0);
            if(oldest instanceof FilterStoreActivity){
                activities.remove(oldest);
                finishAll();
                activities.add(oldest);
            } else {
                finishAll();
            }
        }
    }
}
