// Stand-in for ZXing's BitMatrixParser, which ZXing keeps to its package: reads the format information, the
// version and the codewords of a sampled QR code grid, laid out as the QR code standard (ISO/IEC 18004) lays them.
package com.b.b.g.a;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

public final class BitMatrixParser {

    private BitMatrix grid;
    private final int size;
    private boolean mirrored;
    private FormatInformation format;

    public BitMatrixParser(BitMatrix bits) throws FormatException {
        size = bits.getHeight();
        if (size < 21 || (size & 3) != 1) {
            throw FormatException.getFormatInstance();
        }
        grid = bits;
    }

    private boolean bit(int x, int y) {
        return mirrored ? grid.get(y, x) : grid.get(x, y);
    }

    /** The format information, from whichever of its two copies lies nearest to a valid BCH code word. */
    public FormatInformation readFormatInformation() throws FormatException {
        if (format == null) {
            int first = 0, second = 0;
            for (int i = 0; i < 15; i++) {
                if (bit(i < 8 ? 8 : i == 8 ? 7 : 14 - i, i < 6 ? i : i < 8 ? i + 1 : 8)) {
                    first |= 1 << i;
                }
                if (bit(i < 8 ? size - 1 - i : 8, i < 8 ? 8 : size - 15 + i)) {
                    second |= 1 << i;
                }
            }
            int best = 4;
            for (int data = 0; data < 32; data++) {
                int code = data << 10;
                for (int k = 14; k >= 10; k--) {
                    if ((code >> k & 1) != 0) {
                        code ^= 0x537 << (k - 10);
                    }
                }
                code = (data << 10 | code) ^ 0x5412;
                int distance = Math.min(Integer.bitCount(code ^ first), Integer.bitCount(code ^ second));
                if (distance < best) {
                    best = distance;
                    format = new FormatInformation(ErrorCorrectionLevel.forBits(data >> 3), data & 7);
                }
            }
            if (format == null) {
                throw FormatException.getFormatInstance();
            }
        }
        return format;
    }

    public Version readVersion() throws FormatException {
        return Version.getProvisionalVersionForDimension(size);
    }

    /** The codewords, read two columns at a time from the bottom right in a zigzag, unmasked on the way. */
    public byte[] readCodewords() throws FormatException {
        int mask = readFormatInformation().dataMask;
        Version version = readVersion();
        BitMatrix function = new BitMatrix(size);
        function.setRegion(0, 0, 9, 9);
        function.setRegion(size - 8, 0, 8, 9);
        function.setRegion(0, size - 8, 9, 8);
        function.setRegion(6, 0, 1, size);
        function.setRegion(0, 6, size, 1);
        int[] centres = version.getAlignmentPatternCenters();
        int last = centres.length - 1;
        for (int x = 0; x <= last; x++) {
            for (int y = 0; y <= last; y++) {
                if (!(x == 0 && (y == 0 || y == last) || x == last && y == 0)) {
                    function.setRegion(centres[x] - 2, centres[y] - 2, 5, 5);
                }
            }
        }
        if (version.getVersionNumber() > 6) {
            function.setRegion(size - 11, 0, 3, 6);
            function.setRegion(0, size - 11, 6, 3);
        }
        byte[] codewords = new byte[version.getTotalCodewords()];
        int count = 0, bits = 0, value = 0;
        boolean upwards = true;
        for (int right = size - 1; right > 0; right -= 2) {
            if (right == 6) {
                right--;
            }
            for (int step = 0; step < size; step++) {
                int y = upwards ? size - 1 - step : step;
                for (int x = right; x > right - 2; x--) {
                    if (!function.get(x, y)) {
                        value = value << 1 | (grid.get(x, y) ^ masked(mask, x, y) ? 1 : 0);
                        if (++bits == 8) {
                            if (count < codewords.length) {
                                codewords[count++] = (byte) value;
                            }
                            bits = 0;
                            value = 0;
                        }
                    }
                }
            }
            upwards = !upwards;
        }
        if (count != codewords.length) {
            throw FormatException.getFormatInstance();
        }
        return codewords;
    }

    private static boolean masked(int mask, int x, int y) {
        switch (mask) {
            case 0: return (x + y) % 2 == 0;
            case 1: return y % 2 == 0;
            case 2: return x % 3 == 0;
            case 3: return (x + y) % 3 == 0;
            case 4: return (y / 2 + x / 3) % 2 == 0;
            case 5: return x * y % 2 + x * y % 3 == 0;
            case 6: return (x * y % 2 + x * y % 3) % 2 == 0;
            default: return ((x + y) % 2 + x * y % 3) % 2 == 0;
        }
    }

    /** Nothing to put back: readCodewords() unmasks while it reads and leaves the grid as it was. */
    public void remask() {
    }

    /** Mirror mode reads the format information across the diagonal. */
    public void setMirror(boolean mirror) {
        mirrored = mirror;
        format = null;
    }

    /** Turns the grid over its diagonal, for reading the codewords of a mirrored code. */
    public void mirror() {
        BitMatrix turned = new BitMatrix(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                if (grid.get(y, x)) {
                    turned.set(x, y);
                }
            }
        }
        grid = turned;
    }
}
