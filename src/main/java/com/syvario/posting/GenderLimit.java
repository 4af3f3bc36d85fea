package com.syvario.posting;

/**
 * Ordinal 0 means any gender; unlike the other posting enums there is no placeholder at 0.
 */
public enum GenderLimit {
    Unlimited,
    Male,
    Female;

    public static GenderLimit valueOf(int value) {
        GenderLimit limit = GenderLimit.Unlimited;
        // Negative or too large values give Unlimited, the same as 0.
        if (value >= 0 && value < values().length) {
            limit = values()[value];
        }
        return limit;
    }
}
