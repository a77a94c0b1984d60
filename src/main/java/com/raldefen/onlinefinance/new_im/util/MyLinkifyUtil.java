/*
 * Marks web URLs, email addresses and phone numbers in a Spannable with MyLinkSpan objects that
 * each carry a target URL and an integer type. addLinks strips existing MyLinkSpans and then fills
 * one shared LinkSpec list in a fixed order: web URLs (type 202), email addresses (101), then
 * phone numbers (303) found by libphonenumber. It sets spans only after all gathering is done.
 * This lets the phone pass skip any number that overlaps an earlier regex match. makeUrl gives
 * each regex match its scheme prefix, and normalizeNumber reduces a phone string to digits and a
 * leading plus.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Patterns;

import com.google.i18n.phonenumbers.PhoneNumberMatch;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyLinkifyUtil {

    /**
     * URL 匹配协议
     */
    private static final String[] URL_SCHEME = new String[]{
            "http://", "https://", "rtsp://"
    };

    /**
     * 加载所有匹配的链接规则
     *
     * @param spannable 需要加载 {@link MyLinkSpan} 的序列对象
     * @return 是否加载了链接
     */
    public static final boolean addLinks(Spannable spannable) {

        /** 首先移除所有已经加载的 {@link MyLinkSpan} */
        MyLinkSpan[] old = spannable.getSpans(0, spannable.length(), MyLinkSpan.class);
        // Removes every MyLinkSpan already on the text, so calling addLinks again on the same text
        // does not stack links.
        for (int i = old.length - 1; i >= 0; i--)
            spannable.removeSpan(old[i]);

        // The list is shared by all gatherers. Its order matters because gatherTelLinks checks new
        // phone matches against every entry already in it.
        ArrayList<LinkSpec> links = new ArrayList<>();

        /* 加载 WEB_URL  */
        gatherLinks(links, spannable, Patterns.WEB_URL, URL_SCHEME,
                Linkify.sUrlMatchFilter, null, 202);

        /* 加载 EMAIL_ADDRESS */
        gatherLinks(links, spannable, Patterns.EMAIL_ADDRESS,
                new String[]{"mailto:"},
                null, null, 101);

        /* 加载 PHONE */
        gatherTelLinks(links, spannable);

        // With nothing found, the old spans have still been removed, so the text ends up with no
        // MyLinkSpan at all.
        if (links.size() == 0)
            return false;

        /* 加载所有规则定义 */
        for (LinkSpec link : links)
            applyLink(link.url, link.start, link.end, spannable, link.type);

        return true;
    }

    private static final void applyLink(String url, int start, int end, Spannable text, int linkType) {
        MyLinkSpan span = new MyLinkSpan(url, linkType);

        // A negative start is skipped, so no span is set. End is used as given.
        if (start >= 0)
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void gatherLinks(ArrayList<LinkSpec> links,
                                    Spannable s, Pattern pattern,
                                    String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter,
                                    int linkTye) {
        // Runs the regex over the whole text. Each find() continues after the previous match, so
        // matches from one pattern never overlap each other.
        Matcher m = pattern.matcher(s);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            /* 过滤 primary spec */
            if (matchFilter != null) {
                // For web URLs this is Linkify.sUrlMatchFilter, which rejects a match directly
                // preceded by '@'. The domain part of an email address is therefore not linked as
                // a URL.
                if (!matchFilter.acceptMatch(s, start, end))
                    continue;
            }

            LinkSpec spec = new LinkSpec();
            String url = makeUrl(m.group(0), schemes, m, transformFilter);

            spec.url = url;
            spec.start = start;
            spec.end = end;
            spec.type = linkTye;

            links.add(spec);
        }
    }

    /**
     * 过滤 phone 的正则匹配.
     *
     * @param links 需要加载 phone url 的序列对象
     * @param s     原始序列
     */
    private static final void gatherTelLinks(ArrayList<LinkSpec> links, Spannable s) {
        // Use Google libphonenumber to extract the phone numbers from text.
        Iterable<PhoneNumberMatch> phones = PhoneNumberUtil.getInstance().findNumbers(s.toString(),
                Locale.getDefault().getCountry(),
                PhoneNumberUtil.Leniency.POSSIBLE,
                Long.MAX_VALUE);
        // Candidates are searched with the default locale's country as the region for numbers
        // without a country code, POSSIBLE leniency, and no practical limit on tries.
        for (PhoneNumberMatch phone : phones) {
            boolean overlaps = false;
            for (LinkSpec other : links) {
                // Half-open range overlap test. A phone at 5..15 and a URL at 10..30 give 5<30 and
                // 10<15, so the phone is skipped.
                if (phone.start() < other.end && other.start < phone.end()) {
                    overlaps = true;
                    break;
                }
            }
            if (overlaps)
                continue;
            LinkSpec spec = new LinkSpec();
            // The raw matched text is normalized, so "+1 (202) 555-0100" becomes
            // "tel:+12025550100".
            spec.url = "tel:" + normalizeNumber(phone.rawString());
            spec.start = phone.start();
            spec.end = phone.end();
            spec.type = 303;
            links.add(spec);
        }
    }

    /**
     * Normalizes phone number uri.
     *
     * @param number Number need to be normalized.
     * @return normalized number, or an empty string if number is empty.
     */
    public static String normalizeNumber(String number) {
        // Null or empty input yields an empty string.
        if (TextUtils.isEmpty(number)) return "";
        StringBuilder normalizedNumber = new StringBuilder();
        int len = number.length();
        for (int i = 0; i < len; i++) {
            char c = number.charAt(i);
            // Character.digit() supports ASCII and Unicode digits (fullwidth, Arabic-Indic, etc.)
            int digit = Character.digit(c, 10);
            // Any Unicode decimal digit is appended as its ASCII value, and separators such as
            // spaces, dashes and parentheses are dropped.
            if (digit != -1) {
                normalizedNumber.append(digit);
            } else if (normalizedNumber.length() == 0 && c == '+') {
                normalizedNumber.append(c);
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                // A single Latin letter restarts normalization on the whole original string after
                // keypad letters are converted to digits, so "1-800-FLOWERS" is normalized as its
                // all-digit form.
                return normalizeNumber(PhoneNumberUtils.convertKeypadLettersToDigits(number));
            }
        }
        return normalizedNumber.toString();
    }

    private static final String makeUrl(String url, String[] prefixes,
                                        Matcher m, Linkify.TransformFilter filter) {
        // Both callers in this class pass null here, so the matched text is used unchanged.
        if (filter != null) {
            url = filter.transformUrl(m, url);
        }

        boolean hasPrefix = false;

        for (int i = 0; i < prefixes.length; i++) {
            // The prefix is compared case-insensitively first.
            if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                hasPrefix = true;

                if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }
                break;
            }
        }

        if (!hasPrefix) {
            url = prefixes[0] + url;
        }

        return url;
    }
}
