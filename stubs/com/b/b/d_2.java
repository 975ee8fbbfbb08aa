// Stand-in for ZXing's ChecksumException.
package com.b.b;

public final class d_2 extends Exception {

    public static d_2 a() {
        return new d_2();
    }
}
