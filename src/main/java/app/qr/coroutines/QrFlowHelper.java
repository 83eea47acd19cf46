/*
 * Final class with no members, so it carries no state or behavior.
 */
package app.qr.coroutines;

public final class QrFlowHelper {
}
