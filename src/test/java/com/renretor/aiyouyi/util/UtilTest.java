package com.renretor.aiyouyi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Parts that no screen reaches: RSA through RSAUtils, and emoji names in text. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void rsaEncodesWithThePublicKeyAndBadInputGivesNull() {
        String first = RSACyptoUtils.encodeRSA("13800000000");
        // a 1024-bit key gives 128 bytes; PKCS#1 padding is random, so two encodings differ
        assertEquals(128, Base64.decode(first, Base64.DEFAULT).length);
        assertNotEquals(first, RSACyptoUtils.encodeRSA("13800000000"));

        assertNull(RSACyptoUtils.encodeRSA(null));
        assertNull(RSACyptoUtils.decodeRSA("not base64!"));
        // only data from the private key decrypts with the public key
        assertNull(RSACyptoUtils.decodeRSA(first));
    }

    @Test
    public void emojiNamesBecomeImagesAndUnknownNamesStayText() {
        SpannableString text = EmojiUtil.demojizedText(RuntimeEnvironment.getApplication(), ":smile: hi :nope:");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(7, text.getSpanEnd(spans[0]));
        assertEquals(":smile: hi :nope:", text.toString());
    }
}
