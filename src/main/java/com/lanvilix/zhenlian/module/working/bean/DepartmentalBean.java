package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

/**
 * A department of the organisation tree (load_tree), with two levels of sub-departments; shown by
 * its name.
 */
public class DepartmentalBean {
    private Integer id;
    private Integer orgId;
    private Integer parentId;
    private String dptPositionsName;
    private String dptPositionsNameExt;
    private List<ChildrenBeanX> children;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getDptPositionsName() {
        return dptPositionsName;
    }

    public void setDptPositionsName(String dptPositionsName) {
        this.dptPositionsName = dptPositionsName;
    }

    public String getDptPositionsNameExt() {
        return dptPositionsNameExt;
    }

    public void setDptPositionsNameExt(String dptPositionsNameExt) {
        this.dptPositionsNameExt = dptPositionsNameExt;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        return dptPositionsName;
    }

    public static class ChildrenBeanX {
        private Integer id;
        private Integer orgId;
        private Integer parentId;
        private String dptPositionsName;
        private String dptPositionsNameExt;
        private String remark;
        private List<ChildrenBean> children;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getOrgId() {
            return orgId;
        }

        public void setOrgId(Integer orgId) {
            this.orgId = orgId;
        }

        public Integer getParentId() {
            return parentId;
        }

        public void setParentId(Integer parentId) {
            this.parentId = parentId;
        }

        public String getDptPositionsName() {
            return dptPositionsName;
        }

        public void setDptPositionsName(String dptPositionsName) {
            this.dptPositionsName = dptPositionsName;
        }

        public String getDptPositionsNameExt() {
            return dptPositionsNameExt;
        }

        public void setDptPositionsNameExt(String dptPositionsNameExt) {
            this.dptPositionsNameExt = dptPositionsNameExt;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        @Override
        public String toString() {
            return dptPositionsName;
        }

        public static class ChildrenBean {
            private Integer id;
            private Integer orgId;
            private Integer parentId;
            private String dptPositionsName;
            private String dptPositionsNameExt;
            private String remark;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getOrgId() {
                return orgId;
            }

            public void setOrgId(Integer orgId) {
                this.orgId = orgId;
            }

            public Integer getParentId() {
                return parentId;
            }

            public void setParentId(Integer parentId) {
                this.parentId = parentId;
            }

            public String getDptPositionsName() {
                return dptPositionsName;
            }

            public void setDptPositionsName(String dptPositionsName) {
                this.dptPositionsName = dptPositionsName;
            }

            public String getDptPositionsNameExt() {
                return dptPositionsNameExt;
            }

            public void setDptPositionsNameExt(String dptPositionsNameExt) {
                this.dptPositionsNameExt = dptPositionsNameExt;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            @Override
            public String toString() {
                return dptPositionsName;
            }
        }
    }
}
