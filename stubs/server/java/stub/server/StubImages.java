/*
 * Stand-in for the plant-monitoring server that the app talks to (test code, not part of the app).
 * This file draws its small PNG images (verify code, default plant pictures) without AWT.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Draws into an RGB raster and encodes it as a PNG by hand.
 */
final class StubImages {

    /** Segments a..g of a seven-segment digit, bit 0 = a. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private StubImages() {
    }

    /** A 100x36 image showing the digits as seven-segment figures on a light background. */
    static byte[] verifyCode(String code) {
        int w = 100;
        int h = 36;
        int[] px = new int[w * h];
        fill(px, w, 0, 0, w, h, 0xeef3f7);
        // a few thin noise lines that do not hide the digits
        for (int x = 0; x < w; x++) {
            px[(8 + x / 7) * w + x] = 0xb0c4d4;
            px[(30 - x / 9) * w + x] = 0xc4b0d4;
        }
        for (int i = 0; i < code.length(); i++) {
            int digit = code.charAt(i) - '0';
            if (digit >= 0 && digit <= 9) {
                drawDigit(px, w, 10 + i * 22, 4, digit, 0x1a3a6a);
            }
        }
        return png(px, w, h);
    }

    /** A 160x100 picture of a few panel rows under a sky, tinted by the plant's SN. */
    static byte[] plant(String sn) {
        int w = 160;
        int h = 100;
        int[] px = new int[w * h];
        int tint = sn.hashCode();
        for (int y = 0; y < h; y++) {
            int sky = (0x6f << 16) | ((0xa8 + y / 2) << 8) | 0xdc;
            fill(px, w, 0, y, w, 1, y < 45 ? sky : 0x5d8a3a);
        }
        int panel = 0x1f2f5f + ((tint & 0x3f) << 16);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 5; col++) {
                fill(px, w, 8 + col * 30, 50 + row * 15, 26, 11, panel);
            }
        }
        fill(px, w, 130, 8, 18, 18, 0xffd966);
        return png(px, w, h);
    }

    private static void drawDigit(int[] px, int w, int x, int y, int digit, int color) {
        int s = SEGMENTS[digit];
        int len = 10;
        int t = 3;
        if ((s & 0x01) != 0) {
            fill(px, w, x + t, y, len, t, color);
        }
        if ((s & 0x02) != 0) {
            fill(px, w, x + t + len, y + t, t, len, color);
        }
        if ((s & 0x04) != 0) {
            fill(px, w, x + t + len, y + 2 * t + len, t, len, color);
        }
        if ((s & 0x08) != 0) {
            fill(px, w, x + t, y + 2 * t + 2 * len, len, t, color);
        }
        if ((s & 0x10) != 0) {
            fill(px, w, x, y + 2 * t + len, t, len, color);
        }
        if ((s & 0x20) != 0) {
            fill(px, w, x, y + t, t, len, color);
        }
        if ((s & 0x40) != 0) {
            fill(px, w, x + t, y + t + len, len, t, color);
        }
    }

    private static void fill(int[] px, int w, int x0, int y0, int fw, int fh, int color) {
        int h = px.length / w;
        for (int y = Math.max(0, y0); y < Math.min(h, y0 + fh); y++) {
            for (int x = Math.max(0, x0); x < Math.min(w, x0 + fw); x++) {
                px[y * w + x] = color;
            }
        }
    }

    /** Encodes RGB pixels as an 8-bit truecolour PNG. */
    static byte[] png(int[] px, int w, int h) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = px[y * w + x];
                        z.write(c >> 16 & 0xff);
                        z.write(c >> 8 & 0xff);
                        z.write(c & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(head);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", head.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
