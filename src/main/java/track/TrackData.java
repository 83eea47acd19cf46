package track;

/** Card data read from track 2: TrackDataParser fills the card number and the expiry as MMYY. */
public class TrackData {
    public String number;
    public String expiry;
}
