/*
 * Comparator that orders users by the uppercased first character of getSortLetter and places users
 * with a blank sort letter first. Two blank letters compare equal.
 */
package com.syvario.yoyo.fragment;

import com.syvario.yoyo.db.User;

import java.util.Comparator;

public class UserNameComparator implements Comparator {

    final FriendsFragment friendsFragment;

    public UserNameComparator(FriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    private boolean isBlank(String str) {
        return ("".equals(str.trim()));
    }

    /**
     * Only the first character counts, so "adam" and "Alice" both give "A" and compare as 0,
     * leaving their relative order to the sort.
     */
    public int compareUsers(User user1, User user2) {

        int result = 0;

        String str1 = user1.getSortLetter();
        String str2 = user2.getSortLetter();

        if (isBlank(str1) && isBlank(str2)) {
            return result;
        }

        if (isBlank(str1)) {
            return -1;
        } else if (isBlank(str2)) {
            return 1;
        }

        String alpha1 = "";
        String alpha2 = "";

        try {
            alpha1 = user1.getSortLetter().toUpperCase().substring(0, 1);
            alpha2 = user2.getSortLetter().toUpperCase().substring(0, 1);

        } catch (Exception e) {
            System.out.println("某个str为\" \" 空");
        }

        result = alpha1.compareTo(alpha2);

        return result;
    }

    /**
     * Raw Comparator: any element that is not a User throws ClassCastException in the cast.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareUsers((User) o1, (User) o2);
    }
}
