/*
 * Reads string lists from a JSON file, copying the bundled fav.json asset into files/config on
 * first use and reading the copy afterwards. Each getter passes a fixed code that loadCategory
 * turns into the key of a JSON array. That key stays in the category field between calls, so an
 * unknown code reuses the last key, starting from movie.
 */
package com.syvario.yoyo.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesRepository {
    private String category = "movie";
    private Context context;

    public FavoritesRepository(Context context) {
        this.context = context;
    }

    /**
     * Reads and parses the whole file on every call. A missing key, malformed JSON or an I/O error
     * is printed, and the list built so far, often empty, is returned.
     */
    private List loadCategory(int favType) {
        List fav = new ArrayList();
        switch (favType) {
        case 1:
            category = "movie";
            break;
        case 2:
            category = "game";
            break;
        case 3:
            category = "book";
            break;
        case 4:
            category = "music";
            break;
        case 5:
            category = "actor";
            break;
        case 6:
            category = "sport";
            break;
        case 7:
            category = "activity";
            break;
        }

        try {
            // 确认偏好资源配置文件已经就绪
            String favconfig = context.getFilesDir() + "/config/fav.json";
            File file = new File(favconfig);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                // 从应用包中取出偏好配置资源
                InputStream is = context.getAssets().open("fav.json");
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];

                int n;
                while ((n = is.read(buf)) > 0) {
                    fos.write(buf, 0, n);
                }

                fos.close();
                is.close();
            }

            // 读取资源
            BufferedReader reader = new BufferedReader(new FileReader(favconfig));
            String line;
            StringBuffer sb = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators; JSON treats line breaks only as whitespace.
                sb.append(line);
            }
            reader.close();

            // 解析资源
            JSONObject json = new JSONObject(sb.toString());
            JSONArray array = json.getJSONArray(category);
            for (int i = 0; i < array.length(); i++) {
                fav.add(array.getString(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fav;
    }

    public List getMovies() {
        return loadCategory(1);
    }

    public List getGames() {
        return loadCategory(2);
    }

    public List getBooks() {
        return loadCategory(3);
    }

    public List getMusic() {
        return loadCategory(4);
    }

    public List getActors() {
        return loadCategory(5);
    }

    public List getSports() {
        return loadCategory(6);
    }

    public List getActivities() {
        return loadCategory(7);
    }

}
