// Stand-in for XPush's XPushMsg (push SDK, not served): a push payload the app's push code passes along,
// with the title and content the push service delivered.
package com.xuexiang.xpush.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class XPushMsg implements Parcelable {
    private final String title;
    private final String content;

    public XPushMsg(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public static final Creator<XPushMsg> CREATOR = new Creator<XPushMsg>() {
        @Override
        public XPushMsg createFromParcel(Parcel in) {
            return new XPushMsg(in.readString(), in.readString());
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
        dest.writeString(title);
        dest.writeString(content);
    }
}
