/*
 * Request body with an organization id. The constructor sets open to 1 for every instance it
 * builds.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyDomainentity {

    public Long orgId;
    public Integer open;

    public ReqBodyDomainentity(Long orgId) {
        this.orgId = orgId;
        this.open = 1;
    }
}
