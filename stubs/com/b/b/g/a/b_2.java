// Stand-in for ZXing's DataBlock: splits the interleaved codewords into the blocks that the version and
// error correction level give.
package com.b.b.g.a;

import com.google.zxing.qrcode.decoder.Version;

public final class b_2 {

    private final int data;
    private final byte[] codewords;

    private b_2(int data, byte[] codewords) {
        this.data = data;
        this.codewords = codewords;
    }

    public static b_2[] a(byte[] raw, j version, f level) {
        Version.ECBlocks blocks = version.a.getECBlocksForLevel(level.a);
        int ec = blocks.getECCodewordsPerBlock();
        b_2[] result = new b_2[blocks.getNumBlocks()];
        int n = 0;
        for (Version.ECB group : blocks.getECBlocks()) {
            for (int i = 0; i < group.getCount(); i++) {
                result[n++] = new b_2(group.getDataCodewords(), new byte[group.getDataCodewords() + ec]);
            }
        }
        // data codewords go round the blocks in turn, the shorter blocks ending first; then the error correction
        int k = 0;
        for (int i = 0; i < result[n - 1].data; i++) {
            for (b_2 block : result) {
                if (i < block.data) {
                    block.codewords[i] = raw[k++];
                }
            }
        }
        for (int i = 0; i < ec; i++) {
            for (b_2 block : result) {
                block.codewords[block.data + i] = raw[k++];
            }
        }
        return result;
    }

    public int a() {
        return data;
    }

    public byte[] b() {
        return codewords;
    }
}
