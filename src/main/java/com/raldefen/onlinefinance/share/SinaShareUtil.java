/*
 * Declares an empty class with no fields or methods.
 */
package com.raldefen.onlinefinance.share;

public class SinaShareUtil {
}
