/*
 * Singleton holding the bundled app database, opened once through CommonUtils.openYoyoDatabase on
 * the first getInstance call; later contexts are ignored. It reads schools, departments and each
 * department's professionals into info objects. It also copies sensitive words into
 * WordFilter.sensitiveWords, which must happen before containsSensitiveWord can find anything.
 */
package com.syvario.yoyo.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataManager {
    private static DataManager instance = null;
    private SQLiteDatabase database = null;

    private DataManager(Context context) {
        database = CommonUtils.openYoyoDatabase(context);
    }

    public static DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context);
        }

        return instance;
    }

    /**
     * Returns an empty list if the database did not open. A query error is printed, and the rows
     * read so far are returned.
     */
    public List getSchools() {
        List schools = new ArrayList();
        try {
            if (database == null)
                return schools;

            Cursor cursor = database.rawQuery("SELECT * FROM school", null);
            while (cursor.moveToNext()) {
                SchoolInfo info = new SchoolInfo();
                info.schoolId = cursor.getInt(cursor.getColumnIndex("schoolID"));
                info.name = cursor.getString(cursor.getColumnIndex("name"));
                info.code = cursor.getString(cursor.getColumnIndex("code"));
                schools.add(info);
            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return schools;
    }

    /**
     * Substring test that stops at the first hit. Empty words are skipped, an empty list gives
     * false, and content must not be null.
     */
    public boolean containsSensitiveWord(String content) {
        boolean hasSensitiveWord = false;
        for (int i = 0; i < WordFilter.sensitiveWords.size(); i++) {
            String word = (String) WordFilter.sensitiveWords.get(i);
            if (!TextUtils.isEmpty(word) && content.contains(word)) {
                // 包含敏感词
                hasSensitiveWord = true;
                break;
            }
        }
        return hasSensitiveWord;
    }

    /**
     * Unlike getSchools, returns null when the database did not open.
     */
    public List getDepartments() {
        List departments = new ArrayList();
        try {
            if (database == null)
                return null;

            Cursor cursor = database.rawQuery("SELECT * FROM Department", null);
            while (cursor.moveToNext()) {
                DepartmentInfo info = new DepartmentInfo();
                info.departmentId = cursor.getInt(cursor.getColumnIndex("departmentID"));
                info.name = cursor.getString(cursor.getColumnIndex("name"));
                info.serialNumber = cursor.getString(cursor.getColumnIndex("serialNumber"));
                departments.add(info);
            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return departments;
    }

    /**
     * Appends without clearing, so a second call duplicates entries. The database must have
     * opened, since it is used directly.
     */
    public void loadSensitiveWords() {
        Cursor aCursor = database.rawQuery("select word from Sensitive", (String[]) null);
        while (aCursor.moveToNext()) {
            String word = aCursor.getString(aCursor.getColumnIndex("word"));
            if (word != null) {
                WordFilter.sensitiveWords.add(word);
            }
        }
        aCursor.close();
    }

    /**
     * Maps each department id, boxed as an Integer key, to its ProfessionalInfo list, using one
     * parameterized query per department. A department with no rows still gets an empty list.
     * Returns null when the database did not open.
     */
    public Map getProfessionalsByDepartment() {
        Map professionals = new HashMap();
        List<DepartmentInfo> departments = getDepartments();
        if (database == null)
            return null;

        for (DepartmentInfo department : departments) {
            Cursor cursor = database.rawQuery("SELECT * FROM Professional WHERE departmentID = ?", new String[] { String.valueOf(department.departmentId) });
            List professionalList = new ArrayList();
            while (cursor.moveToNext()) {
                ProfessionalInfo info = new ProfessionalInfo();
                info.departmentId = department.departmentId;
                info.professionalId = cursor.getInt(cursor.getColumnIndex("professionalID"));
                info.name = cursor.getString(cursor.getColumnIndex("name"));
                info.serialNumber = cursor.getString(cursor.getColumnIndex("serialNumber"));
                professionalList.add(info);
            }

            professionals.put(department.departmentId, professionalList);
            cursor.close();
        }

        return professionals;
    }

}
