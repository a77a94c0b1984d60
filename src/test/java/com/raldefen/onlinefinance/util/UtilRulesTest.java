/*
 * Checks the pure helpers that the login, registration, identity and money screens use: hashing,
 * string fallbacks, masking, ID and card validation, and amount formatting. A last check covers
 * the two preference stores. AppState is reset before each test so that saved preferences from
 * earlier tests cannot affect the results.
 */
package com.raldefen.onlinefinance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldefen.onlinefinance.base.OnLineApplication;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The util rules that login, registration, identity and money screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    @Test
    public void md5AndSha1AreLowerCaseHex() {
        // Tools.md5 and Tools.SHA1 give lower-case hex digests.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Tools.SHA1("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.md5("abc"));
        // Chaining shows that md5 hashes SHA1's 40-character hex output as ordinary text.
        assertEquals(Tools.md5("a9993e364706816aba3e25717850c26c9cd0d89d"), Tools.md5(Tools.SHA1("abc")));
    }

    @Test
    public void stringChecksAndFallbacks() {
        assertTrue(StringUtil.isEmpty(null));
        // A string of only spaces counts as empty, so isEmpty looks at more than the length.
        assertTrue(StringUtil.isEmpty("  "));
        assertFalse(StringUtil.notEmpty(""));
        assertEquals("默认", StringUtil.doEmpty("", "默认"));
        assertEquals("值", StringUtil.doEmpty("值", "默认"));
        // getEndStr keeps the last n characters: with n = 4, "6222020012345678" gives "5678".
        assertEquals("5678", StringUtil.getEndStr("6222020012345678", 4));
        assertEquals("广东省 深圳市 南山区", StringUtil.getAddress2("广东省", "深圳市", "南山区"));
    }

    @Test
    public void phoneIdAndPasswordRules() {
        // The first 3 and the last 4 digits are kept, and the middle 4 become asterisks.
        assertEquals("138****5678", Utils.getFilterPhone("13812345678"));
        // An empty string means valid, and any other string is a message. The first two numbers
        // differ only in their final character, so that character is checked, and a 4-character
        // input fails too.
        assertEquals("", Utils.IDCardValidate("11010519491231002X"));
        assertFalse(Utils.IDCardValidate("110105194912310021").isEmpty());
        assertFalse(Utils.IDCardValidate("1234").isEmpty());
        // An 8-character mix of letters and digits passes, 8 digits alone fail, and a 3-character
        // mix fails.
        assertTrue(Utils.isSecret("abc12345"));
        assertFalse(Utils.isSecret("12345678"));
        assertFalse(Utils.isSecret("ab1"));
        // The two numbers differ only in the last digit. With the Luhn check, doubling every
        // second digit from the right, ...1 sums to 40 and ...8 sums to 47, which matches the
        // results.
        assertTrue(ValidateUtil.checkBankCard("6222020012345671"));
        assertFalse(ValidateUtil.checkBankCard("6222020012345678"));
    }

    @Test
    public void amountsAreFormattedForDisplay() {
        // Numbers get thousands grouping and two decimals, while 12.50 loses its trailing zero.
        // formatAmount switches to the 万 unit somewhere between 8000 and 15000 and keeps grouping
        // below that.
        assertEquals("12,345.60", FormatUtil.formatNumSplit2(12345.6));
        assertEquals("12.5", FormatUtil.formatDoubleDeleteUselessZero(12.50));
        assertEquals("1.5万", FormatUtil.formatAmount(15000));
        assertEquals("8,000", FormatUtil.formatAmount(8000));
        assertEquals("+1,000.00", Tools.getMoneySymbol(1000, true));
        // 0.005 comes out as 0.01 rather than 0.00, so this rounding goes up at the half.
        assertEquals(0.01, Tools.bankFormatNumber(0.005).doubleValue(), 0);
    }

    @Test
    public void preferencesSurviveANewInstance() {
        // Saving and loading through two separate AdvancedSP instances shows that the value is
        // stored, not just held in one object.
        new AdvancedSP(OnLineApplication.getContext()).saveStringPref("saved_key", "保存的值");
        assertEquals("保存的值", new AdvancedSP(OnLineApplication.getContext()).loadStringPref("saved_key", ""));
        // The guided mark is kept per key, so marking "home" leaves "other" unset.
        SharedPreference.getInstance().setIsGuided("home");
        assertTrue(SharedPreference.getInstance().isGuided("home"));
        assertFalse(SharedPreference.getInstance().isGuided("other"));
    }
}
