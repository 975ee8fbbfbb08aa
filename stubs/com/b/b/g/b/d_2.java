// Stand-in for ZXing's FinderPattern.
package com.b.b.g.b;

import com.b.b.p;

public final class d_2 extends p {

    d_2(float x, float y) {
        super(x, y);
    }
}
