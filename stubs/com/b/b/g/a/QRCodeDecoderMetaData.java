// Stand-in for ZXing's QRCodeDecoderMetaData, whose constructor ZXing keeps to its package.
package com.b.b.g.a;

public final class QRCodeDecoderMetaData {

    public final boolean mirrored;

    public QRCodeDecoderMetaData(boolean mirrored) {
        this.mirrored = mirrored;
    }
}
