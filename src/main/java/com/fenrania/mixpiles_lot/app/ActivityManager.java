/*
 * Keeps one process-wide stack of open activities so that screens can be finished one at a time,
 * by class, or all together before the process exits. init() must run before getInstance(), which
 * otherwise throws. pushStack appends and logs the stack. endActivity finishes an activity and
 * removes it. finishAll and popClsActivity are built on endActivity, so they keep the stack in
 * step with what they finish.
 */
package com.fenrania.mixpiles_lot.app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityManager {
    private static final String TAG = "ActivityManager";
    private static ActivityManager instance = null;

    /**
     * Throws IllegalStateException until init() has run. In this code BaseApp.onCreate makes that
     * call.
     */
    public static ActivityManager getInstance(){
        if(instance == null)
            throw new IllegalStateException("ActivityManager need init");
        return instance;
    }

    /**
     * Synchronized so that racing first calls create only one instance. Later calls do nothing.
     */
    public synchronized  static void init(){
        if(instance == null)
            instance = new ActivityManager();
    }

    private ActivityManager(){
        stack = new Stack<>();
    }

    /**
     * Static, but it is assigned only in the private constructor, so it is null until init() runs.
     */
    private static Stack<Activity> stack = null;
    public void pushStack(Activity activty){
        stack.add(activty);
        show();
    }

    private void show(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n当前栈内:\n");
        stringBuilder.append("-------------------\n");
        for (Activity stact : stack) {
            stringBuilder.append(stact.getLocalClassName())
            .append("\n");
        }
        stringBuilder.append("-------------------\n");
        Log.i(TAG, stringBuilder.toString());
    }

    /**
     * Does nothing for a null activity or an empty stack. Any exception is logged, and the finally
     * block still logs the stack.
     */
    public void endActivity(Activity activty) {
        try {
            if (activty != null && !stack.isEmpty()) {
                activty.finish();
                stack.remove(activty);
            }
        } catch (Exception ex) {
            Log.e(TAG,"endActivity:"+ ex.getMessage());
        }finally {
            show();
        }
    }

    /**
     * Finishes each activity whose exact class differs from cls. Nothing is removed here, so those
     * entries stay in the stack.
     */
    public void endClass(Class<?> cls){
        for(Activity activty:stack){
            if(!cls.equals(activty.getClass())){
                activty.finish();
            }
        }
    }

    /**
     * The top entry is the most recently pushed activity. Returns null when the stack is empty.
     */
    public Activity currentActivity(){
        Activity activty = null;
        if (!stack.isEmpty()) {
            activty = stack.lastElement();
        }
        return activty;
    }

    /**
     * Each pass ends the current top entry. The loop ends only because endActivity removes that
     * entry and the stack shrinks.
     */
    public void finishAll() {
        while (!stack.isEmpty()) {
            Activity activty = currentActivity();
            endActivity(activty);
        }
    }

    /**
     * Matching uses exact class equality, so subclasses of cls are ended too. Unlike endClass, the
     * ended activities are also removed from the stack.
     */
    public void popClsActivity(Class<?> cls){
        // iterate over a copy, endActivity removes entries from the stack
        for (Activity activity:new ArrayList<>(stack)){
            if (!(activity.getClass().equals(cls))){
                endActivity(activity);
            }

        }
    }

    public void AppExit(Context context) {
        try {
            finishAll();
            System.exit(0);
        } catch (Exception ex) {
            Log.e(TAG,"AppExit:" + ex.getMessage());
        }
    }
}
