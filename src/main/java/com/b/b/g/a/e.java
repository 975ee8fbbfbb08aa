package com.b.b.g.a;

import com.b.b.e_2;
import com.b.b.f_2;

import java.util.Map;

public final class e {

    private final com.b.b.b.b.c_2 a;

    public e() {
        a = new com.b.b.b.b.c_2(com.b.b.b.b.a_2.e);
    }

    private com.b.b.b.e a(
            a_2 parser,
            Map<e_2, ?> hints)
            throws f_2, com.b.b.d_2 {
        j version = parser.b();
        f ecLevel = parser.a().a();

        // Read codewords
        byte[] codewords = parser.c();
        // Separate into data blocks
        b_2[] dataBlocks = b_2.a(codewords, version, ecLevel);

        // Count total number of data bytes
        int totalBytes = 0;
        for (b_2 dataBlock : dataBlocks) {
            totalBytes += dataBlock.a();
        }
        byte[] resultBytes = new byte[totalBytes];
        int resultOffset = 0;

        // Error-correct and copy data blocks together into a stream of bytes
        for (b_2 dataBlock : dataBlocks) {
            byte[] codewordBytes = dataBlock.b();
            int numDataCodewords = dataBlock.a();
            a(codewordBytes, numDataCodewords);
            for (int i = 0; i < numDataCodewords; i++) {
                resultBytes[resultOffset++] = codewordBytes[i];
            }
        }

        // Decode the contents of that stream of bytes
        return d_2.a(resultBytes, version, ecLevel, hints);
    }

    /**
     * <p>Given data and error-correction codewords received, possibly corrupted by errors, attempts to
     * correct the errors in-place.</p>
     *
     * @param codewordBytes data and error correction codewords
     * @param numDataCodewords number of codewords that are data bytes
     */
    private void a(byte[] codewordBytes, int numDataCodewords) throws com.b.b.d_2 {
        int numCodewords = codewordBytes.length;
        int[] codewordsInts = new int[numCodewords];
        for (int i = 0; i < numCodewords; i++) {
            codewordsInts[i] = codewordBytes[i] & 0xFF;
        }
        try {
            a.a(codewordsInts, codewordBytes.length - numDataCodewords);
        } catch (com.b.b.b.b.d_2 e) {
            throw com.b.b.d_2.a();
        }
        // Copy back into array of bytes -- only need to worry about the bytes that were data
        // We don't care about errors in the error-correction codewords
        for (int i = 0; i < numDataCodewords; i++) {
            codewordBytes[i] = (byte) codewordsInts[i];
        }
    }

    public com.b.b.b.e a(com.b.b.b.b_2 bits, Map<e_2, ?> hints) throws f_2, com.b.b.d_2 {
        // Construct a parser
        a_2 parser = new a_2(bits);
        f_2 formatException = null;
        com.b.b.d_2 checksumException = null;

        try {
            return a(parser, hints);
        } catch (f_2 e) {
            formatException = e;
        } catch (com.b.b.d_2 e) {
            checksumException = e;
        }

        try {

            // Reset the parser and switch it to mirrored reading
            parser.d();
            parser.a(true);

            // Will be attempting a mirrored reading of the version and format info.

            // Read the version number
            parser.b();

            // Read the format information
            parser.a();

            /*
             * Since we're here, this means we have successfully detected some kind
             * of version and format information when mirrored. This is a good sign,
             * that the QR code may be mirrored, and we should try once more with a
             * mirrored content.
             */

            // Prepare for a mirrored reading.
            parser.e();

            com.b.b.b.e result = a(parser, hints);

            // Success! Notify the caller that the code was mirrored.
            result.a(new i(true));

            return result;

        } catch (f_2 | com.b.b.d_2 e) {
            // Prefer the exception of the first, non-mirrored attempt
            if (formatException != null) {
                throw formatException;
            }
            if (checksumException != null) {
                throw checksumException;
            }
            throw e;
        }
    }

}
