// Stand-in for ZXing's DetectorResult.
package com.b.b.b;

import com.b.b.p;

public final class g {

    public final b_2 a;
    public final p[] b;

    public g(b_2 bits, p[] points) {
        a = bits;
        b = points;
    }
}
