package com.mivorio.dev649829.app700962;

import android.app.Application;

/**
 * Stand-in for the push service's application base class, which is not rebuilt here: a plain
 * Application that registers for no push messages.
 */
public class AirBopApplication extends Application {
}
