package com.raldefen.onlinefinance.new_im.util;

import static org.junit.Assert.assertEquals;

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

}
