/*
 * Sorts a list in place for a lettered index: by letter with "#" last, where a null letter also
 * counts as "#", then each letter's group header first, then by getCheckStr.
 */
package com.raldefen.onlinefinance.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按首字母排序（分组头排在组内第一位，“#”排最后）
 */
public class FirstCharSortUtil {

    public interface FirstCharMdl {
        String getCheckStr();

        String getLetter();

        boolean isGroup();

        void setFirstChar(String firstChar);
    }

    public static <T extends FirstCharMdl> void sort(List<T> list) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                String la = a.getLetter() == null ? "#" : a.getLetter();
                String lb = b.getLetter() == null ? "#" : b.getLetter();
                if (!la.equals(lb)) {
                    if ("#".equals(la)) return 1;
                    if ("#".equals(lb)) return -1;
                    // String compareTo is case-sensitive and goes by char code, so "Z" sorts
                    // before "a".
                    return la.compareTo(lb);
                }
                if (a.isGroup() != b.isGroup()) {
                    return a.isGroup() ? -1 : 1;
                }
                // Null check strings compare as empty, so they come first among a letter's items.
                String ca = a.getCheckStr() == null ? "" : a.getCheckStr();
                String cb = b.getCheckStr() == null ? "" : b.getCheckStr();
                return ca.compareTo(cb);
            }
        });
    }
}
