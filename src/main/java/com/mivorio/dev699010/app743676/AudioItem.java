/*
 * Parcelable that carries no data: writeToParcel writes nothing and CREATOR builds a new empty
 * item, so an item sent through a Parcel comes back as a fresh, empty instance.
 */
package com.mivorio.dev699010.app743676;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item an audio-player event carries.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
