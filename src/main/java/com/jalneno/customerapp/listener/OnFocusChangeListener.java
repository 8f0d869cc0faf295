/*
 * Callback contract; despite its name it carries an int code and two strings, not a focus flag.
 */
package com.jalneno.customerapp.listener;

/**
 * Reports a change of a note field: the event code, the note type and the field's text.
 */
public interface OnFocusChangeListener {
    void onfocusChanged(int position, String noteTypeValue, String buttonText);
}
