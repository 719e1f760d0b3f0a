// Stand-in for XDroidMvp's IPresent (the app's lib.itkr.comm.mvp fork, not served): a presenter bound to one view.
package lib.itkr.comm.mvp;

public interface IPresent<V> {
    void attachV(V view);

    void detachV();

    boolean hasV();
}
