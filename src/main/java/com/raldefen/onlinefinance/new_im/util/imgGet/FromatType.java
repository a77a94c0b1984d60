package com.raldefen.onlinefinance.new_im.util.imgGet;

/**
 * Format a chosen picture is saved in before upload.
 */
public enum FromatType {
    JPEG, PNG
}
