// Stand-in for ZXing's ResultPoint.
package com.b.b;

import com.google.zxing.common.detector.MathUtils;

public class p {

    private final float x, y;

    public p(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float a() {
        return x;
    }

    public final float b() {
        return y;
    }

    public static float a(p one, p two) {
        return MathUtils.distance(one.x, one.y, two.x, two.y);
    }
}
