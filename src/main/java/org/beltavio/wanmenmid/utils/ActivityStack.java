/*
 * Lazily created single holder that collects pushed activities and later finishes them all in
 * reverse push order.
 */
package org.beltavio.wanmenmid.utils;

import java.util.Stack;

import org.beltavio.wanmenmid.BaseActivity;

/**
 * Keeps pushed activities so destroyAll can finish them, most recently pushed first.
 */
public class ActivityStack {

    Stack<BaseActivity> activities = new Stack<>();
    private static ActivityStack activityStack;

    private ActivityStack(){}

    public static ActivityStack getInstance(){
        if(activityStack == null) activityStack = new ActivityStack();
        return activityStack;
    }

    public void pushOne(BaseActivity activity){
        activities.push(activity);
    }

    public void destroyAll(){
        // Each pop removes before finishing, so the stack ends empty; an activity pushed twice is
        // finished twice.
        while (activities.size()>0)
            activities.pop().finish();
    }
}
