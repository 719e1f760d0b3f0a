// Stand-in for XPush's XPushCommand (push SDK, not served): a push payload the app's push code passes along,
// here a command's type (2000 registers) and its content (for a registration, the device's client id).
package com.xuexiang.xpush.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class XPushCommand implements Parcelable {
    private final int type;
    private final String content;

    public XPushCommand(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public static final Creator<XPushCommand> CREATOR = new Creator<XPushCommand>() {
        @Override
        public XPushCommand createFromParcel(Parcel in) {
            return new XPushCommand(in.readInt(), in.readString());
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
        dest.writeInt(type);
        dest.writeString(content);
    }
}
