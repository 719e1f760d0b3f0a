/*
 * Minimal holder for a like on a post, carrying only its id.
 */
package circledemo.bean;

/**
 * A like on a circle post.
 */
public class LikeListBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
