/*
 * Keeps one process-wide list of live activities, filled by push and emptied by remove, so
 * finishAll can finish every listed activity at once.
 */
package com.lordevan.zshysdk.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    private static Stack<Activity> activities;

    private ActivityStack(){

    }
    public static ActivityStack getInstance(){
        if(instance == null){
            instance = new ActivityStack();
        }
        return instance;
    }


    public void push(Activity activity){
        // The list is created on the first push, so push must come before any call to remove or
        // finishAll.
        if(activities == null){
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }

    public void remove(Activity activity){
        activities.remove(activity);
    }

    public void finishAll(){
        for(Activity activity:activities){
            activity.finish();
        }
        activities.clear();
    }
}
