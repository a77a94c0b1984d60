/*
 * Immutable name and value pair for a recognition API call; a null or empty name is refused at
 * construction, while any value, null included, is kept.
 */
package com.raldefen.onlinefinance.ocr;

/**
 * One named parameter of a recognition API call.
 */
public class LFApiParameter {

    public final String name;
    public final Object value;

    public LFApiParameter(String name, Object value) throws IllegalArgumentException {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("parameter name is empty");
        }
        this.name = name;
        this.value = value;
    }
}
