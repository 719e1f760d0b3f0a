package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

/**
 * A province of the area tree (load_all_area), with its cities and their counties; the wheel
 * pickers show each level by its label.
 */
public class AreaBean {
    private Integer value;
    private String label;
    private List<ChildrenBeanX> children;

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        return label;
    }

    public static class ChildrenBeanX {
        private Integer value;
        private String label;
        private List<ChildrenBean> children;

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        @Override
        public String toString() {
            return label;
        }

        public static class ChildrenBean {
            private Integer value;
            private String label;

            public Integer getValue() {
                return value;
            }

            public void setValue(Integer value) {
                this.value = value;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            @Override
            public String toString() {
                return label;
            }
        }
    }
}
