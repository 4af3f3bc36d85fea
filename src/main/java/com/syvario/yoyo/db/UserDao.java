/*
 * Reads and writes the uers table of the account database, the same way BlacklistDao handles
 * blacklistuers. loadAll turns every row into a User keyed by yid and assigns its sort letter,
 * save writes one user with REPLACE keyed on the username primary key, and removeByYid deletes by
 * yid. Each call takes the database from the helper given at construction and skips its work when
 * that database is not open.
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
import java.util.Map;

@SuppressLint("DefaultLocale")
public class UserDao {

    private UserDbHelper dbHelper;

    public UserDao(UserDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @SuppressLint("DefaultLocale")
    public Map loadAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Map result = new HashMap();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from uers", null);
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
                // The fixed entries item_new_friends and item_groups get an empty letter, and a
                // leading digit gives "#", e.g. username "123" with no nickname.
                if (!username.equals("item_new_friends") && !username.equals("item_groups")) {
                    if (Character.isDigit(nameForSort.charAt(0))) {
                        user.setSortLetter("#");
                    } else {
                        // Other names take the upper-cased first character of the text of the
                        // first ContactIndex entry for their first character.
                        user.setSortLetter(((IndexedContact) ContactIndex.getInstance().get(nameForSort.substring(0, 1)).get(0))
                                .text.substring(0, 1).toUpperCase());
                        char sl = user.getSortLetter().toLowerCase().charAt(0);
                        // Results outside a to z become "#", so the list index only holds A to Z
                        // and "#".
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
     * Null fields are left out, so they become NULL on an existing username, because REPLACE
     * deletes and reinserts the whole row; born is always written.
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
        if (db.isOpen()) {
            db.replace("uers", null, values);
        }
    }

    /**
     * Removes all rows with this yid; DatabaseManager.deleteUser passes its username argument
     * here.
     */
    public void removeByYid(String yid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("uers", "yid = ?", new String[]{yid});
        }
    }

}
