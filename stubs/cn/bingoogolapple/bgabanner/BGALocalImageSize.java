// Stand-in for BGABanner 2.2.x's BGALocalImageSize: the size bound for local banner pictures.
package cn.bingoogolapple.bgabanner;

/** Largest size a local banner picture is shown at (the smallest size is not used here). */
public class BGALocalImageSize {
    final int maxWidth, maxHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
