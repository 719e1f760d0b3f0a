// Stand-in for the BluetoothPrint library's PrinterWriter (Bluetooth receipt-printer module, not served):
// builds the ESC/POS bytes of a receipt (text in GBK, as Chinese receipt printers take it).
package com.xmwdkk.boothprint.printutil;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class PrinterWriter {
    private ByteArrayOutputStream bos = new ByteArrayOutputStream();
    private final int lineWidth;
    private final int maxImageWidth;

    /** lineWidth: characters a line holds at the normal size; maxImageWidth: the widest bitmap in dots. */
    protected PrinterWriter(int lineWidth, int maxImageWidth) {
        this.lineWidth = lineWidth;
        this.maxImageWidth = maxImageWidth;
        write(0x1b, 0x40);
    }

    private void write(int... bytes) {
        for (int b : bytes) {
            bos.write(b);
        }
    }

    private void write(byte[] bytes) throws IOException {
        if (bos == null) {
            throw new IOException("closed");
        }
        bos.write(bytes);
    }

    public void setAlignLeft() throws IOException {
        write(new byte[]{0x1b, 0x61, 0});
    }

    public void setAlignCenter() throws IOException {
        write(new byte[]{0x1b, 0x61, 1});
    }

    /** 0: normal; 1: double width and height. */
    public void setFontSize(int size) throws IOException {
        write(new byte[]{0x1d, 0x21, (byte) (size * 0x11)});
    }

    public void setEmphasizedOn() throws IOException {
        write(new byte[]{0x1b, 0x45, 1});
    }

    public void setEmphasizedOff() throws IOException {
        write(new byte[]{0x1b, 0x45, 0});
    }

    public void print(String text) throws IOException {
        write(text.getBytes("GBK"));
    }

    public void printLineFeed() throws IOException {
        write(new byte[]{0x0a});
    }

    /** A dashed rule across the paper. */
    public void printLine() throws IOException {
        StringBuilder line = new StringBuilder();
        while (line.length() < lineWidth) {
            line.append('-');
        }
        print(line.toString());
    }

    /** left at the left edge and right at the right edge of one line (at the given text size); on its own line if both don't fit. */
    public void printInOneLine(String left, String right, int textSize) throws IOException {
        int width = lineWidth / (textSize + 1);
        int gap = width - left.getBytes("GBK").length - right.getBytes("GBK").length;
        if (gap < 1 && right.length() > 0) {
            print(left);
            printLineFeed();
            gap = width - right.getBytes("GBK").length;
            left = "";
        }
        StringBuilder line = new StringBuilder(left);
        for (int i = 0; i < gap; i++) {
            line.append(' ');
        }
        print(line.append(right).toString());
    }

    /** The bitmap as a raster image (GS v 0), dark pixels printed. */
    public void printBitmap(Bitmap bitmap) throws IOException {
        int w = Math.min(bitmap.getWidth(), maxImageWidth);
        int h = bitmap.getHeight();
        int rowBytes = (w + 7) / 8;
        write(new byte[]{0x1d, 0x76, 0x30, 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) h, (byte) (h >> 8)});
        byte[] raster = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 127 && Color.red(c) + Color.green(c) + Color.blue(c) < 384) {
                    raster[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        write(raster);
    }

    /** GS V 0: feed and cut the paper through. */
    public void feedPaperCut() throws IOException {
        write(new byte[]{0x0a, 0x1d, 0x56, 0});
    }

    /** GS V 1: feed and cut the paper, leaving a tab. */
    public void feedPaperCutPartial() throws IOException {
        write(new byte[]{0x0a, 0x1d, 0x56, 1});
    }

    /** The bytes written so far; the writer starts again from an empty buffer. */
    public byte[] getDataAndReset() throws IOException {
        if (bos == null) {
            throw new IOException("closed");
        }
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    /** The bytes written so far; nothing can be written after. */
    public byte[] getDataAndClose() throws IOException {
        byte[] data = getDataAndReset();
        bos = null;
        return data;
    }
}
