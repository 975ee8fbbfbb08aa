// Stand-in for ZXing's DecodedBitStreamParser, which ZXing keeps to its package: numeric, alphanumeric and byte
// segments.
package com.b.b.g.a;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.StringUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DecodedBitStreamParser {

    private static final String ALPHANUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";

    /**
     * The hints are ignored in this stub: byte segments pass null to StringUtils.guessEncoding,
     * where ZXing's parser passes the hints, so a CHARACTER_SET hint changes nothing here.
     */
    public static DecoderResult decode(byte[] bytes, Version version, ErrorCorrectionLevel level,
            Map<DecodeHintType, ?> hints) throws FormatException {
        BitSource in = new BitSource(bytes);
        StringBuilder text = new StringBuilder();
        List<byte[]> segments = new ArrayList<>();
        try {
            while (in.available() >= 4) {
                Mode mode = Mode.forBits(in.readBits(4));
                if (mode == Mode.TERMINATOR) {
                    break;
                }
                int count = in.readBits(mode.getCharacterCountBits(version));
                if (mode == Mode.NUMERIC) {
                    for (; count >= 3; count -= 3) {
                        digits(text, in.readBits(10), 3);
                    }
                    if (count > 0) {
                        digits(text, in.readBits(count == 2 ? 7 : 4), count);
                    }
                } else if (mode == Mode.ALPHANUMERIC) {
                    for (; count >= 2; count -= 2) {
                        int pair = in.readBits(11);
                        text.append(ALPHANUMERIC.charAt(pair / 45)).append(ALPHANUMERIC.charAt(pair % 45));
                    }
                    if (count == 1) {
                        text.append(ALPHANUMERIC.charAt(in.readBits(6)));
                    }
                } else if (mode == Mode.BYTE) {
                    byte[] segment = new byte[count];
                    for (int i = 0; i < count; i++) {
                        segment[i] = (byte) in.readBits(8);
                    }
                    text.append(new String(segment, StringUtils.guessEncoding(segment, null)));
                    segments.add(segment);
                } else {
                    // ECI, FNC1, structured append, Kanji and Hanzi segments all end here as a
                    // format error, where ZXing's parser decodes them.
                    throw FormatException.getFormatInstance();
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException | UnsupportedEncodingException e) {
            throw FormatException.getFormatInstance();
        }
        return new DecoderResult(bytes, text.toString(), segments.isEmpty() ? null : segments, level.toString());
    }

    private static void digits(StringBuilder text, int value, int count) throws FormatException {
        String group = String.format("%0" + count + "d", value);
        if (group.length() > count) {
            throw FormatException.getFormatInstance();
        }
        text.append(group);
    }
}
