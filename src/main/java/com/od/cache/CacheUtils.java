/*
 * Converts cache values to and from UTF-8 JSON with one shared Gson, and copies an HTTP response
 * body into a caller's stream. Each method catches I/O and runtime failures, prints them and
 * reports them only through its result: an empty or partial list, null, or false.
 */
package com.od.cache;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes cache entries: objects and lists as Gson JSON, images as downloaded bytes.
 * Every method closes the stream it is given.
 */
public class CacheUtils {

    private static final Gson gson = new Gson();

    public static <D> List<D> readList(InputStream in, Class<D> clazz) {
        List<D> list = new ArrayList<>();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // The whole input is parsed into a tree first, so its top-level shape can be checked
            // before any element is mapped.
            JsonElement element = new JsonParser().parse(reader);
            // A top-level object or primitive gives an empty list, not an error: "[{},{}]" gives
            // two items and "{}" gives none.
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    // A failure on a later element is caught below, and the items added before it
                    // are still returned.
                    list.add(gson.fromJson(item, clazz));
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <D> D readObject(InputStream in, Class<D> clazz) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, clazz);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // Reached only after a caught failure, so callers get the same null as for a stored JSON
        // null.
        return null;
    }

    public static boolean writeObject(OutputStream out, Object value) {
        try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            gson.toJson(value, writer);
            // The writer is closed, which flushes its buffered text, after this value is chosen;
            // if that close throws, the catch turns the result into false.
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the body of an HTTP GET of urlString into out; false on any failure or a non-2xx
     * status.
     */
    public static boolean downloadUrlToStream(String urlString, OutputStream out) {
        HttpURLConnection connection = null;
        try (OutputStream output = new BufferedOutputStream(out)) {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            // Integer division tests the status class: 200 and 204 give 2, 304 gives 3, and the -1
            // that getResponseCode returns for an unreadable reply gives 0.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream input = new BufferedInputStream(connection.getInputStream())) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            }
            // The buffered bytes reach out only when output closes, and the connection is
            // disconnected after that close.
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }
}
