// Stand-in for ZXing's FormatException.
package com.b.b;

public final class f_2 extends Exception {

    public static f_2 a() {
        return new f_2();
    }
}
