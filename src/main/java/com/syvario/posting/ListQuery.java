/*
 * Holds one job row from a listing plus detail fields that are filled in later. The listing fields
 * arrive through the setters. setDetail copies the dates, the gender limit and a count from a
 * fetched JobPosting, and until it runs startTime, endTime, expireTime and genderLimit stay 0.
 * Some getters expose the same field under a second name: getId and getJobId both return jobId,
 * getNick returns companyName, and getJobType returns the category number as text.
 */
package com.syvario.posting;

/**
 * Summary of one job as listed (job server 4005 reply), with the dates, gender limit and hired
 * count that the full posting adds once it has been fetched (setDetail).
 */
public class ListQuery {
    private long jobId;
    private String title;
    private int salary;
    private int payType;
    private int recruitNumber;
    private String address;
    private String companyName;
    private String avatar;
    private long workTime;
    /**
     * Holds a JobCategory ordinal, which isInternship compares against.
     */
    private int category;
    private long createTime;
    private long startTime;
    private long endTime;
    private long expireTime;
    /**
     * A GenderLimit ordinal, copied in by setDetail.
     */
    private int genderLimit;
    private int recruitedCount;

    public long getId() {
        return jobId;
    }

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

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getRecruitNumber() {
        return recruitNumber;
    }

    public void setRecruitNumber(int recruitNumber) {
        this.recruitNumber = recruitNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * The company logo's path on the web server.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * The two practice categories are internships; every other category is a part-time job.
     */
    public boolean isInternship() {
        // Compares ordinals, so the result depends on the order of the JobCategory constants; any
        // other category number yields false.
        return category == JobCategory.VacationPractice.ordinal()
                || category == JobCategory.LongTermPractice.ordinal();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNick() {
        return companyName;
    }

    /**
     * For example, category 3 gives the string "3".
     */
    public String getJobType() {
        return String.valueOf(category);
    }

    /**
     * Takes the work dates, apply deadline, gender limit and hired count from the full posting.
     */
    public void setDetail(JobPosting job) {
        // Each date is stored as epoch milliseconds through Date.getTime. A posting with a null
        // work date, close date, deadline or gender limit throws a NullPointerException partway
        // through, and the fields copied before that point stay set.
        startTime = job.getWorkDate().getTime();
        endTime = job.getCloseDate().getTime();
        expireTime = job.getDeadline().getTime();
        genderLimit = job.getGenderLimit().ordinal();
        // The count is the length of the posting's tags array, or 0 when the array is null;
        // setRecruitedCount can overwrite it afterwards.
        recruitedCount = job.getTags() != null ? job.getTags().length : 0;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getGenderLimit() {
        return genderLimit;
    }

    public int getRecruitedCount() {
        return recruitedCount;
    }

    public void setRecruitedCount(int recruitedCount) {
        this.recruitedCount = recruitedCount;
    }
}
