// Replacement for JcPlayer's player view (not the library's code): the current title and
// Previous, Play/Pause and Next buttons, playing a playlist of JcAudio with android.media.MediaPlayer
// (URL or file path), moving on to the next entry when one completes. The listener, which may be
// null, hears about every change and gets onTimeChanged once a second while playing.
package com.example.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JcPlayerView extends LinearLayout implements View.OnClickListener {
    private static final int NOTIFICATION_ID = 0x4a43;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView title;
    private final Button play, next;
    private List<JcAudio> playlist = new ArrayList<>();
    private JcPlayerManagerListener listener;
    private MediaPlayer player;
    private JcAudio current;
    private boolean prepared;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onTimeChanged(status());
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * This stub builds its views in code, a title and three text buttons, without the seek bar and
     * time labels of JcPlayer's view. The attributes are only passed on to LinearLayout and are
     * not read, unlike JcPlayer, which reads its styling attributes from them.
     */
    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        button("Previous");
        play = button("Play");
        next = button("Next");
    }

    private Button button(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    private boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void playAudio(JcAudio audio) {
        release();
        current = audio;
        title.setText(audio.getTitle());
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPreparedAudio(status());
            start();
            if (listener != null) listener.onPlaying(status());
        });
        player.setOnCompletionListener(mp -> {
            stopTicking();
            if (listener != null) listener.onCompletedAudio();
            int i = playlist.indexOf(current) + 1;
            if (i > 0 && i < playlist.size()) playAudio(playlist.get(i));
        });
        player.setOnErrorListener((mp, what, extra) -> {
            error(new IOException("Cannot play " + current.getPath() + " (" + what + ", " + extra + ")"));
            return true;
        });
        try {
            player.setDataSource(audio.getPath());
            player.prepareAsync();
        } catch (Exception e) {
            error(e);
        }
    }

    public void pause() {
        if (!isPlaying()) return;
        player.pause();
        stopTicking();
        if (listener != null) listener.onPaused(status());
    }

    public void createNotification() {
        if (current == null) return;
        Context context = getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("jcplayer", "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "jcplayer");
        } else {
            builder = new Notification.Builder(context);
        }
        // The notification has only a title and the text "Playing" or "Paused". It carries no
        // playback actions, unlike JcPlayer's notification, which has player buttons.
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(current.getTitle()).setContentText(isPlaying() ? "Playing" : "Paused").build());
    }

    public void kill() {
        release();
        ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    @Override
    public void onClick(View v) {
        int i = playlist.indexOf(current);
        if (v == play) {
            if (isPlaying()) {
                pause();
            } else if (prepared) {
                start();
                if (listener != null) listener.onContinueAudio(status());
            } else if (!playlist.isEmpty()) {
                playAudio(i < 0 ? playlist.get(0) : current);
            }
        } else {
            i += v == next ? 1 : -1;
            if (i >= 0 && i < playlist.size()) playAudio(playlist.get(i));
        }
    }

    private void start() {
        player.start();
        play.setText("Pause");
        handler.post(ticker);
    }

    private void stopTicking() {
        handler.removeCallbacks(ticker);
        play.setText("Play");
    }

    private void release() {
        stopTicking();
        prepared = false;
        if (player != null) player.release();
        player = null;
    }

    private void error(Exception e) {
        release();
        if (listener != null) listener.onJcpError(e);
    }

    private JcStatus status() {
        return new JcStatus(current, prepared ? player.getDuration() : 0, prepared ? player.getCurrentPosition() : 0);
    }
}
