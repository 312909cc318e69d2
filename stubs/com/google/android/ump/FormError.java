package com.google.android.ump;

/** Stand-in for the UMP consent SDK: an error of a consent form or info update (the stand-in reports none). */
public final class FormError {
    private final String message;

    FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
