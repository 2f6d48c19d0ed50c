/*
 * The service holds a static reference to itself from onCreate to onDestroy, so screens can reach
 * the running task without binding. onBind returns null, so binding is not offered. onDestroy
 * cancels the Timer, which ends further ticks, before it clears that reference.
 */
package com.gartetro.waghbakri.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gartetro.waghbakri.common.SessionManager;

import java.util.Timer;

/**
 * Background service that posts the documents saved offline. It is started on every sales force
 * automation landing and runs one PendingDocumentTimerTask on a Timer; screens that list pending
 * documents register for its updates through getServiceObject().postOrder.
 */
public class DocumentPostingService extends Service {

    /**
     * The running service, or null while it is not created.
     */
    private static DocumentPostingService mService;

    /**
     * The task that posts one pending document per tick.
     */
    public PendingDocumentTimerTask postOrder;

    private Timer timer;

    /**
     * Returns null before onCreate has run or after onDestroy, so callers must check for null
     * before reading postOrder.
     */
    public static DocumentPostingService getServiceObject() {
        return mService;
    }

    /**
     * Runs once per service instance, so repeated startService calls do not schedule the task
     * again (a TimerTask can be scheduled only once). The first tick comes after one period, which
     * is the session's Timeout in milliseconds.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mService = this;
        postOrder = new PendingDocumentTimerTask(this);
        timer = new Timer();
        timer.schedule(postOrder, SessionManager.getTimeout(), SessionManager.getTimeout());
    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer also drops the task scheduled on it. A later service instance
        // builds a fresh task and Timer in its own onCreate.
        timer.cancel();
        mService = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
