// Stand-in for ZXing's GridSampler.
package com.b.b.b;

import com.b.b.j;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.GridSampler;

public final class i {

    private static final i a = new i();

    public static i a() {
        return a;
    }

    public b_2 a(b_2 image, int width, int height, k transform) {
        try {
            return new b_2(GridSampler.getInstance().sampleGrid(image.a, width, height, transform.a));
        } catch (NotFoundException e) {
            throw j.a();
        }
    }
}
