/*
 * Extracts a card number and expiry from EMV data. It finds the track tag value inside the
 * template tag and renders its bytes as uppercase hex. It then matches a pattern of up to 19
 * digits, a D separator, four date digits and three optional digits.
 */
package parsing;

import emv.EmvTags;

import app.context.ContextUtils;

import app.io.Closeables;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import track.TrackData;

public abstract class TrackDataParser {
    public static final Pattern PATTERN = Pattern.compile("([0-9]{1,19})D([0-9]{4})([0-9]{3})?(.*)");

    public static boolean parse(TrackData trackData, byte[] data) {
        byte[] trackBytes = ContextUtils.findTagValue(data, EmvTags.TRACK_TAG, EmvTags.TEMPLATE_TAG);
        // A missing tag returns false and leaves trackData untouched.
        if (trackBytes == null) {
            return false;
        }
        String track = Closeables.formatBytes("%02X", trackBytes);
        Matcher m = TrackDataParser.PATTERN.matcher(track);
        // find lets the match start anywhere in the hex, and any trailing characters fall into the
        // last group.
        boolean matches = m.find();
        if (matches) {
            // For example, hex 1234567890123456D2512101F yields the number 1234567890123456 and
            // the expiry 1225.
            trackData.number = m.group(1);
            // Reorders the YYMM group into MMYY.
            trackData.expiry = m.group(2).substring(2, 4).concat(m.group(2).substring(0, 2));
        }
        return matches;
    }
}
