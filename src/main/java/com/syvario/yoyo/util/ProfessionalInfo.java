/*
 * One Professional row; departmentId comes from the queried department.
 */
package com.syvario.yoyo.util;

public class ProfessionalInfo {
    public int departmentId;
    public int professionalId;
    public String name;
    public String serialNumber;
}
