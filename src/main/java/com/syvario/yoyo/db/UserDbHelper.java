/*
 * Holds one SQLiteOpenHelper for the current account, with its file named from the value passed to
 * open. open swaps helpers when that name changes, close2 closes and drops the current one, and
 * getInstance throws until open has run. onCreate builds the four tables the DAOs use when the
 * file is first created.
 */
package com.syvario.yoyo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvario.log.AppUtils;
import com.syvario.log.Logger;

public class UserDbHelper extends SQLiteOpenHelper {

    private static UserDbHelper instance;

    /**
     * File name for the current helper, e.g. open("abc", ctx) sets "abc_user.db".
     */
    private static String dbName = null;

    private UserDbHelper(Context context){
        // Reads the static dbName, so open must set it before constructing the helper.
        super(context,getDbName(),null,1);
    }

    public static UserDbHelper getInstance(){
        if (instance == null) {
            Logger.error(AppUtils.callerLocation(), "Please login first!");
            throw new IllegalStateException("Please login first!");
        }
        return instance;
    }

    public synchronized static void open(String name, Context context){
        // Reopening with the same name keeps the current helper; a different name closes it first.
        if (instance != null) {
            // 判断当前数据库是否跟传过来的数据库是同一个
            if (dbName != null && dbName.equals(name + "_user.db")) {
                return;
            }
            close2();
        }

        if (instance == null) {
            dbName = name + "_user.db";
            instance = new UserDbHelper(context);
        }
    }

    public static void close2() {
        if (instance != null) {
            try {
                // Getting the writable database can itself open or create the file; any failure is
                // printed and the instance is still cleared.
                instance.getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    private static String getDbName() {
        return dbName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String uersSQL = "CREATE TABLE uers (nick TEXT, avatar TEXT, comment TEXT, yid TEXT, region TEXT, sex TEXT, sign TEXT, tel TEXT, born INTEGER, username TEXT PRIMARY KEY);";
        db.execSQL(uersSQL);
        String newFriendsSQL =
                "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";
        db.execSQL(newFriendsSQL);
        String topUserSQL =
                "CREATE TABLE top_user (time TEXT, is_group TEXT, username TEXT PRIMARY KEY);";
        db.execSQL(topUserSQL);
        String blacklistuers = "CREATE TABLE blacklistuers (nick TEXT, avatar TEXT, comment TEXT, yid TEXT, region TEXT, sex TEXT, sign TEXT, tel TEXT, born INTEGER, username TEXT PRIMARY KEY);";
        db.execSQL(blacklistuers);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
