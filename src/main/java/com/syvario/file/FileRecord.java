/*
 * Mutable record of one file transfer's metadata and progress: name, path, checksum, size,
 * priority, page count, position, display text, tag, start time, enabled flag, fraction and speed.
 * The constructor sets only priority. Every other value keeps its default until a setter runs, and
 * no setter derives or checks another field.
 */
package com.syvario.file;

public class FileRecord {
    private String fileName;
    //文件名字
    private String filePath;
    //文件路径
    private String checksum;
    //校验码
    private long totalSize;
    //总字节数
    private int priority;
    //优先级
    private int pageCount;
    //文件页数
    private int progress;
    //上传或下载的位置
    private String title;
    //显示的文件名
    private String description;
    //文件描述
    private String tag; //文件标签
    private long startTime;
    //开始时间
    private boolean enabled = true;

    public int getPriority() {

        return priority;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Stored as given: nothing derives it from progress and totalSize, so callers must keep them
     * in step. For example, progress 512 of totalSize 2048 corresponds to 0.25.
     */
    public void setFraction(double fraction) {
        this.fraction = fraction;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getFraction() {
        return fraction;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPageCount() {
        return pageCount;
    }

    private double fraction;
    //上传的百分比
    private double speed; //上传的网速

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public double getSpeed() {
        return speed;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Example: new FileRecord(2) gives priority 2, enabled true, totalSize 0, progress 0, fraction
     * 0.0, speed 0.0 and null strings.
     */
    public FileRecord(int priority) {
        this.priority = priority;
    }

    public String getChecksum() {
        return checksum;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
