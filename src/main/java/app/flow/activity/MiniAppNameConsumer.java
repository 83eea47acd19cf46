/*
 * Reacts to each collected capture state by updating the guard's captureActive flag. When capture
 * turns active, it looks up the current FlowActivity's flow and asks the guard to check that
 * flow's mini app name.
 */
package app.flow.activity;

import android.app.Activity;

import app.flow.base.BaseFlow;

import java.util.function.Consumer;

import kz.garroro.flow.activity.FlowActivity;

public final class MiniAppNameConsumer implements Consumer {
    public final ScreenRecordingGuard owner;

    public MiniAppNameConsumer(ScreenRecordingGuard guard) {
        this.owner = guard;
    }

    @Override
    public void accept(Object state) {
        // A null state is treated like any value other than 1 and clears the flag.
        Integer value = (Integer) state;
        ScreenRecordingGuard $this$collect = this.owner;
        // Only state 1 marks capture as active
        if (value == null || value.intValue() != 1) {
            $this$collect.captureActive = false;
            return;
        }
        $this$collect.captureActive = true;
        // The flag is already set before these lookups, so it stays true even when no
        // FlowActivity, flow or name is found.
        Activity activity = ScreenRecordingGuard.currentActivity();
        FlowActivity flowActivity = activity instanceof FlowActivity ? (FlowActivity) activity : null;
        if (flowActivity == null) return;
        BaseFlow flow = flowActivity.getFlow();
        if (flow == null) return;
        // Only a non-empty mini app name reaches shouldBlock, so a flow without one changes
        // nothing beyond the flag.
        if (flow.getMiniAppName().length() > 0) {
            $this$collect.shouldBlock(flow.getMiniAppName());
        }
    }
}
