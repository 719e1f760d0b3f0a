/*
 * Mutable holder for one picture-upload item: ids, a name and value, an image and a path, and a
 * mustFill marker. Nothing here reads mustFill. The two-argument constructor sets only itemName
 * and mustFill and leaves every other object field null.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class PicUpTypeBean {

    /**
     * id and itemId are boxed Integer so they can stay null when unset, unlike mustFill, which
     * defaults to 0.
     */
    private Integer id;
    private Integer itemId;
    private String itemName;
    private String itemValue;
    private String itemImg1;
    private String path;
    private int mustFill;

    public PicUpTypeBean() {
    }

    public PicUpTypeBean(String itemName, int mustFill) {
        this.itemName = itemName;
        this.mustFill = mustFill;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemImg1() {
        return itemImg1;
    }

    public void setItemImg1(String itemImg1) {
        this.itemImg1 = itemImg1;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMustFill() {
        return mustFill;
    }

    public void setMustFill(int mustFill) {
        this.mustFill = mustFill;
    }
}
