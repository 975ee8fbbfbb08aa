/*
 * Round-trips texts through the library's QR writer and this project's Detector and Decoder, and
 * checks that a blank image fails at detection.
 */
package com.b.b.g;

import static org.junit.Assert.assertEquals;

import com.b.b.g.a.Decoder;
import com.b.b.g.b.Detector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

public class QrCodeTest {

    /**
     * Passes null hints, so detection runs with no result-point callback.
     */
    private static String read(BitMatrix image) throws Exception {
        return new Decoder().decode(new Detector(image).detect(null).getBits(), null).getText();
    }

    @Test
    public void decodesWhatZxingWrote() throws Exception {
        String[] texts = {"197001012000121001", "PEG-0042 SIC", "kartu: heru, no. 7!",
                "long text, so that the code carries version information and several blocks: " + "x".repeat(120)};
        for (String text : texts) {
            assertEquals(text, read(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)));
        }
    }

    @Test(expected = NotFoundException.class)
    public void blankImageIsNotFound() throws Exception {
        // A fresh BitMatrix is all white, so no finder pattern exists and detection throws.
        read(new BitMatrix(300, 300));
    }
}
