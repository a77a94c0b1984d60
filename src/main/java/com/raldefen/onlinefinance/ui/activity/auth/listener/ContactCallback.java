package com.raldefen.onlinefinance.ui.activity.auth.listener;

/**
 * The callback a contact view asks for a relation through.
 */
public interface ContactCallback extends RelationSelectListener {
}
