package com.jalrarix.core.application;

import android.app.Application;

/**
 * The application base that the library's tasks and activities cast their Application to.
 */
public abstract class BaseApplication extends Application {
}
