// Stand-in for ZXing's FinderPatternInfo.
package com.b.b.g.b;

public final class f {

    private final d_2 bottomLeft, topLeft, topRight;

    f(d_2 bottomLeft, d_2 topLeft, d_2 topRight) {
        this.bottomLeft = bottomLeft;
        this.topLeft = topLeft;
        this.topRight = topRight;
    }

    public d_2 a() {
        return bottomLeft;
    }

    public d_2 b() {
        return topLeft;
    }

    public d_2 c() {
        return topRight;
    }
}
