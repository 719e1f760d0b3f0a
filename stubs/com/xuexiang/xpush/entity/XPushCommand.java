// Stand-in for XPush's XPushCommand (push SDK, not served): a push payload the app's push code passes along.
package com.xuexiang.xpush.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class XPushCommand implements Parcelable {
    public static final Creator<XPushCommand> CREATOR = new Creator<XPushCommand>() {
        @Override
        public XPushCommand createFromParcel(Parcel in) {
            return new XPushCommand();
        }

        @Override
        public XPushCommand[] newArray(int size) {
            return new XPushCommand[size];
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
