/*
 * Models a three-level tree: a DepartmentalBean holds ChildrenBeanX entries, each ChildrenBeanX
 * holds ChildrenBean entries, and ChildrenBean has no children field, so depth stops at three. All
 * three levels share id, orgId, dptPositionsName, dptPositionsNameExt and parentId, and the two
 * lower levels add remark. Each toString returns dptPositionsName, so any list or picker that
 * displays objects through toString shows the name. Nothing walks or validates the tree, and
 * children lists are null until set.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class DepartmentalBean {
    private List<ChildrenBeanX> children;
    /**
     * id is an Integer and can be null, while orgId and parentId are ints that read as 0 when
     * unset. Code that unboxes getId() into an int throws NullPointerException when id is null.
     */
    private Integer id;
    private int orgId;
    private String dptPositionsName;
    private String dptPositionsNameExt;
    private int parentId;

    /**
     * Returns dptPositionsName as is, so a node whose name was never set gives null.
     */
    @Override
    public String toString() {
        return dptPositionsName;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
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

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Middle level of the tree. As a static nested class it needs no enclosing DepartmentalBean
     * instance, and it adds remark, which the top level lacks.
     */
    public static class ChildrenBeanX {
        /**
         * Holds the leaf level. A ChildrenBean cannot hold further children, so a fourth level has
         * no place in this model.
         */
        private List<ChildrenBean> children;
        private Integer id;
        private int orgId;
        private String dptPositionsName;
        private String dptPositionsNameExt;
        private int parentId;
        private String remark;

        @Override
        public String toString() {
            return dptPositionsName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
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

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Leaf level: the same identifying fields as the levels above plus remark, but no children
         * list.
         */
        public static class ChildrenBean {
            private Integer id;
            private int orgId;
            private String dptPositionsName;
            private String dptPositionsNameExt;
            private int parentId;
            private String remark;

            /**
             * Like the two outer toString methods, this gives the bare dptPositionsName. All three
             * levels therefore display alike, and two nodes with the same name cannot be told
             * apart by their text.
             */
            @Override
            public String toString() {
                return dptPositionsName;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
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

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
