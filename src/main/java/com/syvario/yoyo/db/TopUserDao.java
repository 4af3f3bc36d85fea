/*
 * Maintains the top_user table. save writes one TopUser with REPLACE, so a second save for the
 * same username (the primary key) replaces the first row, and removeByUsername deletes that row.
 * Both skip the write when the database is not open.
 */
package com.syvario.yoyo.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class TopUserDao {

    private UserDbHelper dbHelper;

    public TopUserDao(UserDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void save(TopUser user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("time",user.getTime());
        values.put("is_group",user.getIsGroup());
        if (db.isOpen()) {
            db.replace("top_user", null, values);
        }
    }
     public void removeByUsername(String username){
         SQLiteDatabase db = dbHelper.getWritableDatabase();
         if (db.isOpen()) {
             db.delete("top_user", "username = ?", new String[]{username});
         }
     }
}
