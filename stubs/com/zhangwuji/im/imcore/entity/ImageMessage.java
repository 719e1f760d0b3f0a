// Stand-in for the IM SDK's ImageMessage (private SDK, not served): a picture sent by its local path and shown by its uploaded URL.
package com.zhangwuji.im.imcore.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;

public class ImageMessage extends Message {
    private String path;
    private String url;
    private int w;
    private int h;
    /** 1: not uploaded, 2: uploading, 3: uploaded, 4: upload failed. */
    private int loadStatus;

    public static String buildUrlJson(String url, int w, int h) {
        JSONObject json = new JSONObject();
        json.put("url", url);
        json.put("w", w);
        json.put("h", h);
        return json.toJSONString();
    }

    public static ImageMessage buildForSend(String path, User loginUser, PeerEntity peerEntity) {
        ImageMessage imageMessage = new ImageMessage();
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        imageMessage.setPath(path);
        imageMessage.setContent(buildUrlJson("", 0, 0));
        imageMessage.setFromId(loginUser.getPeerId());
        imageMessage.setToId(peerEntity.getPeerId());
        imageMessage.setCreated(nowTime);
        imageMessage.setUpdated(nowTime);
        imageMessage.setDisplayType(2);
        imageMessage.setMsgType(1);
        imageMessage.setSessionType(peerEntity.getType());
        imageMessage.setStatus(1);
        imageMessage.setLoadStatus(1);
        imageMessage.buildSessionKey(true);
        return imageMessage;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The uploaded URL, read back from the content when the message came from elsewhere. */
    public String getUrl() {
        if (url == null && getContent() != null) {
            try {
                url = JSON.parseObject(getContent()).getString("url");
            } catch (Exception ignored) {
            }
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        setContent(buildUrlJson(url, w, h));
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }
}
