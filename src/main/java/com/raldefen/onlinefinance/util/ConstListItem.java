/*
 * Serializable holder that pairs an integer key with a string value in public fields.
 */
package com.raldefen.onlinefinance.util;

import java.io.Serializable;

public class ConstListItem implements Serializable{
    public int key;
    public String value;

    public ConstListItem(int key, String value) {
        this.key = key;
        this.value = value;
    }
}
