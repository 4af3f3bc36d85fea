package com.syvario.posting;

/**
 * Summary of one job as listed (job server 4005 reply).
 */
public class ListQuery {
    private long id;
    private long jobId;
    private String title;
    private int salary;
    private int payType;
    private int recruitNumber;
    private String address;
    private String companyName;
    private long workTime;
    private int category;
    private long createTime;
    private int pageSize;
    private int pageIndex;
    private String nick;
    private String avatar;
    private String content;
    private String nickname;
    private int type;
    private int score;
    private int level;
    private int count;
    private long startTime;
    private long endTime;
    private long expireTime;
    private boolean statusOne;
    private boolean statusTwo;

    public long getId() {
        return id;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRecruitNumber(int recruitNumber) {
        this.recruitNumber = recruitNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getJobType() {
        return String.valueOf(category);
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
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

    public boolean isStatusOne() {
        return statusOne;
    }

    public boolean isStatusTwo() {
        return statusTwo;
    }
}
