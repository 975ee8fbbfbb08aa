// Stand-in for ZXing's DecoderResult, holding one.
package com.b.b.b;

import com.google.zxing.common.DecoderResult;

public final class e {

    public final DecoderResult a;

    public e(DecoderResult result) {
        a = result;
    }

    public void a(Object other) {
        a.setOther(other);
    }
}
