/*
 * Forms a tree. Each DrugTypeBean holds an id, a name, a bigIcon, a status and a childs list of
 * the same type, so nesting can go to any depth.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class DrugTypeBean {

    private long id;
    private String name;
    private String bigIcon;
    private int status;
    /**
     * Null unless set, so code that walks the tree must treat both a null list and an empty one as
     * a node with no children.
     */
    private List<DrugTypeBean> childs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DrugTypeBean> getChilds() {
        return childs;
    }

    public void setChilds(List<DrugTypeBean> childs) {
        this.childs = childs;
    }
}
