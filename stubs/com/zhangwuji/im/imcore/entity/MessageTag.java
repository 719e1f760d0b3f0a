// Stand-in for the IM SDK's MessageTag (private SDK, not served): names the tag of a custom message and its content class.
package com.zhangwuji.im.imcore.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    Class<? extends IMessage> messageContent() default IMessage.class;
}
