package emv;

/**
 * EMV (BER-TLV) tags TrackDataParser looks up in a card's answer, each as the int of its tag bytes
 * (0x9F6B for the two bytes 9F 6B), the form ContextUtils.findTagValue matches.
 */
public final class EmvTags {
    /** Track 2 Equivalent Data: the card number, separator D, YYMM expiry and the rest. */
    public static final int TRACK_TAG = 0x57;

    /**
     * Chosen: the callers give no value; 0x9F6B is Track 2 Data (the contactless form of the same
     * track), looked up when tag 57 itself is not found. (Not the 0x70 record template: the search
     * is depth first, so a 57 inside it is already found, and its own value is not track data.)
     */
    public static final int TEMPLATE_TAG = 0x9F6B;

    private EmvTags() {
    }
}
