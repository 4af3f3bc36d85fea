/*
 * Reads and writes the blacklistuers table of the per-account database that UserDbHelper opens,
 * turning rows into User objects and back. loadAll builds a map keyed by yid and gives each user a
 * sort letter for an indexed list. save and replaceAll write rows with SQLite REPLACE, so a row
 * with the same username (the table's primary key) is swapped out, while removeByYid deletes by
 * the yid column instead. Every method fetches the database from the shared helper at call time
 * and skips its work when that database is not open.
 */
package com.syvario.yoyo.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syvario.log.ContactIndex;
import com.syvario.log.IndexedContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlacklistDao {

    /**
     * Helper passed in by DatabaseManager, from which each call takes a readable or writable
     * database.
     */
    private UserDbHelper dbHelper;

    public BlacklistDao(UserDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @SuppressLint("DefaultLocale")
    public Map loadAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Map result = new HashMap();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from blacklistuers", null);
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String nick = cursor.getString(cursor.getColumnIndex("nick"));
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                String tel = cursor.getString(cursor.getColumnIndex("tel"));
                String sign = cursor.getString(cursor.getColumnIndex("sign"));
                String sex = cursor.getString(cursor.getColumnIndex("sex"));
                String region = cursor.getString(cursor.getColumnIndex("region"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));
                String yid = cursor.getString(cursor.getColumnIndex("yid"));
                int born = cursor.getInt(cursor.getColumnIndex("born"));

                User user = new User();
                user.setUsername(username);
                user.setNickname(nick);
                user.setComment(comment);
                user.setYid(yid);
                user.setRegion(region);
                user.setSex(sex);
                user.setSign(sign);
                user.setTel(tel);
                user.setAvatar(avatar);
                user.setBorn(born);
                //新的朋友和群聊两个固定项不设索引字母
                String nameForSort = "";
                if (!TextUtils.isEmpty(user.getNickname())) {
                    nameForSort = user.getNickname();
                } else {
                    nameForSort = user.getUsername();
                }
                // The two fixed entries get "" as their letter, e.g. username "item_groups"; for
                // other rows a nickname such as "7up" starts with a digit and gets "#".
                if (!username.equals("item_new_friends") && !username.equals("item_groups")) {
                    if (Character.isDigit(nameForSort.charAt(0))) {
                        user.setSortLetter("#");
                    } else {
                        // For any other first character, the letter is the upper-cased first
                        // character of the text of the first entry ContactIndex returns for that
                        // character.
                        user.setSortLetter(((IndexedContact) ContactIndex.getInstance().get(nameForSort.substring(0, 1)).get(0))
                                .text.substring(0, 1).toUpperCase());
                        char sl = user.getSortLetter().toLowerCase().charAt(0);
                        // Anything outside a to z after lower-casing, such as a symbol, falls back
                        // to "#", so every non-fixed row ends with "#" or one letter A to Z.
                        if (sl < 'a' || sl > 'z') {
                            user.setSortLetter("#");
                        }
                    }
                } else {
                    user.setSortLetter("");
                }

                result.put(yid, user);
            }
            cursor.close();
        }
        return result;

    }

    /**
     * Writes one user. Null string fields are left out of the values, and because REPLACE deletes
     * the old row with the same username before inserting, those columns end up NULL rather than
     * keeping their earlier contents. born is always written, and is 0 when never set.
     */
    public void save(User user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        if (user.getNickname() != null)
            values.put("nick", user.getNickname());
        if (user.getComment() != null)
            values.put("comment", user.getComment());
        if (user.getTel() != null)
            values.put("tel", user.getTel());
        if (user.getSex() != null)
            values.put("sex", user.getSex());
        if (user.getAvatar() != null)
            values.put("avatar", user.getAvatar());
        if (user.getSign() != null)
            values.put("sign", user.getSign());
        if (user.getYid() != null)
            values.put("yid", user.getYid());
        if (user.getRegion() != null)
            values.put("region", user.getRegion());
        values.put("born", user.getBorn());
        // The writable database is fetched before this check, so the check only guards the write
        // itself.
        if (db.isOpen()) {
            db.replace("blacklistuers", null, values);
        }
    }

    /**
     * Deletes every row whose yid equals the argument; several rows can share a yid because only
     * username is unique.
     */
    public void removeByYid(String yid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("blacklistuers", "yid = ?", new String[]{yid});
        }
    }

    /**
     * Makes the table match the list: all rows are deleted first, then each element is written the
     * same way as in save. An empty list leaves the table empty, and duplicate usernames in the
     * list keep the last one written.
     */
    public void replaceAll(List user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("blacklistuers", null, null);
            // Every element must be a User, or this cast fails partway through, after the table
            // has already been cleared.
            for (User u : (List<User>) user) {
                ContentValues values = new ContentValues();
                values.put("username", u.getUsername());
                if (u.getNickname() != null)
                    values.put("nick", u.getNickname());
                if (u.getComment() != null)
                    values.put("comment", u.getComment());
                if (u.getTel() != null)
                    values.put("tel", u.getTel());
                if (u.getSex() != null)
                    values.put("sex", u.getSex());
                if (u.getAvatar() != null)
                    values.put("avatar", u.getAvatar());
                if (u.getSign() != null)
                    values.put("sign", u.getSign());
                if (u.getYid() != null)
                    values.put("yid", u.getYid());
                if (u.getRegion() != null)
                    values.put("region", u.getRegion());
                values.put("born", u.getBorn());
                db.replace("blacklistuers", null, values);
            }
        }
    }
}
