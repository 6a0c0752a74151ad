package com.selnevio.emargapp;

/** Told by DatePickerFragment each time a date is picked. */
public interface DateChangeCallbackInterface {
    void dateChangeCallback();
}
