// Stand-in for ZXing's PerspectiveTransform.
package com.b.b.b;

import com.google.zxing.common.PerspectiveTransform;

public final class k {

    final PerspectiveTransform a;

    private k(PerspectiveTransform transform) {
        a = transform;
    }

    /** Maps the quadrilateral of the first eight coordinates onto that of the last eight. */
    public static k a(float... p) {
        return new k(PerspectiveTransform.quadrilateralToQuadrilateral(
                p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], p[10], p[11], p[12], p[13], p[14], p[15]));
    }
}
