package com.lanvilix.zhenlian.module.working.bean;

/**
 * One entry of a function grid or list: a name with an icon, a tag (menu code or second line) and
 * an optional action run when the entry is opened.
 */
public class FunctionBean {

    public interface opanListenerr {
        void opan();
    }

    private int id;
    private String name;
    private String modelTag;
    private int imgSrc;
    private String content;
    private int num;
    private int status = -1;
    private boolean show = true;
    private boolean top;
    private opanListenerr mOpanListenerr;

    public FunctionBean() {
    }

    public FunctionBean(String name, int imgSrc) {
        this.name = name;
        this.imgSrc = imgSrc;
    }

    public FunctionBean(String name, String modelTag) {
        this.name = name;
        this.modelTag = modelTag;
    }

    public FunctionBean(String name, int imgSrc, String content) {
        this.name = name;
        this.imgSrc = imgSrc;
        this.content = content;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getModelTag() { return modelTag; }
    public void setModelTag(String modelTag) { this.modelTag = modelTag; }
    public int getImgSrc() { return imgSrc; }
    public void setImgSrc(int imgSrc) { this.imgSrc = imgSrc; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public opanListenerr getmOpanListenerr() { return mOpanListenerr; }
    public void setmOpanListenerr(opanListenerr listener) { this.mOpanListenerr = listener; }
}
