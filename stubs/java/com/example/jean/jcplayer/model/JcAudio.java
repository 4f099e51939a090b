// Replacement for JcPlayer's audio entry (not the library's code): a title and a URL or file
// path; equal when both are equal.
package com.example.jean.jcplayer.model;

import java.util.Objects;

public class JcAudio {
    private final String title, path;

    private JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static JcAudio createFromURL(String title, String url) {
        return new JcAudio(title, url);
    }

    public static JcAudio createFromFilePath(String title, String filePath) {
        return new JcAudio(title, filePath);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JcAudio && Objects.equals(title, ((JcAudio) o).title)
                && Objects.equals(path, ((JcAudio) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, path);
    }
}
