package com.lanvilix.zhenlian.module.visitsonline.bean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread chat message counts per patient IM id; init loads the counts kept on disk and onSave
 * writes them back.
 */
public class IMUnReadMessageManager {
    private static final String CACHE_KEY = "im_unread_messages";
    private static final IMUnReadMessageManager INSTANCE = new IMUnReadMessageManager();
    private final Map<String, Integer> unReadMessageMap = new HashMap<>();
    private Context context;

    public static IMUnReadMessageManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        unReadMessageMap.clear();
        String json = DiskCache.getInstance(this.context).get(CACHE_KEY);
        if (!TextUtils.isEmpty(json)) {
            unReadMessageMap.putAll(JSON.parseObject(json, new TypeReference<HashMap<String, Integer>>() {
            }));
        }
    }

    public void put(String peerId) {
        Integer count = unReadMessageMap.get(peerId);
        unReadMessageMap.put(peerId, count == null ? 1 : count + 1);
    }

    public Map<String, Integer> getUnReadMessageMap() {
        return unReadMessageMap;
    }

    public void onSave() {
        if (context != null) {
            DiskCache.getInstance(context).put(CACHE_KEY, JSON.toJSONString(unReadMessageMap));
        }
    }
}
