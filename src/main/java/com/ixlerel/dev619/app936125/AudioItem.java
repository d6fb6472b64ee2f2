/*
 * Parcelable type with no state: writeToParcel writes nothing and CREATOR builds a new instance
 * for any parcel, so only the type crosses a Parcel.
 */
package com.ixlerel.dev619.app936125;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public final AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    /**
     * Private, so new instances come only through CREATOR.
     */
    private AudioItem() {
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel out, int flags) {
    }
}
