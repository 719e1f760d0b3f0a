/*
 * Private-constructor singleton whose static getInstance delegates to a nested holder, so the
 * single instance is created when that holder class initializes.
 */
package app.session;

public class Placeholder {

    private Placeholder() {
    }

    public static Placeholder getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static Placeholder instance = new Placeholder();

        private InstanceHolder() {
        }

        public static Placeholder getInstance() {
            return instance;
        }
    }

    public void refresh() {

    }
}
