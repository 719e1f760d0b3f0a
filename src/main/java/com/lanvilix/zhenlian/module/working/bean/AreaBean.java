package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

/**
 * A province of the area tree (value = area id, label = name), holding its cities, which hold
 * their counties. toString gives the label, which the wheel pickers show.
 */
public class AreaBean {
    private int value;
    private String label;
    private List<ChildrenBeanX> children;

    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public List<ChildrenBeanX> getChildren() { return children; }
    public void setChildren(List<ChildrenBeanX> children) { this.children = children; }

    @Override
    public String toString() {
        return label;
    }

    public static class ChildrenBeanX {
        private int value;
        private String label;
        private List<ChildrenBean> children;

        public int getValue() { return value; }
        public void setValue(int value) { this.value = value; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public List<ChildrenBean> getChildren() { return children; }
        public void setChildren(List<ChildrenBean> children) { this.children = children; }

        @Override
        public String toString() {
            return label;
        }

        public static class ChildrenBean {
            private int value;
            private String label;

            public int getValue() { return value; }
            public void setValue(int value) { this.value = value; }
            public String getLabel() { return label; }
            public void setLabel(String label) { this.label = label; }

            @Override
            public String toString() {
                return label;
            }
        }
    }
}
