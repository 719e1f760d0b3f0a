/*
 * Data holder for one circle post: its text, the poster's sex and age, the attachment names, and
 * the lists of likes and comments shown under it. Every member is a plain property set through
 * setters. No method here derives or checks a value, so unset numbers read 0 and unset strings and
 * lists read null.
 */
package circledemo.bean;

import java.util.List;

/**
 * A circle post (case share or help request) with its likes and comments; circleType 0 is a share.
 */
public class ListCircleItem {
    private String id;
    /**
     * Kept apart from title as its own string; the two are never checked against each other.
     */
    private String titleId;
    private String title;
    private String content;
    /**
     * Sex is held as free text rather than an enum, so any value is accepted.
     */
    private String sex;
    /**
     * Defaults to 0 when unset, which cannot be told apart from a stated age of 0.
     */
    private int age;
    /**
     * Only 0 is given a meaning in the class comment; any other value is stored unchanged.
     */
    private int circleType;
    /**
     * All attachment names sit in one string that this class never splits.
     */
    private String fileNames;
    /**
     * A numeric id, unlike the string id of the post itself.
     */
    private int createUserId;
    /**
     * Integer with no meaning assigned in this class; it reads 0 when unset.
     */
    private int result;
    /**
     * Null rather than empty until set, so code that loops over likes or comments needs a null
     * check first.
     */
    private List<LikeListBean> favorters;
    private List<CommentItem> comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getCircleType() {
        return circleType;
    }

    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }

    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<LikeListBean> getFavorters() {
        return favorters;
    }

    public void setFavorters(List<LikeListBean> favorters) {
        this.favorters = favorters;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }
}
