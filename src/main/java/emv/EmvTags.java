package emv;

/**
 * EMV (BER-TLV) tags TrackDataParser looks up in a card's answer, each as the int of its tag bytes
 * (0x9F6B for the two bytes 9F 6B), the form ContextUtils.findTagValue matches.
 */
public final class EmvTags {
    /** Track 2 Equivalent Data: the card number, separator D, YYMM expiry and the rest. */
    public static final int TRACK_TAG = 0x57;

    /**
     * Chosen: the callers give no value; 0x70 is the READ RECORD response message template, the
     * template the track data stands in, looked up when tag 57 itself is not found.
     */
    public static final int TEMPLATE_TAG = 0x70;

    private EmvTags() {
    }
}
