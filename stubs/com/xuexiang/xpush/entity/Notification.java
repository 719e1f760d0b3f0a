// Stand-in for XPush's Notification (push SDK, not served): a push payload the app's push code passes along.
package com.xuexiang.xpush.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Notification implements Parcelable {
    /**
     * Writes no fields and reads none back, unlike XPush's Notification, which parcels its data.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification();
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a parcel round trip gives an empty notification, unlike XPush's, which
     * parcels its data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
