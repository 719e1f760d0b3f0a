/*
 * Holds one item's data: a name with either an int imgSrc or a modelTag, plus flags, a number,
 * optional content text and an optional opan callback. The constructors fill different subsets, so
 * fields a constructor skips stay at null, 0 or false.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class FunctionBean {
    private String name;
    private String modelTag;
    private boolean show;
    /**
     * Starts at -1 so an item whose status was never set differs from one explicitly set to 0.
     */
    private int status = -1;
    private int imgSrc;
    /**
     * Boxed Integer, so id stays null until setId is called.
     */
    private Integer id;
    private boolean top;
    private double num;
    private String content;
    private opanListenerr mOpanListenerr;

    public FunctionBean(String name, int imgSrc) {
        this.name = name;
        this.imgSrc = imgSrc;
    }

    public FunctionBean(String name, int imgSrc, String content) {
        // Chains to the two-argument constructor, then sets content.
        this(name, imgSrc);
        this.content = content;
    }

    public FunctionBean(String name, String modelTag) {
        this.name = name;
        this.modelTag = modelTag;
    }

    public opanListenerr getmOpanListenerr() {
        return mOpanListenerr;
    }

    public void setmOpanListenerr(opanListenerr mOpanListenerr) {
        this.mOpanListenerr = mOpanListenerr;
    }

    /**
     * One-method callback; this class only stores it and never calls opan, so callers must check
     * for null first.
     */
    public interface opanListenerr {
        void opan();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModelTag() {
        return modelTag;
    }

    public void setModelTag(String modelTag) {
        this.modelTag = modelTag;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
