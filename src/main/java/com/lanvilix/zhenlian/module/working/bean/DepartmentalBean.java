package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

/**
 * A department (or position) of the organisation's tree, with its sub-departments two levels
 * down. toString gives the name, which the wheel pickers show.
 */
public class DepartmentalBean {
    private int id;
    private long orgId;
    private int parentId;
    private String dptPositionsName;
    private String dptPositionsNameExt;
    private List<ChildrenBeanX> children;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public long getOrgId() { return orgId; }
    public void setOrgId(long orgId) { this.orgId = orgId; }
    public int getParentId() { return parentId; }
    public void setParentId(int parentId) { this.parentId = parentId; }
    public String getDptPositionsName() { return dptPositionsName; }
    public void setDptPositionsName(String dptPositionsName) { this.dptPositionsName = dptPositionsName; }
    public String getDptPositionsNameExt() { return dptPositionsNameExt; }
    public void setDptPositionsNameExt(String dptPositionsNameExt) { this.dptPositionsNameExt = dptPositionsNameExt; }
    public List<ChildrenBeanX> getChildren() { return children; }
    public void setChildren(List<ChildrenBeanX> children) { this.children = children; }

    @Override
    public String toString() {
        return dptPositionsName;
    }

    public static class ChildrenBeanX {
        private int id;
        private long orgId;
        private int parentId;
        private String dptPositionsName;
        private String dptPositionsNameExt;
        private String remark;
        private List<ChildrenBean> children;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public long getOrgId() { return orgId; }
        public void setOrgId(long orgId) { this.orgId = orgId; }
        public int getParentId() { return parentId; }
        public void setParentId(int parentId) { this.parentId = parentId; }
        public String getDptPositionsName() { return dptPositionsName; }
        public void setDptPositionsName(String dptPositionsName) { this.dptPositionsName = dptPositionsName; }
        public String getDptPositionsNameExt() { return dptPositionsNameExt; }
        public void setDptPositionsNameExt(String dptPositionsNameExt) { this.dptPositionsNameExt = dptPositionsNameExt; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public List<ChildrenBean> getChildren() { return children; }
        public void setChildren(List<ChildrenBean> children) { this.children = children; }

        @Override
        public String toString() {
            return dptPositionsName;
        }

        public static class ChildrenBean {
            private int id;
            private long orgId;
            private int parentId;
            private String dptPositionsName;
            private String dptPositionsNameExt;
            private String remark;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public long getOrgId() { return orgId; }
            public void setOrgId(long orgId) { this.orgId = orgId; }
            public int getParentId() { return parentId; }
            public void setParentId(int parentId) { this.parentId = parentId; }
            public String getDptPositionsName() { return dptPositionsName; }
            public void setDptPositionsName(String dptPositionsName) { this.dptPositionsName = dptPositionsName; }
            public String getDptPositionsNameExt() { return dptPositionsNameExt; }
            public void setDptPositionsNameExt(String dptPositionsNameExt) { this.dptPositionsNameExt = dptPositionsNameExt; }
            public String getRemark() { return remark; }
            public void setRemark(String remark) { this.remark = remark; }

            @Override
            public String toString() {
                return dptPositionsName;
            }
        }
    }
}
