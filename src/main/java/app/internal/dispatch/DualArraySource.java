/*
 * KSerializer that also supplies two KSerializer arrays, primary and secondary.
 */
package app.internal.dispatch;

import kotlinx.serialization.KSerializer;

public interface DualArraySource extends KSerializer {
    public KSerializer[] primaryArrays();

    public KSerializer[] secondaryArrays();
}
