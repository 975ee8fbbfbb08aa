// Stand-in for ZXing's GenericGF.
package com.b.b.b.b;

import com.google.zxing.common.reedsolomon.GenericGF;

public final class a_2 {

    public static final a_2 e = new a_2(GenericGF.QR_CODE_FIELD_256);

    final GenericGF a;

    private a_2(GenericGF field) {
        a = field;
    }
}
