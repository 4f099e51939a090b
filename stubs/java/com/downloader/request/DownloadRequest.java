// Replacement for PRDownloader's request and its builder (not the library's code); see
// PRDownloader. A worker thread copies the response into fileName.temp, checking between chunks
// for pause (the partial file stays for a Range resume) and cancel (it is deleted).
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadRequest implements Runnable {
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int lastId;

    private final String url;
    private final File file, temp;
    private int id;
    private volatile Status status = Status.UNKNOWN;
    private Thread worker;
    private OnStartOrResumeListener onStartOrResume;
    private OnPauseListener onPause;
    private OnCancelListener onCancel;
    private OnProgressListener onProgress;
    private OnDownloadListener onDownload;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        file = new File(dirPath, fileName);
        temp = new File(dirPath, fileName + ".temp");
    }

    public static DownloadRequest get(int id) {
        return REQUESTS.get(id);
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResume = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPause = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancel = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgress = listener;
        return this;
    }

    public synchronized int start(OnDownloadListener listener) {
        onDownload = listener;
        // Ids here count up from 1 on each start, so starting the same url, dirPath and fileName
        // twice gives two ids. PRDownloader derives the id from those three values, so it gives
        // the same id both times.
        id = ++lastId;
        REQUESTS.put(id, this);
        status = Status.PAUSED;
        resume();
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public synchronized void pause() {
        if (status == Status.RUNNING) status = Status.PAUSED;
    }

    public synchronized void resume() {
        if (status != Status.PAUSED) return;
        status = Status.RUNNING;
        if (worker == null) {
            if (onStartOrResume != null) MAIN.post(onStartOrResume::onStartOrResume);
            worker = new Thread(this, "PRDownloader-" + id);
            worker.start();
        }
    }

    public synchronized void cancel() {
        if (status != Status.RUNNING && status != Status.PAUSED) return;
        status = Status.CANCELLED;
        if (worker == null) cancelled();
    }

    private void cancelled() {
        temp.delete();
        REQUESTS.remove(id);
        if (onCancel != null) MAIN.post(onCancel::onCancel);
    }

    /** Called by the worker between chunks: true when it must stop, after reporting why. */
    private synchronized boolean stopped() {
        if (status == Status.RUNNING) return false;
        worker = null;
        if (status == Status.CANCELLED) {
            cancelled();
        } else if (onPause != null) {
            MAIN.post(onPause::onPause);
        }
        return true;
    }

    private void progress(long current, long total) {
        if (onProgress == null) return;
        Progress progress = new Progress(current, total);
        MAIN.post(() -> onProgress.onProgress(progress));
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            long done = temp.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
            int code = connection.getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code + " for " + url);
            if (code != HttpURLConnection.HTTP_PARTIAL) done = 0;
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            file.getParentFile().mkdirs();
            long step = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, done > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (stopped()) return;
                    out.write(buffer, 0, n);
                    done += n;
                    // At most one report per percent (per 64 KiB when the length is unknown).
                    long now = total > 0 ? done * 100 / total : done >> 16;
                    if (now != step) {
                        step = now;
                        progress(done, total);
                    }
                }
            }
            if (!temp.renameTo(file)) throw new IOException("Cannot rename " + temp + " to " + file);
            finish(null);
        } catch (IOException e) {
            if (!stopped()) finish(e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private synchronized void finish(IOException failure) {
        worker = null;
        status = Status.UNKNOWN;
        REQUESTS.remove(id);
        // The IOException is dropped here: onError gets an Error that carries nothing, unlike
        // PRDownloader's Error, which tells server errors from connection errors.
        MAIN.post(() -> {
            if (failure == null) onDownload.onDownloadComplete();
            else onDownload.onError(new Error());
        });
    }
}
