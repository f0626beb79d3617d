/*
 * Holds one process-wide Context: the setter keeps the application context, or the given context
 * when there is none, and the getter returns null until the setter has run.
 */
package com.norrinor.library.global;

import android.content.Context;

/**
 * 全局ApplicationContext
 */
public class CommonGlobal {

    private static Context sContext;

    public static void setApplicationContext(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
