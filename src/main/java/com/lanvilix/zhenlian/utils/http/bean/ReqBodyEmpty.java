/*
 * Request body whose fields all start null, skipping the UserManager lookup.
 */
package com.lanvilix.zhenlian.utils.http.bean;

public class ReqBodyEmpty extends BaseReqBody {

    public ReqBodyEmpty() {
        super(true);
    }
}
