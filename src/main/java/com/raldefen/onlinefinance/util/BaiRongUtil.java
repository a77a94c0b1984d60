package com.raldefen.onlinefinance.util;

/**
 * Declares no members, so it offers nothing to call.
 */
public class BaiRongUtil {
}
