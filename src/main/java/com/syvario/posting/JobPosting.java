/*
 * Mutable holder for one job posting, filled field by field through its setters. Nothing is
 * checked or derived here, so a field never set stays null or zero. Dates, points and the tag
 * array are stored by reference, so a caller who later changes one of those objects also changes
 * the posting.
 */
package com.syvario.posting;

import java.util.Date;

/**
 * A full job posting (job server 4002 message).
 */
public class JobPosting {
    /**
     * Zero until setJobId runs; it is the only numeric key the posting carries for itself.
     */
    private long jobId;
    private String title;
    /**
     * The enum fields stay null until set, but the int-based valueOf helpers of these enums never
     * return null.
     */
    private JobCategory category;
    private Frequency frequency;
    private EducationLevel education;
    private GenderLimit genderLimit;
    private RestDayType restDays;
    /**
     * Two separate GeoPoints in degrees; either one may be null.
     */
    private GeoPoint location;
    private GeoPoint destination;
    /**
     * Four independent dates, with no order enforced between them; for example, the deadline may
     * fall after the close date.
     */
    private Date closeDate;
    private Date workDate;
    private Date deadline;
    private Date postDate;
    private long endTime;
    /**
     * Whole numbers stored as given; a negative value is not rejected.
     */
    private int salary;
    private int quantity;
    /**
     * Null until set; an empty array and null are kept distinct.
     */
    private String[] tags;
    private String remark;
    private String description;
    private String requirement;
    private String benefit;
    private String region;
    private String phone;
    private String address;
    private String company;

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JobCategory getCategory() {
        return category;
    }

    public void setCategory(JobCategory category) {
        this.category = category;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public void setFrequency(Frequency frequency) {
        this.frequency = frequency;
    }

    public EducationLevel getEducation() {
        return education;
    }

    public void setEducation(EducationLevel education) {
        this.education = education;
    }

    public GenderLimit getGenderLimit() {
        return genderLimit;
    }

    public void setGenderLimit(GenderLimit genderLimit) {
        this.genderLimit = genderLimit;
    }

    public RestDayType getRestDays() {
        return restDays;
    }

    public void setRestDays(RestDayType restDays) {
        this.restDays = restDays;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    public GeoPoint getDestination() {
        return destination;
    }

    public void setDestination(GeoPoint destination) {
        this.destination = destination;
    }

    public Date getCloseDate() {
        return closeDate;
    }

    /**
     * Stores the caller's Date itself, so mutating it later moves the close date too.
     */
    public void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }

    public Date getWorkDate() {
        return workDate;
    }

    public void setWorkDate(Date workDate) {
        this.workDate = workDate;
    }

    public Date getDeadline() {
        return deadline;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    public Date getPostDate() {
        return postDate;
    }

    public void setPostDate(Date postDate) {
        this.postDate = postDate;
    }

    /**
     * The id of the company that posted the job.
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Stores the value unchanged, with no unit or range check.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String[] getTags() {
        return tags;
    }

    /**
     * Keeps the caller's array rather than a copy, so later edits to its elements show through
     * getTags.
     */
    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Free text stored as given, like phone and address.
     */
    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    /**
     * setCompany(null) resolves to this String overload and clears the field.
     */
    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompany(long company) {
        // A numeric id is stored as its decimal text, e.g. 1024 becomes "1024", so getCompany
        // always returns text; an int argument widens to long and lands here.
        this.company = String.valueOf(company);
    }
}
