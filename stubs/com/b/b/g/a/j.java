// Stand-in for ZXing's qrcode Version.
package com.b.b.g.a;

import com.b.b.f_2;
import com.google.zxing.FormatException;
import com.google.zxing.qrcode.decoder.Version;

public final class j {

    final Version a;

    private j(Version version) {
        a = version;
    }

    public static j a(int dimension) throws f_2 {
        try {
            return new j(Version.getProvisionalVersionForDimension(dimension));
        } catch (FormatException e) {
            throw f_2.a();
        }
    }

    public int[] b() {
        return a.getAlignmentPatternCenters();
    }

    public int d() {
        return a.getDimensionForVersion();
    }
}
