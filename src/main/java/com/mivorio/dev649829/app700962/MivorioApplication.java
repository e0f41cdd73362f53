/*
 * Application class that installs multidex, then in onCreate caches resources and the application
 * context in static fields and starts ads, components and analytics.
 */
package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.content.res.Resources;

public class MivorioApplication extends AirBopApplication {

    private static Resources resources;
    private static Context appContext;
    private com.squareup.leakcanary.RefWatcher memoryWatcher;

    protected void attachBaseContext(Context ctx) {
        super.attachBaseContext(ctx);
        // Runs before onCreate so that classes in secondary dex files can load.
        android.support.multidex.MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        // Leak watching is switched off by using the disabled watcher.
        memoryWatcher = com.squareup.leakcanary.RefWatcher.DISABLED;
        // The static getters return null until this runs.
        resources = getResources();
        appContext = getApplicationContext();
        AppComponents c = AppComponents.Holder.INSTANCE;
        // Ads are initialised after the component holder is touched above.
        AdManager.init(this);
        Analytics a = Analytics.Holder.INSTANCE;
    }

    public static Resources getAppResources() {
        return resources;
    }

    static Context getAppContext() {
        return appContext;
    }
}
