/*
 * Holds one applicant's sign-up for a job. The job id is fixed at construction and everything else
 * arrives through setters; getId and getApplicationId return the same sign-up id.
 */
package com.syvario.posting;

/**
 * One sign-up for a job (job server 4003 reply).
 */
public class ProductInfo {
    private long id;
    private long jobId;
    private long userId;
    private String userName;
    private String phone;
    private int status;
    private String comment;
    private long signUpTime;

    /**
     * Only jobId is set here, so id, userId, status and signUpTime read 0 and the strings read
     * null until their setters run.
     */
    public ProductInfo(long jobId) {
        this.jobId = jobId;
    }

    /**
     * The sign-up id.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getApplicationId() {
        return id;
    }

    public long getJobId() {
        return jobId;
    }

    /**
     * The applicant's user id.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The contact phone the applicant gave.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * yyyyMMddHHmmss.
     */
    public long getSignUpTime() {
        // The timestamp is packed as decimal digits in a long, so numeric order matches time
        // order, but subtracting two values does not give a duration.
        return signUpTime;
    }

    public void setSignUpTime(long signUpTime) {
        this.signUpTime = signUpTime;
    }
}
