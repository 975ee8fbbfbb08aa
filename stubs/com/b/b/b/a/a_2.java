// Stand-in for ZXing's MathUtils.
package com.b.b.b.a;

import com.google.zxing.common.detector.MathUtils;

public final class a_2 {

    public static int a(float d) {
        return MathUtils.round(d);
    }

    public static float a(int aX, int aY, int bX, int bY) {
        return MathUtils.distance(aX, aY, bX, bY);
    }
}
