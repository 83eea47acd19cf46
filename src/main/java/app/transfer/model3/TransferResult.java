/*
 * Abstract base type with no members, extended by each concrete transfer result.
 */
package app.transfer.model3;

public abstract class TransferResult {
}
