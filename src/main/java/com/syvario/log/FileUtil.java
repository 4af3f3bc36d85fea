/*
 * Sends multipart/form-data POST requests and reads replies as UTF-8 text. Each upload variant
 * only builds two ordered maps, text fields and file parts (part name to path). post then adds the
 * token and code fields, writes all field parts, then all file parts streamed from disk, then the
 * closing boundary, and returns the reply body. getUrlContent and downloadFile open a plain
 * connection and read the body, either as text or into a file.
 */
package com.syvario.log;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP helpers: multipart uploads that carry the session token and a request code, and plain
 * downloads.
 */
public class FileUtil {

    /**
     * Sent as the "token" field of every upload; String.valueOf turns null into the text "null".
     */
    private final String token;
    /**
     * Sent as the "code" field of every upload.
     */
    private final int requestCode;

    public FileUtil(String token, int requestCode) {
        this.token = token;
        this.requestCode = requestCode;
    }

    /**
     * Posts the file at path as part "file" together with the given form fields; returns the
     * reply body.
     */
    public String upload(String url, String path, ContentValues values) throws IOException {
        // LinkedHashMap keeps the fields in the order valueSet yields them; a null value is sent
        // as the text "null".
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            fields.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Map<String, String> files = new LinkedHashMap<String, String>();
        files.put("file", path);
        return post(url, fields, files);
    }

    /**
     * params holds name/value pairs; a value naming an existing file is sent as that file, any
     * other value as text.
     */
    public String upload(String url, String[] params) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        Map<String, String> files = new LinkedHashMap<String, String>();
        // Walks name/value pairs, and a trailing name with no value is skipped by the i + 1 bound;
        // for example, {"a", "1", "b"} sends only a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // Decides per call: a path that is not an existing regular file at this moment is sent
            // as plain text. A repeated name overwrites the earlier pair in its map.
            if (new File(params[i + 1]).isFile()) {
                files.put(params[i], params[i + 1]);
            } else {
                fields.put(params[i], params[i + 1]);
            }
        }
        return post(url, fields, files);
    }

    public String uploadFile(String url, String path) throws IOException {
        Map<String, String> files = new LinkedHashMap<String, String>();
        files.put("file", path);
        return post(url, new LinkedHashMap<String, String>(), files);
    }

    private String post(String url, Map<String, String> fields, Map<String, String> files) throws IOException {
        // The boundary is made from the clock, so each request gets its own.
        String boundary = "----yoyo" + System.currentTimeMillis();
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Output must be enabled before getOutputStream is called, or the body cannot be
            // written.
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = con.getOutputStream();
            // These are put last, so a caller field named token or code is overwritten in place
            // and keeps its original position in the body.
            fields.put("token", String.valueOf(token));
            fields.put("code", String.valueOf(requestCode));
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Each part is the boundary line, the disposition header, a blank line, the value,
                // then CRLF, e.g. "--b\r\nContent-Disposition: form-data;
                // name=\"code\"\r\n\r\n7\r\n".
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n");
            }
            for (Map.Entry<String, String> file : files.entrySet()) {
                String path = file.getValue();
                // The filename sent is only the last path component, and the content type is
                // always application/octet-stream.
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + new File(path).getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(path);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                // The CRLF ends the file bytes before the next boundary line.
                write(out, "\r\n");
            }
            // The closing boundary carries a trailing "--" and must follow every part.
            write(out, "--" + boundary + "--\r\n");
            out.close();
            // An error status of 400 or above makes getInputStream throw, so the caller gets an
            // IOException instead of the error body.
            return read(con.getInputStream());
        } finally {
            // The connection is released in finally, even when writing the body fails.
            con.disconnect();
        }
    }

    public static String getUrlContent(String url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Sends a GET, the connection's default method, and returns the body as UTF-8 text.
            return read(con.getInputStream());
        } finally {
            con.disconnect();
        }
    }

    /**
     * Saves the body of url to dest, creating its directory if needed.
     */
    public static void downloadFile(String url, String dest) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = con.getInputStream();
            // The directory is created only after the server has answered, so a failed request
            // leaves no new folders.
            new File(dest).getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(dest);
            try {
                copy(in, out);
            } finally {
                out.close();
                in.close();
            }
        } finally {
            con.disconnect();
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }

    /**
     * Holds the whole body in memory; an empty body gives "".
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
