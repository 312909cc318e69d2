package com.google.android.ump;

/** Stand-in for the UMP consent SDK: parameters of a consent info update; none are needed. */
public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
