package com.syvario.posting;

/**
 * One sign-up for a job (job server 4003 reply).
 */
public class ProductInfo {
    private long id;
    private long jobId;
    private long applicationId;
    private long price;
    private long timestamp;
    private String address;
    private String phone;
    private String name;
    private long count;
    private long userId;
    private String userName;
    private int status;
    private String comment;
    private long signUpTime;

    public ProductInfo(long jobId) {
        this.jobId = jobId;
    }

    public long getId() {
        return id;
    }

    public long getJobId() {
        return jobId;
    }

    public long getApplicationId() {
        return applicationId;
    }

    public long getPrice() {
        return price;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public long getCount() {
        return count;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSignUpTime(long signUpTime) {
        this.signUpTime = signUpTime;
    }
}
