package com.mivorio.dev649829.app700962;

import android.content.Context;

final class GridUtils {

    static boolean isAutoColumnsEnabled(Context context) {
        return false;
    }

    static int getGridReferenceWidth(Context context) {
        return 0;
    }
}
