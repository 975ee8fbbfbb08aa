// Stand-in for ZXing's NotFoundException.
package com.b.b;

public final class j extends RuntimeException {

    public static j a() {
        return new j();
    }
}
