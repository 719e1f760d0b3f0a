/*
 * Getter and setter holder for a page of posts plus an integer total. Nothing here checks total
 * against the list size, and list stays null until it is set.
 */
package circledemo.bean;

import java.util.List;

/**
 * One page of circle posts.
 */
public class CircleBean {
    private int total;
    private List<ListCircleItem> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListCircleItem> getList() {
        return list;
    }

    public void setList(List<ListCircleItem> list) {
        this.list = list;
    }
}
