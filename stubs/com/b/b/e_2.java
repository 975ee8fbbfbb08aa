// Stand-in for ZXing's DecodeHintType.
package com.b.b;

public enum e_2 {
    NEED_RESULT_POINT_CALLBACK
}
