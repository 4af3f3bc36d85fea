/*
 * Maps stored numbers to weekend rest types; 0 and out-of-range numbers fall back to Rest.
 */
package com.syvario.posting;

public enum RestDayType {
    Holder,
    Rest,
    NoRest;

    public static RestDayType valueOf(int value) {
        RestDayType type = RestDayType.Rest;
        if (value > 0 && value < values().length) {
            type = values()[value];
        }
        return type;
    }
}
