// Stand-in for ZXing's FinderPatternFinder, whose find ZXing keeps to its package: the finder patterns are the
// first three points (bottom left, top left, top right) of ZXing's public Detector.detect.
package com.b.b.g.b;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.util.Collections;
import java.util.Map;

public final class FinderPatternFinder {

    private final com.google.zxing.qrcode.detector.Detector detector;
    private final ResultPointCallback callback;

    public FinderPatternFinder(BitMatrix image, ResultPointCallback callback) {
        detector = new com.google.zxing.qrcode.detector.Detector(image);
        this.callback = callback;
    }

    public FinderPatternInfo find(Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        ResultPoint[] points = detector.detect(callback == null ? null
                : Collections.singletonMap(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback)).getPoints();
        return new FinderPatternInfo(new FinderPattern[]{
                (FinderPattern) points[0], (FinderPattern) points[1], (FinderPattern) points[2]});
    }
}
