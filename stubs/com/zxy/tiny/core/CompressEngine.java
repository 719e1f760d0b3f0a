// Stand-in for Tiny 1.1.x's com.zxy.tiny.core.CompressEngine: the step after Tiny.source(..).
package com.zxy.tiny.core;

import java.io.File;

/** Picks what the source is compressed to. */
public class CompressEngine {
    private final File source;

    public CompressEngine(File source) {
        this.source = source;
    }

    public FileCompressEngine asFile() {
        return new FileCompressEngine(source);
    }
}
