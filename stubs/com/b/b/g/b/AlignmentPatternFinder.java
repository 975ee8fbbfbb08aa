// Stand-in for ZXing's AlignmentPatternFinder, which ZXing keeps to its detector: the search goes through
// the detector's protected findAlignmentInRegion, centred on the region with the region's half size as reach.
package com.b.b.g.b;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.AlignmentPattern;

public final class AlignmentPatternFinder extends com.google.zxing.qrcode.detector.Detector {

    private final int startX, startY, width, height;
    private final float moduleSize;
    private final ResultPointCallback callback;

    public AlignmentPatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize,
            ResultPointCallback callback) {
        super(image);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.callback = callback;
    }

    public AlignmentPattern find() throws NotFoundException {
        AlignmentPattern pattern = findAlignmentInRegion(moduleSize, startX + width / 2, startY + height / 2,
                (Math.max(width, height) / 2 + 0.5f) / moduleSize);
        if (callback != null) {
            callback.foundPossibleResultPoint(pattern);
        }
        return pattern;
    }
}
