/*
 * One school row; toString gives the name for display.
 */
package com.syvario.yoyo.util;

public class SchoolInfo {
    public int schoolId;
    public String name;
    public String code;

    @Override
    public String toString() {
        return this.name;
    }
}
