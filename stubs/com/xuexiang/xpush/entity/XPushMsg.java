// Stand-in for XPush's XPushMsg (push SDK, not served): a push payload the app's push code passes along.
package com.xuexiang.xpush.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class XPushMsg implements Parcelable {
    public static final Creator<XPushMsg> CREATOR = new Creator<XPushMsg>() {
        @Override
        public XPushMsg createFromParcel(Parcel in) {
            return new XPushMsg();
        }

        @Override
        public XPushMsg[] newArray(int size) {
            return new XPushMsg[size];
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
