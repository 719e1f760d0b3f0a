/*
 * Holds an id, manufacturerOrgId and orgName plus a typeList of nested entries, each an Integer id
 * with a typeName. Both classes override toString to return only that name field, so anything that
 * renders them through toString shows just the name, and an unset name makes toString return null.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class PlatformManufacturerInfo {
    private List<TypeListBean> typeList;
    /**
     * Long wrappers, so both ids stay null until set rather than defaulting to 0.
     */
    private Long id;
    private Long manufacturerOrgId;
    private String orgName;

    @Override
    public String toString() {
        return orgName;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getManufacturerOrgId() {
        return manufacturerOrgId;
    }

    public void setManufacturerOrgId(Long manufacturerOrgId) {
        this.manufacturerOrgId = manufacturerOrgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public static class TypeListBean {
        private Integer id;
        private String typeName;

        @Override
        public String toString() {
            return typeName;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
