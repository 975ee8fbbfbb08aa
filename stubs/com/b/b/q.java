// Stand-in for ZXing's ResultPointCallback.
package com.b.b;

public interface q {

    void a(p point);
}
