// Stand-in for ZXing's BitMatrix, made from one.
package com.b.b.b;

import com.google.zxing.common.BitMatrix;

public final class b_2 {

    public final BitMatrix a;

    public b_2(BitMatrix matrix) {
        a = matrix;
    }

    public int e() {
        return a.getWidth();
    }

    public int f() {
        return a.getHeight();
    }

    public boolean a(int x, int y) {
        return a.get(x, y);
    }
}
