// Stand-in for ZXing's QRCodeDecoderMetaData.
package com.b.b.g.a;

public final class i {

    public final boolean a;

    public i(boolean mirrored) {
        a = mirrored;
    }
}
