/*
 * Comment holder whose id, text and picture field are plain strings; nothing is parsed or
 * validated here.
 */
package circledemo.bean;

/**
 * A comment on a circle post; picComment holds the picture URLs of a picture comment.
 */
public class CommentItem {
    private String id;
    private String content;
    /**
     * Kept as one string, and this class never splits it into separate URLs.
     */
    private String picComment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicComment() {
        return picComment;
    }

    public void setPicComment(String picComment) {
        this.picComment = picComment;
    }
}
