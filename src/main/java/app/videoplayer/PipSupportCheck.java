/*
 * Returns a value for a VideoPlayerActivity that depends on the variant. Variant 0 reports whether
 * the device declares picture-in-picture support, and any other value creates a PipActionReceiver
 * for the activity.
 */
package app.videoplayer;

import app.contract3.PipActionReceiver;

import kotlin.jvm.functions.Function0;

import kz.garroro.video_player.VideoPlayerActivity;

public final class PipSupportCheck implements Function0 {
    public final int variant;
    public final VideoPlayerActivity activity;

    public PipSupportCheck(VideoPlayerActivity videoPlayerActivity, int i) {
        this.variant = i;
        this.activity = videoPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (this.variant) {
            case 0:
                int i = VideoPlayerActivity.defaultFlags;
                // Queries PackageManager on every invoke and boxes the answer as a Boolean.
                return Boolean.valueOf(videoPlayerActivity.getPackageManager().hasSystemFeature("android.software.picture_in_picture"));
            default:
                int i2 = VideoPlayerActivity.defaultFlags;
                // A new receiver is returned on every invoke; none is cached.
                return new PipActionReceiver(videoPlayerActivity);
        }
    }
}
