// Stand-in for the IM SDK's JsonMananger (private SDK, not served): JSON contents of tagged messages to beans and back.
package com.zhangwuji.im.server.utils.json;

import com.alibaba.fastjson.JSON;

public class JsonMananger {
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static String beanToJson(Object bean) {
        return JSON.toJSONString(bean);
    }
}
