/*
 * Parcelable with no state: writing stores nothing and reading yields a new empty instance, so it
 * can be passed in bundles and intents.
 */
package com.mivorio.dev649829.app700962;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    @Override
    public final int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
    }

    private AudioItem() {

    }

    public final static Parcelable.Creator<AudioItem> CREATOR =
        new Parcelable.Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
