// Stand-in for the Megvii ID-card SDK's frame rotation (com.megvii.idcardlib.util.RotaterUtil), which
// no registry serves: rotates an NV21 preview frame clockwise by 0, 90, 180 or 270 degrees.
package com.megvii.idcardlib.util;

public class RotaterUtil {

    /** The rotated frame; null when the data does not hold a width x height NV21 frame. */
    public static byte[] rotate(byte[] data, int width, int height, int angle) {
        int frameSize = width * height;
        if (data == null || width <= 0 || height <= 0 || data.length < frameSize * 3 / 2) {
            return null;
        }
        angle = ((angle % 360) + 360) % 360;
        if (angle == 0) {
            return data;
        }
        byte[] out = new byte[frameSize * 3 / 2];
        boolean swap = angle == 90 || angle == 270;
        int outWidth = swap ? height : width;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] p = target(x, y, width, height, angle);
                out[p[1] * outWidth + p[0]] = data[y * width + x];
            }
        }
        // Chroma: one V/U pair per 2x2 block, interleaved after the luma plane.
        int cw = width / 2;
        int ch = height / 2;
        int outCw = swap ? ch : cw;
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int[] p = target(x, y, cw, ch, angle);
                int src = frameSize + (y * cw + x) * 2;
                int dst = frameSize + (p[1] * outCw + p[0]) * 2;
                out[dst] = data[src];
                out[dst + 1] = data[src + 1];
            }
        }
        return out;
    }

    private static int[] target(int x, int y, int width, int height, int angle) {
        switch (angle) {
            case 90:
                return new int[]{height - 1 - y, x};
            case 180:
                return new int[]{width - 1 - x, height - 1 - y};
            default:
                return new int[]{y, width - 1 - x};
        }
    }
}
