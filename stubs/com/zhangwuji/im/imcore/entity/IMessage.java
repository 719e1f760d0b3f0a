// Stand-in for the IM SDK's IMessage (private SDK, not served): base of the JSON contents of tagged messages.
package com.zhangwuji.im.imcore.entity;

import java.io.Serializable;

public class IMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
