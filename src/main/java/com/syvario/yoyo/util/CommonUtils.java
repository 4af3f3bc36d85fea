/*
 * Static helpers with no shared state. They copy bundled SQLite files from assets into
 * files/config and open them, and they turn packed decimal date numbers into display text and
 * ages. They also map a birth month and day to a zodiac sign, build chat message previews, add
 * styled tag views, and launch the single-image picker.
 */
package com.syvario.yoyo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.MessageDirection;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.widget.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class CommonUtils {
    /**
     * On first use, copies the db_weather.db asset into files/config, then opens the copy. The
     * copy happens only when the file is missing and the directory exists or can be made. Any
     * exception is logged and null is returned, so callers must handle a null database.
     */
    public static SQLiteDatabase openWeatherDatabase(Context context) {
        SQLiteDatabase db = null;

        try {
            String configDir = context.getFilesDir() + "/config/";
            String databaseFilename = configDir + "/db_weather.db";
            File dir = new File(configDir);
            File file = new File(databaseFilename);
            if (!file.exists() && (dir.mkdirs() || dir.isDirectory())) {
                // 置入默认的数据库
                InputStream is = context.getAssets().open("db_weather.db");
                FileOutputStream fos = new FileOutputStream(databaseFilename);
                byte[] buf = new byte[4096];

                int n;
                while ((n = is.read(buf)) > 0) {
                    fos.write(buf, 0, n);
                }

                fos.close();
                is.close();

                // Returns null before openOrCreateDatabase can create an empty database in place
                // of a missing copy.
                if (!file.exists())
                    return db;
            }

            db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);

        } catch (Exception ex) {
            Log.i("open error", ex.getMessage());
        }

        return db;
    }


    // 使用格式化后的当前日期时间构建文件名
    public static String createImageFileName() {
        long systime = System.currentTimeMillis();
        Date now = new Date(systime);
        // The quoted IMG is literal, giving IMG_ plus eight date digits, an underscore and six
        // time digits in the default time zone. Two calls within the same second return the same
        // name.
        SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return formatter.format(now);
    }

    /**
     * Only builds and centres the toast; the caller must still call show().
     */
    public static Toast makeCenteredToast(Context context, String msg, int period) {
        Toast toast = Toast.makeText(context, msg, period);
        toast.setGravity(Gravity.CENTER, 0, 0);

        return toast;
    }

    /**
     * Expects month 1 to 12. There are thirteen names, with Capricorn at both ends, because index
     * starts at month and drops by one only before that month's cutoff day. Example: month 1, day
     * 10 is below the cutoff of 20, so index is 0. Month 12, day 25 is not below 22, so index is
     * 12. Both give 摩羯座.
     */
    public static String getZodiacName(int month, int day) {
        String[] constellation = new String[]{"摩羯座", "水瓶座", "双鱼座",
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
            "天蝎座", "射手座", "摩羯座"};
        int[] dayArr = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        int index = month;

        // 所查询日期在分割日之前，索引-1，否则不变
        if (day < dayArr[month - 1])
            index = index - 1;

        // 返回索引指向的星座string
        return constellation[index];
    }

    static String getStringRes(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Non-text types map to fixed string resources, text shows its body, and voice-call text gets
     * a resource prefix. A received location formats location_recv with getFrom(). Unlisted types
     * print an error and return an empty string.
     */
    public static String getMessageSummary(YOYOMessage msg, Context context) {
        String digest = "";
        switch (msg.getType()) {
        case LOCATION: // 位置消息
            if (msg.direct == MessageDirection.RECEIVE) {
                digest = getStringRes(context, R.string.location_recv);
                digest = String.format(digest, msg.getFrom());
            } else {
                digest = getStringRes(context, R.string.location_prefix);
            }
            break;
        case IMAGE: // 图片消息
            digest = getStringRes(context, R.string.picture);
            break;
        case VOICE: // 语音消息
            digest = getStringRes(context, R.string.voice);
            break;
        case VIDEO: // 视频消息
            digest = getStringRes(context, R.string.video);
            break;
        case TXT: // 文本消息
            if (!msg.getBooleanAttribute("is_voice_call", false)) {
                // TXT messages must carry a TextMessageBody, or this cast throws.
                digest = ((TextMessageBody) msg.getBody()).getText();
            } else {
                TextMessageBody txtBody2 = (TextMessageBody) msg.getBody();
                digest = getStringRes(context, R.string.voice_call) + txtBody2.getText();
            }
            break;
        case FILE: // 普通文件消息
            digest = getStringRes(context, R.string.file);
            break;
        default:
            System.err.println("error, unknown type");
            return "";
        }

        return digest;
    }

    /**
     * Zero-pads each field to two digits. For YYYYMMDD, a value ending in 0315 prints 03月15日. For
     * YYYYMMDDHHMMSS, the fields are the digit pairs at 10^6, 10^4, 10^2 and 1, so a value ending
     * in 03151230 prints 03月15日 12:30.
     */
    public static String formatChineseDate(DateFormatType type, long date) {
        String strDate = "";
        switch (type) {
        case YYYYMMDD:
            strDate = String.format("%02d月%02d日", date / 100 % 100, date % 100);
            break;
        case YYYYMMDDHHMMSS:
            strDate = String.format("%02d月%02d日 %02d:%02d", date / 100 / 100 / 100 % 100, date / 100 / 100 % 100, date / 100 % 100, date % 100);
            break;
        }
        return strDate;
    }

    /**
     * Tags outside every listed group are skipped. Null arguments or an empty array add nothing.
     */
    public static void addInterestTags(Activity activity, ViewGroup parent, String[] tags) {
        if (activity == null || parent == null || tags == null || tags.length == 0) {
            return;
        }

        for (String tag : tags) {
            if (tag.equals("校园") || tag.equals("同乡") || tag.equals("学生会")) {
                addTagView(activity, tag, parent, R.layout.item_activity_campus_tag_small);
            } else if (tag.equals("音乐") || tag.equals("影视") || tag.equals("艺术")) {
                addTagView(activity, tag, parent, R.layout.item_activity_entertainment_tag_small);
            } else if (tag.equals("娱乐") || tag.equals("游戏") || tag.equals("动漫")) {
                addTagView(activity, tag, parent, R.layout.item_activity_comic_tag_small);
            } else if (tag.equals("情感") || tag.equals("星座")) {
                addTagView(activity, tag, parent, R.layout.item_activity_astro_tag_small);
            } else if (tag.equals("数码") || tag.equals("摄影")) {
                addTagView(activity, tag, parent, R.layout.item_activity_digit_tag_small);
            } else if (tag.equals("运动") || tag.equals("美食")) {
                addTagView(activity, tag, parent, R.layout.item_activity_sport_tag_small);
            }
        }
    }

    private static void addTagView(Activity activity, String tag, ViewGroup parent, int layoutRes) {
        // Inflating with a null root drops the XML's layout params, hence the params built below.
        // The layout's root must be a TextView.
        @SuppressWarnings("ConstantConditions") TextView t = (TextView) activity.getLayoutInflater().inflate(layoutRes, null);
        t.setText(tag);

        // set margin
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels.
        params.setMargins(8, 4, 8, 4);

        parent.addView(t, params);
    }

    /**
     * The chosen image returns to the activity's onActivityResult under requestCode.
     */
    public static void startImageSelector(BaseActivity activity, int requestCode) {
        Intent it = new Intent(activity, MultiImageSelectorActivity.class);
        it.putExtra("show_camera", true);
        it.putExtra("max_select_count", 1);
        it.putExtra("select_count_mode", 0);
        activity.startActivityForResult(it, requestCode);
    }

    /**
     * String.matches must match the whole input, so only bare 11-digit numbers pass. Valid
     * prefixes are 13, 145 or 147, 15 followed by anything but 4, 18x, or 170, 176, 177 or 178.
     * Spaces or a country prefix fail.
     */
    public static boolean isMobileNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        String mobile = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[0123456789]\\d{8}|17[0678]\\d{8}";
        return number.matches(mobile);
    }

    /**
     * Same copy-then-open steps for yoyo.sqlite; DataManager opens its database here.
     */
    public static SQLiteDatabase openYoyoDatabase(Context context) {
        SQLiteDatabase db = null;

        try {
            String configDir = context.getFilesDir() + "/config/";
            String databaseFilename = configDir + "yoyo.sqlite";
            File dir = new File(configDir);
            File file = new File(databaseFilename);
            if (!file.exists() && (dir.mkdirs() || dir.isDirectory())) {
                // 置入默认的数据库
                InputStream is = context.getAssets().open("yoyo.sqlite");
                FileOutputStream fos = new FileOutputStream(databaseFilename);
                byte[] buf = new byte[4096];

                int n;
                while ((n = is.read(buf)) > 0) {
                    fos.write(buf, 0, n);
                }

                fos.close();
                is.close();

                if (!file.exists())
                    return db;
            }

            db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);

        } catch (Exception ex) {
            Log.i("open error", ex.getMessage());
        }

        return db;
    }

    /**
     * YYYYMMDD is not zero-padded, so a value ending in 0305 shows as 3-5. YYYYMMDDHHMMSS expects
     * fourteen digits: dividing by 10^10 leaves the year, and the divisors 10^8 down to 1 each
     * isolate the next two-digit field.
     */
    public static String formatIsoDate(DateFormatType type, long date) {
        String strDate = "";
        switch (type) {
        case YYYYMMDD:
            strDate = date / 10000 + "-" + date / 100 % 100 + "-" + date % 100;
            break;
        case YYYYMMDDHHMMSS:
            strDate = String.format("%04d-%02d-%02d %02d:%02d:%02d", date / 100000 / 100000, date / 100000000 % 100, date / 1000000 % 100, date / 10000 % 100, date / 100 % 100,
                    date % 100);
            break;
        }
        return strDate;
    }

    public static String passThrough(String data) {
        return data;
    }

    /**
     * Subtracts the yyyy part of a yyyyMMdd value from the current year; month and day are not
     * compared. Results outside 1 to 99, and the YYYYMMDDHHMMSS type, give 0.
     */
    public static int getAge(DateFormatType type, long date) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int age = 0;
        switch (type) {
        case YYYYMMDD:
            age = now.get(Calendar.YEAR) - (int) date / 10000;
            break;
        }
        // 暂时先假设年龄不超过100岁
        if (age > 0 && age < 100) {
            return age;
        }
        return 0;
    }
}
