package com.google.android.ump;

/** Test code only: builds the consent stand-in's form error, which the stand-in itself never reports. */
public final class TestForms {
    private TestForms() {
    }

    public static FormError error(String message) {
        return new FormError(message);
    }
}
