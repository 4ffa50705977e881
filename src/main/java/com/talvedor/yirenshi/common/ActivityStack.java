/*
 * Keeps a process-wide registry of open activities keyed by caller-chosen string ids, so one
 * screen can look up or finish others. getInstance builds the single instance lazily under a class
 * lock. The other methods use the shared HashMap without locking, and the finish methods close
 * entries through finishActivity before dropping them from the map.
 */
package com.talvedor.yirenshi.common;

import android.app.Activity;

import java.util.HashMap;
import java.util.Set;

/**
 * 需求概述:Activity集合，用来存储Activity<br/>
 */
public class ActivityStack {

    private static ActivityStack instance = null;
    private HashMap<String, Activity> activities = null;

    private ActivityStack() {
        activities = new HashMap<String, Activity>();
    }

    public synchronized static ActivityStack getInstance() {
        if (null == instance) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * getActivity(返回指定id的Activity)<br/>
     *
     * @param id key id
     */
    public Activity getActivity(String id) {
        return activities.get(id);
    }

    /**
     * Replacing an existing id returns the previous activity without finishing it.
     */
    public Activity putActivity(String id, Activity activity) {
        return activities.put(id, activity);
    }

    public boolean containsActivity(Activity activity){
       return activities.containsValue(activity);
    }

    /**
     * Null and already-finishing activities are skipped, so the result of a failed lookup can be
     * passed straight in.
     */
    public final void finishActivity(Activity activity){
        if (activity!=null && !activity.isFinishing()){
            activity.finish();
        }
    }

    public boolean isEmpty(){
        return activities.isEmpty();
    }

    public boolean containsKey(String id){
        return activities.containsKey(id);
    }

    /**
     * 得到activity的大小
     */
    public int size(){
        return activities.size();
    }

    /**
     * 关闭除了当前activity之外的其他的activities<br/>
     */
    public void finishAllExcept(String id){
        Set<String> set = activities.keySet();
        // Read before the map is cleared. For an unregistered id this is null, so the map ends
        // with that id mapped to null and size() returns 1.
        Activity currentActivity = activities.get(id);
        for (String str : set) {
            if (!str.equals(id)) {
                finishActivity(activities.get(str));
            }
        }
        // Clearing waits until after the loop, because changing the map while iterating its key
        // set would throw ConcurrentModificationException.
        activities.clear();
        activities.put(id, currentActivity);
    }

    /**
     * 关闭所有activities<br/>
     */
    public void finishAll(){
    	Set<String> set = activities.keySet();
        for (String str : set) {
            finishActivity(activities.get(str));
        }
        activities.clear();
    }

    /**
     * removeActivity(移除并关闭指定Activity)<br/>
     */
    public void removeActivity(String id) {
        finishActivity(activities.remove(id));
    }
}
