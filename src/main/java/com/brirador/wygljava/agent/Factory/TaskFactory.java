package com.brirador.wygljava.agent.Factory;

import android.content.Context;

import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

/**
 * Picks the task for a request: the server while online, the local store after an offline
 * log-in.
 */
public class TaskFactory {
    public ITask mTask;

    public TaskFactory(Context context, HttpTask httpTask, HttpTask.HttpTaskImplements httpTaskImplements, String apiCode) {
        if (LocalStoreSingleton.IsOnline) {
            mTask = httpTask;
        } else {
            mTask = new LocalTask(context, httpTaskImplements);
        }
    }
}
