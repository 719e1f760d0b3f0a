// Stand-in for XPush's CustomMessage (push SDK, not served): a push payload the app's push code passes along.
package com.xuexiang.xpush.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomMessage implements Parcelable {
    /**
     * Writes no fields and reads none back, unlike XPush's CustomMessage, which parcels its data.
     */
    public static final Creator<CustomMessage> CREATOR = new Creator<CustomMessage>() {
        @Override
        public CustomMessage createFromParcel(Parcel in) {
            return new CustomMessage();
        }

        @Override
        public CustomMessage[] newArray(int size) {
            return new CustomMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a parcel round trip gives an empty message, unlike XPush's, which parcels
     * its data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
