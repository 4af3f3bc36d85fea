/*
 * Ties the per-account database to its DAOs. init opens the helper for a phone number and builds
 * one manager whose four DAOs share that helper, and each public method forwards to one DAO.
 * getInstance throws until init has run, so init must come first.
 */
package com.syvario.yoyo.db;

import android.content.Context;

import com.syvario.log.AppUtils;
import com.syvario.log.Logger;

import java.util.List;
import java.util.Map;

public class DatabaseManager {

    private static DatabaseManager instance = null;

    /**
     * The tel passed to the last init; a later init with the same tel returns at once.
     */
    private static String currentDbName = null;

    private NewFriendsDao newFriendsDao = null;

    private TopUserDao topUserDao = null;

    private UserDao userDao = null;
    private BlacklistDao blacklistDao = null;

    private DatabaseManager() {
        // Each DAO gets the helper current at construction time, which is why init rebuilds the
        // manager after switching databases.
        newFriendsDao = new NewFriendsDao(UserDbHelper.getInstance());
        userDao = new UserDao(UserDbHelper.getInstance());
        topUserDao = new TopUserDao(UserDbHelper.getInstance());
        blacklistDao = new BlacklistDao(UserDbHelper.getInstance());
    }

    public static DatabaseManager getInstance() {

        if (instance == null) {
            Logger.error(AppUtils.callerLocation(), "init first!");
            throw new IllegalStateException("init first!");
        }
        return instance;
    }

    /**
     * Switching to a new tel closes the old helper first. open must run before the constructor,
     * whose DAOs call UserDbHelper.getInstance.
     */
    public static void init(String tel, Context context) {
        if (instance != null) {
            if (currentDbName != null && currentDbName.equals(tel)) {
                return;
            }
            UserDbHelper.close2();
        }
        UserDbHelper.open(tel, context);
        instance = new DatabaseManager();
        currentDbName = tel;
    }

    /**
     * Closes the helper and clears currentDbName but keeps instance, so the next init with any tel
     * reopens the helper and rebuilds the manager.
     */
    public static void close() {
        UserDbHelper.close2();
        currentDbName = null;
    }

    public void saveUser(User user) {
        userDao.save(user);
    }

    public void saveTopUser(TopUser user) {
        topUserDao.save(user);
    }

    public void deleteUser(String username) {
        // The argument is matched against the yid column, not the username.
        userDao.removeByYid(username);
    }

    public void replaceBlacklist(List list) {
        blacklistDao.replaceAll(list);
    }

    public void addToBlacklist(User user) {
        blacklistDao.save(user);
    }

    public void removeTopUser(String user) {
        topUserDao.removeByUsername(user);
    }

    public Map getAllUsers() {
        return userDao.loadAll();
    }

    public void removeFromBlacklist(String userName){
        blacklistDao.removeByYid(userName);
    }

    public Map getBlacklist(){
        return blacklistDao.loadAll();
    }

    public void removeNewFriend(String username){
        newFriendsDao.deleteByUsername(username);
    }
}
