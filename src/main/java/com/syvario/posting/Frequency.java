/*
 * Pay frequencies decoded by ordinal; valueOf(int) never returns the Holder at 0.
 */
package com.syvario.posting;

public enum Frequency {
    Holder,
    Hourly,
    Daily,
    Weekly,
    Monthly;

    public static Frequency valueOf(int value) {
        Frequency frequency = Frequency.Hourly;
        // Out-of-range input, including 0, gives Hourly; 4 gives Monthly.
        if (value > 0 && value < values().length) {
            frequency = values()[value];
        }
        return frequency;
    }
}
