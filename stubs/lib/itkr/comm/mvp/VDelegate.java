// Stand-in for XDroidMvp's VDelegate (the app's lib.itkr.comm.mvp fork, not served): lifecycle calls of a screen.
package lib.itkr.comm.mvp;

public interface VDelegate {
    void resume();

    void pause();

    void destory();

    void toastShort(String msg);
}
