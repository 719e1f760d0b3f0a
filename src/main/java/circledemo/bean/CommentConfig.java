/*
 * All fields are public with only Java defaults, so commentType starts null and both positions
 * start at 0 until a caller sets them.
 */
package circledemo.bean;

/**
 * Where a comment being written goes: the post (circlePosition), and for a reply the comment
 * (commentPosition, id) and its author.
 */
public class CommentConfig {
    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public String id;
    public User replyUser;
}
