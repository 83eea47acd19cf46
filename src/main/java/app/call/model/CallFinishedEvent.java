/*
 * Call log event "CallFinished" that records whether the call failed, why it finished or failed,
 * its stats and its SIP code, always at the KIBANA_INFO level. toMap starts from the base map and
 * adds each field by name, with isFailed as a string and stats as the string form of its state.
 */
package app.call.model;

import java.util.LinkedHashMap;

public final class CallFinishedEvent extends CallEvent2 {
    public final boolean isFailed;
    public final String finishReason;
    public final String failedReason;
    public final CallStats stats;
    public final String sipCode;
    public final KotlinClassRef type;

    public CallFinishedEvent(boolean isFailed, String finishReason, String failedReason, CallStats stats, String sipCode, int mask) {
        super("CallFinished");
        // Bits of the mask mark arguments left at their default (null)
        String failedReasonValue = (mask & 4) != 0 ? null : failedReason;
        // For example, mask 0x14 clears both failedReason and sipCode, while mask 4 clears only
        // failedReason; no other bits are read here.
        String sipCodeValue = (mask & 0x10) != 0 ? null : sipCode;
        this.isFailed = isFailed;
        this.finishReason = finishReason;
        this.failedReason = failedReasonValue;
        this.stats = stats;
        this.sipCode = sipCodeValue;
        this.type = KotlinClassRef.KIBANA_INFO;
    }

    @Override
    public final LinkedHashMap toMap() {
        LinkedHashMap apply = createBaseMap();
        apply.put("isFailed", String.valueOf(this.isFailed));
        apply.put("finishReason", this.finishReason);
        apply.put("failedReason", this.failedReason);
        CallStats callStats = this.stats;
        // A null stats object puts a null value under "stats" instead of failing.
        apply.put("stats", callStats != null ? callStats.getState().toString() : null);
        apply.put("sipCode", this.sipCode);
        return apply;
    }

    @Override
    public final KotlinClassRef getLevel() {
        return type;
    }
}
