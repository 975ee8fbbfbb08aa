// Stand-in for ZXing's ReedSolomonDecoder.
package com.b.b.b.b;

import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class c_2 {

    private final ReedSolomonDecoder a;

    public c_2(a_2 field) {
        a = new ReedSolomonDecoder(field.a);
    }

    public void a(int[] received, int twoS) throws d_2 {
        try {
            a.decode(received, twoS);
        } catch (ReedSolomonException e) {
            throw new d_2();
        }
    }
}
