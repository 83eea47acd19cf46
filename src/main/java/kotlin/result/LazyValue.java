/*
 * Read access to a value plus a check of whether it is initialized.
 */
package kotlin.result;

public interface LazyValue {
    Object getValue();

    boolean isInitialized();
}
