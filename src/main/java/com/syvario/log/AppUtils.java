package com.syvario.log;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

    /**
     * Company accounts are given ids in this range; every other id is a user.
     */
    private static final long COMPANY_ID_MIN = 100000000L;
    /**
     * Both bounds are inclusive: 100000000 and 199999999 are companies, 200000000 is not.
     */
    private static final long COMPANY_ID_MAX = 199999999L;

    /**
     * The equatorial radius in metres, used as the radius of a spherical Earth.
     */
    private static final double EARTH_RADIUS_METERS = 6378137.0;

    /**
     * Log tag naming the calling method, e.g. "ChatServer.login(820)".
     */
    public static String callerLocation() {
        return location(2);
    }

    // depth 0 is this method, 1 the AppUtils method that called it, 2 that method's caller
    private static String location(int depth) {
        // The depths are fixed, so these methods must be called directly; a wrapper would shift
        // the reported caller by one frame.
        StackTraceElement element = new Throwable().getStackTrace()[depth];
        String className = element.getClassName();
        // Drops the package, so com.syvario.chat.ChatServer becomes ChatServer. A name with no dot
        // stays whole, because lastIndexOf gives -1.
        return className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName()
                + "(" + element.getLineNumber() + ")";
    }

    public static void logError(String text) {
        Logger.error(location(2), text);
    }

    public static void logDebug(String text) {
        Logger.debug(location(2), text);
    }

    /**
     * Notification keys are an id plus "_" and a category number, e.g. "1024_3".
     */
    public static String appendSuffix(String key, int suffix) {
        return key + "_" + suffix;
    }

    /**
     * Undoes appendSuffix: "1024_3" gives "1024".
     */
    public static String trimSuffix(String key) {
        int index = key.lastIndexOf('_');
        // Cuts at the last underscore, so "a_b_3" gives "a_b". A key with no underscore comes back
        // unchanged.
        return index < 0 ? key : key.substring(0, index);
    }

    public static int countChar(String text, char c) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * Directory on external storage for photos taken or cropped by the app; created if missing.
     */
    public static String getCacheDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "yoyo/cache");
        // The result is ignored; the path is returned whether or not the directory could be
        // created.
        dir.mkdirs();
        return dir.getPath();
    }

    public static void copyFile(String source, String target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            // Opened inside the try, so the input stream is still closed if the target cannot be
            // opened.
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view of the window gives the same token, and the decor view exists even when no view
        // has focus.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * True when the touch lands outside the bounds of the view, in window coordinates.
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // Points on the right and bottom edges count as inside.
        return event.getX() < left || event.getX() > left + view.getWidth()
                || event.getY() < top || event.getY() > top + view.getHeight();
    }

    /**
     * Coordinates travel as degrees times 10^6: 116397128 gives 116.397128.
     */
    public static double microsToDegrees(long micros) {
        return micros / 1000000.0;
    }

    /**
     * Great-circle distance in metres between two points given in degrees times 10^6. Every caller
     * passes the first point as longitude, latitude and the second as latitude, longitude.
     */
    public static double distanceMeters(long longitude1, long latitude1, long latitude2, long longitude2) {
        double lat1 = Math.toRadians(microsToDegrees(latitude1));
        double lat2 = Math.toRadians(microsToDegrees(latitude2));
        double dLat = lat2 - lat1;
        // No wrap at ±180 is needed: sin² of half the difference is the same for 358 and for 2
        // degrees.
        double dLon = Math.toRadians(microsToDegrees(longitude2) - microsToDegrees(longitude1));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine: a is sin² of half the central angle, so the angle is 2·asin(√a). One degree
        // of latitude gives about 111 km.
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
    }

    public static boolean isInIdRange(long id) {
        return id >= COMPANY_ID_MIN && id <= COMPANY_ID_MAX;
    }
}
