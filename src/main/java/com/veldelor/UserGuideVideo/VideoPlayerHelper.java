/*
 * Plays a video URL in a given VideoView, looping, with a MediaController attached. playVideo
 * posts all view work to the UI thread and shows the view full size in front of its siblings. Once
 * the media is prepared, it starts playback and resizes the view so the video covers it at the
 * video's own aspect ratio. Playback errors are logged.
 */
package com.veldelor.UserGuideVideo;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayerHelper {
    private final Activity activity;
    private final VideoView videoView;

    public VideoPlayerHelper(Activity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    public void playVideo(final String videoUrl) {
        try {
            // Runs on the UI thread, so callers on other threads can use this method.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Show and bring to front
                        videoView.setVisibility(View.VISIBLE);
                        // The view's layout params are replaced with FrameLayout params that fill
                        // the parent.
                        videoView.setLayoutParams(
                                new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                )
                        );
                        videoView.bringToFront();
                        // The view stays black until the media is prepared; onPrepared then makes
                        // it transparent, because a VideoView background is drawn over the video
                        // frames.
                        videoView.setBackgroundColor(Color.BLACK);

                        // Set media controller
                        MediaController mediaController = new MediaController(activity);
                        mediaController.setAnchorView(videoView);
                        videoView.setMediaController(mediaController);

                        // Set video URI
                        Uri videoUri = Uri.parse(videoUrl);
                        videoView.setVideoURI(videoUri);

                        // Set prepared listener to handle aspect ratio and looping
                        videoView.setOnPreparedListener(mp -> {
                            // Looping restarts the video at its end, so playback repeats until it
                            // is stopped elsewhere.
                            mp.setLooping(true);
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                            videoView.start();

                            // Handle aspect ratio after view is laid out
                            videoView.post(() -> {
                                //the size is known once prepared; VideoView keeps its own size listener
                                MediaPlayer.OnVideoSizeChangedListener sizeListener = (mediaPlayer, width, height) -> {
                                    if (width > 0 && height > 0) {
                                        int viewWidth = videoView.getWidth();
                                        int viewHeight = videoView.getHeight();

                                        if (viewWidth == 0 || viewHeight == 0) return;

                                        float videoRatio = (float) width / height;
                                        float screenRatio = (float) viewWidth / viewHeight;

                                        ViewGroup.LayoutParams lp = videoView.getLayoutParams();

                                        // The view grows to cover its area along the wider side
                                        // and the rest is cropped. A 1920x1080 video (ratio about
                                        // 1.78) in a 1280x800 view (1.6) gives height 800 and
                                        // width (int)(800*1.777...) = 1422.
                                        if (videoRatio > screenRatio) {
                                            lp.height = viewHeight;
                                            lp.width = (int) (viewHeight * videoRatio);
                                        } else {
                                            lp.width = viewWidth;
                                            lp.height = (int) (viewWidth / videoRatio);
                                        }

                                        videoView.setLayoutParams(lp);
                                    }
                                };
                                // The listener is called once with the prepared size rather than
                                // registered, so later size changes do not resize the view.
                                sizeListener.onVideoSizeChanged(mp, mp.getVideoWidth(), mp.getVideoHeight());
                            });
                        });

                        // Set error listener
                        videoView.setOnErrorListener((mp, what, extra) -> {
                            Log.e("VideoPlayerHelper", "Video error: what=" + what + ", extra=" + extra);
                            // Returning false lets VideoView run its own error handling after the
                            // error is logged.
                            return false;
                        });

                    } catch (Exception e) {
                        Log.e("VideoPlayerHelper", "Error playing video", e);
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures of runOnUiThread itself; exceptions inside the runnable are handled
            // by the inner catch.
            e.printStackTrace();
        }
    }
}
