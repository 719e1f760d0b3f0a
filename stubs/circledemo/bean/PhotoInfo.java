// Stand-in for the circledemo friend-circle module (CircleDemo sample source): only the members this app uses.
package circledemo.bean;

/**
 * A picture shown in a post or record.
 */
public class PhotoInfo {
    public String url;
}
