package com.b.b.g;

import static org.junit.Assert.assertEquals;

import com.b.b.b.b_2;
import com.b.b.g.a.e;
import com.b.b.g.b.c_2;
import com.b.b.j;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

public class QrCodeTest {

    private static String read(BitMatrix image) throws Exception {
        return new e().a(new c_2(new b_2(image)).a(null).a, null).a.getText();
    }

    @Test
    public void decodesWhatZxingWrote() throws Exception {
        String[] texts = {"197001012000121001", "PEG-0042 SIC", "kartu: heru, no. 7!",
                "long text, so that the code carries version information and several blocks: " + "x".repeat(120)};
        for (String text : texts) {
            assertEquals(text, read(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)));
        }
    }

    @Test(expected = j.class)
    public void blankImageIsNotFound() throws Exception {
        read(new BitMatrix(300, 300));
    }
}
