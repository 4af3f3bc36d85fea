/*
 * Deletes entries from the new_friends_msgs table: deleteByUsername removes every row whose
 * username matches, and does nothing if the database is not open.
 */
package com.syvario.yoyo.db;

import android.database.sqlite.SQLiteDatabase;

public class NewFriendsDao {

    private UserDbHelper dbHelper;

    public NewFriendsDao(UserDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void deleteByUsername(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("new_friends_msgs", "username = ?", new String[]{username});
        }
    }

}
