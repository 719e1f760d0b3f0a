/*
 * Holder for a circle user that carries only a display name, which starts null.
 */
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
