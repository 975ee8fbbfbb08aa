// Stand-in for ZXing's FormatInformation, which ZXing keeps to its package: the error correction level and the
// data mask of a QR code.
package com.b.b.g.a;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class FormatInformation {

    private final ErrorCorrectionLevel errorCorrectionLevel;
    final int dataMask;

    FormatInformation(ErrorCorrectionLevel level, int mask) {
        errorCorrectionLevel = level;
        dataMask = mask;
    }

    public ErrorCorrectionLevel getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }
}
