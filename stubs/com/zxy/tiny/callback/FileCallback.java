// Stand-in for Tiny 1.1.x's com.zxy.tiny.callback.FileCallback: only the members this app calls.
package com.zxy.tiny.callback;

/** Told, on the main thread, where the compressed file is. */
public interface FileCallback extends Callback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
