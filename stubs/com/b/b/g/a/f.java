// Stand-in for ZXing's ErrorCorrectionLevel.
package com.b.b.g.a;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class f {

    final ErrorCorrectionLevel a;

    f(ErrorCorrectionLevel level) {
        a = level;
    }
}
