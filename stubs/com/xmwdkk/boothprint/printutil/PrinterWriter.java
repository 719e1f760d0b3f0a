// Stand-in for the BluetoothPrint module's com.xmwdkk.boothprint.printutil.PrinterWriter: only the members this app calls.
package com.xmwdkk.boothprint.printutil;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/** Builds the ESC/POS bytes of a receipt; text is GBK, lines are lineWidth characters wide. */
public abstract class PrinterWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final int lineWidth;

    protected PrinterWriter(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    private void write(int... bytes) {
        for (int b : bytes) {
            out.write(b);
        }
    }

    private static byte[] gbk(String text) {
        try {
            return (text == null ? "" : text).getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

    private static int width(String text) {
        return gbk(text).length;
    }

    public byte[] getInitData() {
        return new byte[]{0x1B, 0x40};
    }

    public byte[] getData() {
        return out.toByteArray();
    }

    public byte[] getDataAndReset() {
        byte[] data = out.toByteArray();
        out.reset();
        return data;
    }

    /** 0 left, 1 centre, 2 right. */
    public void setAlignment(int alignment) {
        write(0x1B, 0x61, alignment);
    }

    public void setEmphasizedOn() {
        write(0x1B, 0x45, 1);
    }

    public void setEmphasizedOff() {
        write(0x1B, 0x45, 0);
    }

    public void setBold() {
        setEmphasizedOn();
    }

    public void cancelBold() {
        setEmphasizedOff();
    }

    /** 0 normal, 1 double width and height. */
    public void setFontSize(int size) {
        write(0x1D, 0x21, size == 0 ? 0 : 0x11);
    }

    public void resetFont() {
        write(0x1B, 0x21, 0);
        setFontSize(0);
    }

    public void resetStyle() {
        resetFont();
        setEmphasizedOff();
        setAlignment(0);
    }

    public void print(String text) {
        byte[] b = gbk(text);
        out.write(b, 0, b.length);
    }

    public void printText(String text) {
        print(text);
    }

    public void printLineFeed() {
        write(0x0A);
    }

    public void newLine() {
        printLineFeed();
    }

    public void printDivider() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lineWidth; i++) {
            sb.append('-');
        }
        print(sb.toString());
        printLineFeed();
    }

    public void printSeparator() {
        printDivider();
    }

    /** Left text at the start, right text at the end of one line (a long pair takes two lines). */
    public void printTwoColumns(String left, String right, int unused) {
        int gap = lineWidth - width(left) - width(right);
        if (gap < 1) {
            print(left);
            printLineFeed();
            gap = Math.max(0, lineWidth - width(right));
            left = "";
        }
        StringBuilder sb = new StringBuilder(left == null ? "" : left);
        for (int i = 0; i < gap; i++) {
            sb.append(' ');
        }
        print(sb + (right == null ? "" : right));
        printLineFeed();
    }

    public void cutPaper() {
        write(0x1D, 0x56, 0x42, 0);
    }
}
