/*
 * Job categories decoded from server integers by ordinal; valueOf(int) never returns the Holder at
 * 0.
 */
package com.syvario.posting;

public enum JobCategory {
    Holder,
    VacationPractice,
    LongTermPractice,
    Tutoring,
    Promotion,
    Flyering,
    Service,
    Other;

    public static JobCategory valueOf(int value) {
        JobCategory category = JobCategory.VacationPractice;
        // An input of 0, a negative, or anything above 7 gives VacationPractice; 3 gives Tutoring.
        if (value > 0 && value < values().length) {
            category = values()[value];
        }
        return category;
    }
}
