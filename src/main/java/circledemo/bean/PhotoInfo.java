/*
 * Holder for one picture address; url is public and null until assigned.
 */
package circledemo.bean;

/**
 * A picture shown in a post or record.
 */
public class PhotoInfo {
    public String url;
}
