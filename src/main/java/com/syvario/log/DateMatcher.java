/*
 * Holds a regex pattern paired with a date format and an enabled flag, which stays false unless
 * the three-argument constructor sets it.
 */
package com.syvario.log;

import java.text.DateFormat;
import java.util.regex.Pattern;

class DateMatcher {
    Pattern pattern;
    DateFormat dateFormat;
    boolean enabled = false;

    public DateMatcher(Pattern pattern, DateFormat dateFormat) {
        super();
        this.pattern = pattern;
        this.dateFormat = dateFormat;
    }

    public DateMatcher(Pattern pattern, DateFormat dateFormat, boolean enabled) {
        super();
        this.pattern = pattern;
        this.dateFormat = dateFormat;
        this.enabled = enabled;
    }

}
