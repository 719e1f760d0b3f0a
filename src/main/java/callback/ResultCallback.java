/*
 * Receives a result of type T together with an optional Throwable.
 */
package callback;

public interface ResultCallback<T> {
    void onResult(T result, Throwable exp);
}
