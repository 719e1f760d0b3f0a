// Stand-in for the circledemo friend-circle module (CircleDemo sample source): only the members this app uses.
package circledemo.bean;

/**
 * A user of the circle, as a comment is addressed to.
 */
public class User {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
