package callback;

/**
 * Marker type; CallbackDispatcher picks the call by the concrete subinterface.
 */
public interface LoadCallback {
}
