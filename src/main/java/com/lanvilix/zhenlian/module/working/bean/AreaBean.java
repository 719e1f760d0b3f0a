/*
 * Models a three-level tree of labelled entries: AreaBean holds ChildrenBeanX items, which hold
 * ChildrenBean leaves, each with a label and an int value. Every level returns its label from
 * toString, so any widget that shows an object's toString displays the label directly.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class AreaBean {
    /**
     * Null until set, so code walking the tree has to check it before iterating.
     */
    private List<ChildrenBeanX> children;
    private String label;
    /**
     * Numeric value paired with the label; as an int it is 0 until set.
     */
    private int value;

    @Override
    public String toString() {
        return label;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Middle level with the same label, value and children as the root, its children being the
     * leaf type.
     */
    public static class ChildrenBeanX {
        private List<ChildrenBean> children;
        private int value;
        private String label;

        @Override
        public String toString() {
            return label;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Leaf level with no children.
         */
        public static class ChildrenBean {
            private int value;
            private String label;

            @Override
            public String toString() {
                return label;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }
}
