// Stand-in for ZXing's FinderPatternFinder, which ZXing keeps to its detector: the finder patterns are the
// first three points (bottom left, top left, top right) of ZXing's public Detector.detect.
package com.b.b.g.b;

import com.b.b.e_2;
import com.b.b.f_2;
import com.b.b.j;
import com.b.b.p;
import com.b.b.q;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.qrcode.detector.Detector;

import java.util.Collections;
import java.util.Map;

public final class e {

    private final Detector detector;
    private final q callback;

    public e(com.b.b.b.b_2 image, q callback) {
        detector = new Detector(image.a);
        this.callback = callback;
    }

    public f a(Map<e_2, ?> hints) throws f_2 {
        ResultPointCallback found = point -> callback.a(new p(point.getX(), point.getY()));
        try {
            ResultPoint[] points = detector.detect(callback == null ? null
                    : Collections.singletonMap(DecodeHintType.NEED_RESULT_POINT_CALLBACK, found)).getPoints();
            return new f(pattern(points[0]), pattern(points[1]), pattern(points[2]));
        } catch (NotFoundException e) {
            throw j.a();
        } catch (FormatException e) {
            throw f_2.a();
        }
    }

    private static d_2 pattern(ResultPoint point) {
        return new d_2(point.getX(), point.getY());
    }
}
