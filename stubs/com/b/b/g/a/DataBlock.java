// Stand-in for ZXing's DataBlock, which ZXing keeps to its package: splits the interleaved codewords into the
// blocks that the version and error correction level give.
package com.b.b.g.a;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

public final class DataBlock {

    private final int data;
    private final byte[] codewords;

    private DataBlock(int data, byte[] codewords) {
        this.data = data;
        this.codewords = codewords;
    }

    public static DataBlock[] getDataBlocks(byte[] raw, Version version, ErrorCorrectionLevel level) {
        Version.ECBlocks blocks = version.getECBlocksForLevel(level);
        int ec = blocks.getECCodewordsPerBlock();
        DataBlock[] result = new DataBlock[blocks.getNumBlocks()];
        int n = 0;
        for (Version.ECB group : blocks.getECBlocks()) {
            for (int i = 0; i < group.getCount(); i++) {
                result[n++] = new DataBlock(group.getDataCodewords(), new byte[group.getDataCodewords() + ec]);
            }
        }
        // data codewords go round the blocks in turn, the shorter blocks ending first; then the error correction
        int k = 0;
        for (int i = 0; i < result[n - 1].data; i++) {
            for (DataBlock block : result) {
                if (i < block.data) {
                    block.codewords[i] = raw[k++];
                }
            }
        }
        for (int i = 0; i < ec; i++) {
            for (DataBlock block : result) {
                block.codewords[block.data + i] = raw[k++];
            }
        }
        return result;
    }

    public int getNumDataCodewords() {
        return data;
    }

    public byte[] getCodewords() {
        return codewords;
    }
}
