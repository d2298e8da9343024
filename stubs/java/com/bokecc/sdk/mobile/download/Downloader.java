// Stand-in for the CC video SDK's com.bokecc.sdk.mobile.download.Downloader.
// Talks to the course server stand-in (base URL from the system property "server.path"):
//   GET /cc/definitions?videoId=            -> {"10":"<label>","20":"<label>"}
//   GET /cc/video?videoId=&definition=      -> the video's bytes (Range: bytes=N- gives 206, or 416 when nothing is left)
// Work runs on worker threads; the listeners are called from there.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class Downloader {

    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private static final int HTTP_RANGE_NOT_SATISFIABLE = 416;

    private final String videoId;
    private File file;
    private int definition;
    private volatile DownloadListener downloadListener;
    private volatile OnProcessDefinitionListener onProcessDefinitionListener;

    private int status = WAIT;
    // Bumped by every start/resume/pause/cancel; a worker whose number is no longer current stops.
    private int run;

    /** userId and apiKey are the CC account; the course server stand-in does not need them. */
    public Downloader(String videoId, String userId, String apiKey) {
        // userId and apiKey are not kept, so no request carries the CC account; the CC SDK makes
        // its requests to CC's servers for that account.
        this.videoId = videoId;
    }

    public void setOnProcessDefinitionListener(OnProcessDefinitionListener listener) {
        this.onProcessDefinitionListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setDownloadDefinition(int definition) {
        this.definition = definition;
    }

    public synchronized int getStatus() {
        return status;
    }

    /** Asks the server for the video's definitions; the answer goes to the OnProcessDefinitionListener. */
    public void getDefinitionMap() {
        final OnProcessDefinitionListener listener = onProcessDefinitionListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<Integer, String> definitions = new HashMap<>();
                try {
                    HttpURLConnection c = open("/cc/definitions?videoId=" + URLEncoder.encode(videoId, "UTF-8"), 0);
                    try {
                        checkResponse(c.getResponseCode());
                        JSONObject json = new JSONObject(readAll(c.getInputStream()));
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            definitions.put(Integer.valueOf(key), json.getString(key));
                        }
                    } finally {
                        c.disconnect();
                    }
                } catch (DreamwinException e) {
                    if (listener != null) listener.onProcessException(e);
                    return;
                } catch (IOException e) {
                    if (listener != null) listener.onProcessException(new DreamwinException(ErrorCode.NETWORK_ERROR, e.toString()));
                    return;
                } catch (JSONException | NumberFormatException e) {
                    if (listener != null) listener.onProcessException(new DreamwinException(ErrorCode.PROCESS_FAIL, e.toString()));
                    return;
                }
                if (listener != null) listener.onProcessDefinition(definitions);
            }
        }, "cc-definitions-" + videoId).start();
    }

    /** Downloads the whole video into the file, from its first byte. */
    public void start() {
        go(false);
    }

    /** Continues a paused download from the file's current length. */
    public void resume() {
        go(true);
    }

    public void pause() {
        synchronized (this) {
            if (status != WAIT && status != DOWNLOAD) return;
            status = PAUSE;
            run++;
        }
        reportStatus(PAUSE);
    }

    /** Stops the download and deletes the partial file. A finished download (and its file) is left alone. */
    public void cancel() {
        synchronized (this) {
            if (status == FINISH) return;
            status = WAIT;
            run++;
        }
        if (file != null) file.delete();
        DownloadListener listener = downloadListener;
        if (listener != null) listener.handleCancel(videoId);
    }

    private void go(final boolean continuing) {
        final int myRun;
        synchronized (this) {
            if (status == DOWNLOAD || status == FINISH) return;
            status = DOWNLOAD;
            myRun = ++run;
        }
        reportStatus(DOWNLOAD);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(myRun, continuing);
            }
        }, "cc-download-" + videoId).start();
    }

    private void download(int myRun, boolean continuing) {
        long offset = continuing && file.exists() ? file.length() : 0;
        try {
            HttpURLConnection c = open("/cc/video?videoId=" + URLEncoder.encode(videoId, "UTF-8")
                    + "&definition=" + definition, offset);
            try {
                int code = c.getResponseCode();
                // A resume asked for bytes=<file length>-; 416 means nothing is left: the last byte was
                // written before the pause stopped the worker, so the file is complete and it finishes below.
                if (offset == 0 || code != HTTP_RANGE_NOT_SATISFIABLE) {
                    checkResponse(code);
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    long done = append ? offset : 0;
                    long total = done + c.getContentLengthLong();
                    InputStream in = c.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buffer = new byte[64 * 1024];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (!isCurrent(myRun)) break;
                            out.write(buffer, 0, n);
                            done += n;
                            DownloadListener listener = downloadListener;
                            if (listener != null) listener.handleProcess(done, total, videoId);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                }
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            fail(myRun, new DreamwinException(ErrorCode.NETWORK_ERROR, e.toString()));
            return;
        } catch (DreamwinException e) {
            fail(myRun, e);
            return;
        }
        synchronized (this) {
            if (run != myRun) {
                // Stopped by pause or cancel; after a cancel the partial file goes.
                if (status == WAIT) file.delete();
                return;
            }
            status = FINISH;
        }
        reportStatus(FINISH);
    }

    private void fail(int myRun, DreamwinException e) {
        synchronized (this) {
            if (run != myRun) return;
            status = PAUSE;
        }
        reportStatus(PAUSE);
        DownloadListener listener = downloadListener;
        if (listener != null) listener.handleException(e, PAUSE);
    }

    private synchronized boolean isCurrent(int myRun) {
        return run == myRun;
    }

    private void reportStatus(int newStatus) {
        DownloadListener listener = downloadListener;
        if (listener != null) listener.handleStatus(videoId, newStatus);
    }

    private static void checkResponse(int code) throws DreamwinException {
        if (code == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new DreamwinException(ErrorCode.INVALID_REQUEST, "unknown video (HTTP 404)");
        }
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            throw new DreamwinException(ErrorCode.PROCESS_FAIL, "HTTP " + code);
        }
    }

    private static HttpURLConnection open(String pathAndQuery, long offset) throws IOException {
        String server = System.getProperty("server.path", "http://api.courses.example:13132");
        if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
        HttpURLConnection c = (HttpURLConnection) new URL(server + pathAndQuery).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(30000);
        if (offset > 0) c.setRequestProperty("Range", "bytes=" + offset + "-");
        return c;
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
