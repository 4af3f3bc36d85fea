/*
 * One Department row, filled by DataManager.getDepartments.
 */
package com.syvario.yoyo.util;

public class DepartmentInfo {
    public int departmentId;
    public String name;
    public String serialNumber;
}
