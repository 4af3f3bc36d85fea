/*
 * Plain holder for one top_user row: the username, a time value and an isGroup flag kept as an
 * int. TopUserDao.save reads these and writes them into the username, time and is_group columns.
 */
package com.syvario.yoyo.db;

public class TopUser {

        private long time;
        private int isGroup;
        private  String username;

        public long getTime() {
            return time;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public int getIsGroup() {
            return isGroup;
        }

}
