/*
 * Education levels decoded from server integers by ordinal; valueOf(int) never returns the Holder
 * at 0.
 */
package com.syvario.posting;

public enum EducationLevel {
    Holder,
    Unlimited,
    HighSchool,
    College,
    Bachelor,
    Master;

    public static EducationLevel valueOf(int value) {
        EducationLevel level = EducationLevel.Unlimited;
        // An input of 0, a negative, or above 5 gives Unlimited; 4 gives Bachelor.
        if (value > 0 && value < values().length) {
            level = values()[value];
        }
        return level;
    }
}
