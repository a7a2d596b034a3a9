/*
 * Parcelable creator that rebuilds ZoomImageView.SavedState through its Parcel constructor and
 * allocates null-filled arrays of the requested size. Each interface method delegates to a public
 * helper with identical behaviour.
 */
package com.briledor.utils;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator<ZoomImageView.SavedState> {
    @Override
    public ZoomImageView.SavedState createFromParcel(Parcel source) {
        return newSavedState(source);
    }

    @Override
    public ZoomImageView.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public ZoomImageView.SavedState newSavedState(Parcel source) {
        return new ZoomImageView.SavedState(source);
    }

    public ZoomImageView.SavedState[] newSavedStateArray(int size) {
        return new ZoomImageView.SavedState[size];
    }
}
