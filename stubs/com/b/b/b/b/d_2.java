// Stand-in for ZXing's ReedSolomonException.
package com.b.b.b.b;

public final class d_2 extends Exception {
}
