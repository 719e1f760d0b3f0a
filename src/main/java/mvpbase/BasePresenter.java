/*
 * XPresent implements this by holding the view; XFragment and XLazyFragment attach it in getP.
 */
package mvpbase;

/**
 * A presenter as XActivity holds it: attached to its view while the screen lives.
 */
public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();

    boolean isViewAttached();
}
