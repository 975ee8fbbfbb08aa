// Stand-in for ZXing's AlignmentPattern.
package com.b.b.g.b;

import com.b.b.p;

public final class a_2 extends p {

    a_2(float x, float y) {
        super(x, y);
    }
}
