// Stand-in for the app's local download engine: HTTP control on 127.0.0.1, real downloads into one folder.
package com.ys.resemble.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET /control?msg=download_info: the tasks as a JSON list (resource, download_status,
 * download_percent, download_size, download_rate). GET /control?msg=net_info[&nettype=N]:
 * stores and answers the network type. GET /download_control?resource=R&type=T: 1 adds the URL R
 * (or resumes it), 3 resumes, 4 pauses, 5 deletes task and file. Status: 1 waiting, 2 downloading,
 * 3 paused, 4 done, 5 error. One task downloads at a time, throttled so its progress can be seen.
 */
public class DownloadEngine {
    private static final int CHUNK = 2048;
    private static final long CHUNK_MILLIS = 125;
    private static final Map<String, Task> tasks = new LinkedHashMap<>();
    private static HttpServer server;
    private static ExecutorService worker;
    private static File dir;
    private static int netType;

    private static class Task {
        final String resource;
        final File file;
        volatile int status;
        volatile long size;
        volatile long total = -1;
        volatile long rate;

        Task(String resource, File file) {
            this.resource = resource;
            this.file = file;
        }
    }

    /** Starts the engine (or keeps the running one) with downloads going into downloadDir; returns its port. */
    public static synchronized int start(File downloadDir) {
        dir = downloadDir;
        dir.mkdirs();
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", DownloadEngine::handle);
            server.setExecutor(Executors.newCachedThreadPool(DownloadEngine::daemon));
            worker = Executors.newSingleThreadExecutor(DownloadEngine::daemon);
            server.start();
        }
        return server.getAddress().getPort();
    }

    /** Stops serving and downloading and forgets the tasks; the files stay. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            worker.shutdownNow();
            server = null;
        }
        for (Task task : tasks.values()) {
            task.status = 3;
        }
        tasks.clear();
    }

    private static Thread daemon(Runnable r) {
        Thread thread = new Thread(r, "download-engine");
        thread.setDaemon(true);
        return thread;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        String path = ex.getRequestURI().getPath();
        String reply = null;
        synchronized (DownloadEngine.class) {
            if ("/control".equals(path) && "download_info".equals(query.get("msg"))) {
                JsonArray list = new JsonArray();
                for (Task task : tasks.values()) {
                    list.add(entry(task));
                }
                reply = list.toString();
            } else if ("/control".equals(path) && "net_info".equals(query.get("msg"))) {
                if (query.containsKey("nettype")) {
                    netType = Integer.parseInt(query.get("nettype"));
                }
                reply = "{\"nettype\":" + netType + "}";
            } else if ("/download_control".equals(path) && query.containsKey("resource")) {
                Task task = control(query.get("resource"), String.valueOf(query.get("type")));
                reply = task == null ? null : entry(task).toString();
            }
        }
        byte[] body = (reply != null ? reply : "{\"error\":\"unknown command or resource\"}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(reply != null ? 200 : 404, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Task control(String resource, String type) {
        Task task = tasks.get(resource);
        if ("1".equals(type) && task == null) {
            String name = resource.substring(resource.lastIndexOf('/') + 1).replaceAll("[^\\w.-]", "_");
            task = new Task(resource, new File(dir, name.isEmpty() ? "video" : name));
            task.file.delete();
            tasks.put(resource, task);
        }
        if (task == null) {
            return null;
        }
        switch (type) {
            case "1":
            case "3":
                if (task.status == 0 || task.status == 3 || task.status == 5) {
                    task.status = 1;
                    final Task queued = task;
                    worker.execute(() -> download(queued));
                }
                return task;
            case "4":
                if (task.status == 1 || task.status == 2) {
                    task.status = 3;
                }
                return task;
            case "5":
                tasks.remove(resource);
                task.status = -1;
                task.file.delete();
                return task;
            default:
                return null;
        }
    }

    /** Fetches the rest of the file (Range from what is on disk) while the task stays at status 2. */
    private static void download(Task task) {
        synchronized (DownloadEngine.class) {
            if (task.status != 1) {
                return;
            }
            task.status = 2;
        }
        long started = System.currentTimeMillis();
        long got = 0;
        try {
            long from = task.file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(task.resource).openConnection(Proxy.NO_PROXY);
            if (from > 0) {
                connection.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                throw new IOException("HTTP " + code);
            }
            if (code == 200) {
                from = 0;
            }
            long length = connection.getContentLengthLong();
            task.total = length < 0 ? -1 : from + length;
            task.size = from;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(task.file, from > 0)) {
                byte[] buf = new byte[CHUNK];
                for (int n; task.status == 2 && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    task.size += n;
                    got += n;
                    task.rate = got * 1000 / Math.max(1, System.currentTimeMillis() - started);
                    Thread.sleep(CHUNK_MILLIS);
                }
            }
            synchronized (DownloadEngine.class) {
                if (task.status == 2) {
                    task.status = task.total < 0 || task.size >= task.total ? 4 : 5;
                }
            }
        } catch (IOException | InterruptedException e) {
            synchronized (DownloadEngine.class) {
                if (task.status == 2) {
                    task.status = 5;
                }
            }
        }
        task.rate = 0;
        if (task.status == -1) {
            task.file.delete();
        }
    }

    private static JsonObject entry(Task task) {
        JsonObject entry = new JsonObject();
        entry.addProperty("resource", task.resource);
        entry.addProperty("download_status", task.status);
        entry.addProperty("download_percent", task.status == 4 ? 100 : task.total > 0 ? (int) (task.size * 100 / task.total) : 0);
        entry.addProperty("download_size", task.size);
        entry.addProperty("download_rate", task.rate);
        return entry;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
