// Stand-in for ZXing's FormatInformation: the error correction level and the data mask of a QR code.
package com.b.b.g.a;

public final class g {

    private final f a;
    final int b;

    g(f level, int mask) {
        a = level;
        b = mask;
    }

    public f a() {
        return a;
    }
}
