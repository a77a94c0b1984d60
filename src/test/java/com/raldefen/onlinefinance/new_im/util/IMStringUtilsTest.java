/*
 * Checks that IMStringUtils.decrypt reverses encrypt for the same seed. It also checks that
 * encryption is not deterministic: two encryptions of one text differ, yet both read back.
 */
package com.raldefen.onlinefinance.new_im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMStringUtilsTest {

    @Test
    public void decryptReadsWhatEncryptWroteWithTheSameSeed() {
        String encrypted = IMStringUtils.encrypt("seed", "hello");

        assertEquals("hello", IMStringUtils.decrypt("seed", encrypted));
    }

    @Test
    public void equalTextsWithTheSameSeedEncryptDifferentlyAndBothReadBack() {
        String first = IMStringUtils.encrypt("seed", "hello");
        String second = IMStringUtils.encrypt("seed", "hello");

        // Equal inputs must give different ciphertexts, so the output cannot be compared as a
        // fixed value.
        assertNotEquals(first, second);
        assertEquals("hello", IMStringUtils.decrypt("seed", first));
        assertEquals("hello", IMStringUtils.decrypt("seed", second));
    }
}
