/*
 * Immutable holder for one video entry: a title, a thumbnail URL and a video URL, set once in the
 * constructor and read back through getters.
 */
package com.veldelor.UserGuideVideo;

public class VideoItem {
    private final String title;
    private final String thumbnailUrl;
    private final String videoUrl;

    public VideoItem(String title, String thumbnailUrl, String videoUrl) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
