/*
 * Static one-call wrappers around newer Android platform APIs: view translation, render effects,
 * expedited jobs, communication audio devices and media track metrics. Each method forwards its
 * arguments to a single platform call. None of them checks the API level or validates input, so
 * callers must handle both.
 */
package app.webrtc;

import android.app.job.JobInfo;
import android.graphics.RenderNode;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.metrics.TrackChangeEvent;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class AndroidCompat {

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setSampleMimeType(mimeType);
    }
    public static void clearRenderEffect(View view) {
        // Passing null removes any render effect previously set on the view.
        view.setRenderEffect(null);
    }

    public static TranslationResponseValue getTextValue(ViewTranslationResponse response) {
        // Reads the response value stored under the platform's text key, the same key
        // setTranslationText writes.
        return response.getValue("android:text");
    }
    public static ViewTranslationRequest.Builder newTranslationRequestBuilder(AutofillId autofillId, long j) {
        // The long is passed straight through as the builder's virtual child id.
        return new ViewTranslationRequest.Builder(autofillId, j);
    }

    public static void noop() {
    }
    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
    public static void clearNodeRenderEffect(RenderNode renderNode) {
        // Same as clearRenderEffect, but applied to a RenderNode instead of a View.
        renderNode.setRenderEffect(null);
    }
    public static void setCommunicationDevice(AudioManager audioManager, AudioDeviceInfo audioDeviceInfo) {
        audioManager.setCommunicationDevice(audioDeviceInfo);
    }
    public static void setTrackStateActive(TrackChangeEvent.Builder builder) {
        // The raw 1 is TrackChangeEvent.TRACK_STATE_ON.
        builder.setTrackState(1);
    }
    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }
    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setContainerMimeType(mimeType);
    }
    public static void setTranslationText(ViewTranslationRequest.Builder builder, TranslationRequestValue forText) {
        // Stores the text value under the key that getTextValue reads back from the response.
        builder.setValue("android:text", forText);
    }

}
