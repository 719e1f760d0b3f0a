/*
 * Declares JNI methods implemented in native code. The long parameters take OpenCV Mat nativeObj
 * addresses, as UrineCheck passes.
 */
package com.alvorio;

@SuppressWarnings("unused")
public class UrnChkInterface {
    public UrnChkInterface() {
        super();
    }

    public native long GetPosition(Arguments args);
    public native void GetRightImg(long addr);
    public native void GetWbImg(long addr);
    public native void GetLeftImg(long addr);
    public native void GetPaperImg(long addr);
    public native double GetDefinition();
    public native boolean IsNegative();
    public native int GetPaperHeight();
    public native int GetPaperColor();
    /**
     * UrineCheck passes a 2×16 CV_32SC1 point Mat, the image, and a 16×6 CV_32FC1 Mat to be
     * filled.
     */
    public native void GetHsvLabVals(long posAddr, long inputAddr, long outputAddr);
    public native int GetPaperType();
    public native int GetScore();
}
