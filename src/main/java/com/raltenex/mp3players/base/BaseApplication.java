/*
 * Holds, in one static field, the context of whichever screen last set it, for code that has no
 * context of its own.
 */
package com.raltenex.mp3players.base;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. The screens set the current context when they are created and clear it
 * (null) when they are destroyed.
 */
public class BaseApplication extends Application {

    public static Context currentContext;

    public static void setCurrentContext(Context context) {
        currentContext = context;
    }
}
