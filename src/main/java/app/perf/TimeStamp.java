/*
 * Records a moment as two microsecond readings, wall clock and elapsed realtime since boot;
 * durations use only the elapsed reading, which wall-clock changes do not affect. It is Parcelable
 * and writes both longs in order.
 */
package app.perf;

import app.agreement.TypedParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class TimeStamp implements Parcelable {

    public static final Parcelable.Creator<TimeStamp> CREATOR;
    public long wallClockMicros;
    public long elapsedMicros;

    public TimeStamp(long wallClockMicros, long elapsedMicros) {
        this.wallClockMicros = wallClockMicros;
        this.elapsedMicros = elapsedMicros;
    }

    public TimeStamp() {
        this(
                TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()),
                TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos())
        );
    }

    public final long elapsedSinceNow() {
        // Takes a fresh reading and subtracts, giving microseconds from this stamp until now.
        return new TimeStamp().elapsedMicros - this.elapsedMicros;
    }

    public final long elapsedSince(TimeStamp timeStamp) {
        // Positive when the argument is later; e.g. elapsed 5,000,000 here and 7,500,000 there
        // gives 2,500,000 microseconds.
        return timeStamp.elapsedMicros - this.elapsedMicros;
    }

    public final long getWallClockMicros() {
        return this.wallClockMicros;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setToNow() {
        this.wallClockMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        this.elapsedMicros = TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Wall clock goes first and elapsed second; a reader must take them back in this order.
        parcel.writeLong(this.wallClockMicros);
        parcel.writeLong(this.elapsedMicros);
    }

    static {
        CREATOR = new TypedParcelCreator(27);
    }
}
