// Stand-in for ZXing's AlignmentPatternFinder, which ZXing keeps to its detector: the search goes through
// the detector's protected findAlignmentInRegion, centred on the region with the region's half size as reach.
package com.b.b.g.b;

import com.b.b.j;
import com.b.b.q;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.qrcode.detector.Detector;

public final class b_2 extends Detector {

    private final int startX, startY, width, height;
    private final float moduleSize;
    private final q callback;

    public b_2(com.b.b.b.b_2 image, int startX, int startY, int width, int height, float moduleSize, q callback) {
        super(image.a);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.callback = callback;
    }

    public a_2 a() {
        try {
            ResultPoint found = findAlignmentInRegion(moduleSize, startX + width / 2, startY + height / 2,
                    (Math.max(width, height) / 2 + 0.5f) / moduleSize);
            a_2 pattern = new a_2(found.getX(), found.getY());
            if (callback != null) {
                callback.a(pattern);
            }
            return pattern;
        } catch (NotFoundException e) {
            throw j.a();
        }
    }
}
