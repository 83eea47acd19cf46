/*
 * Handles clicks for a VideoPlayerActivity, with the behaviour fixed by the variant: 0 finishes
 * the activity, and any other value puts it into picture-in-picture mode. The view passed to
 * onClick is not used.
 */
package app.videoplayer;

import android.app.PictureInPictureParams;
import android.view.View;

import kz.garroro.video_player.VideoPlayerActivity;

public final class PipClickListener implements View.OnClickListener {
    public final int variant;
    public final VideoPlayerActivity activity;

    public PipClickListener(VideoPlayerActivity videoPlayerActivity, int i) {
        this.variant = i;
        this.activity = videoPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (this.variant) {
            case 0:
                int i = VideoPlayerActivity.defaultFlags;
                videoPlayerActivity.finish();
                return;
            default:
                int i2 = VideoPlayerActivity.defaultFlags;
                // The aspect ratio and the actions from buildPipActions are read when the click
                // happens, so values changed after construction still apply.
                PictureInPictureParams.Builder actions = new PictureInPictureParams.Builder().setAspectRatio(videoPlayerActivity.aspectRatio).setActions(videoPlayerActivity.buildPipActions());
                videoPlayerActivity.enterPictureInPictureMode(actions.build());
                return;
        }
    }
}
