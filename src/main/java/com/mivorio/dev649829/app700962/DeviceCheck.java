package com.mivorio.dev649829.app700962;

final class DeviceCheck {

    static boolean isRestricted() {
        return false;
    }
}
