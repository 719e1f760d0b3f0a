/*
 * Filter body for video lists. Both constructors set status to 1 and sortTag to 0.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.text.TextUtils;

public class ReqBodyVideo {

    public String expertId;
    public Integer sortTag;
    public String type;
    public int status;
    public Integer isRecommend;
    public Integer isCarousel;//是否最新(0否1是)


    public ReqBodyVideo() {
        this.status = 1;
        this.sortTag = 0;
    }

    public ReqBodyVideo(String type) {
        this.status = 1;
        this.sortTag = 0;
        // A null, empty or "0" type selects recommended videos: isRecommend is 1 and type stays
        // null. Any other value, such as "3", sets type to "3" and leaves isRecommend null.
        if (TextUtils.isEmpty(type) || "0".equals(type)) {
            this.isRecommend = 1;
        } else {
            this.type = type;
        }

    }
}
