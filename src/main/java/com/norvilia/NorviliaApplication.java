/*
 * Stores the Application in a static field during onCreate so code without a Context can reach it;
 * null before that.
 */
package com.norvilia;

import android.app.Application;

public class NorviliaApplication extends Application {
    private static NorviliaApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static NorviliaApplication getInstance() {
        return instance;
    }
}
