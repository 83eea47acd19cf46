/*
 * One-method callback handed a ResourceLoader through onResult.
 */
package app.callbacks6;

public interface ResultListener {
    void onResult(ResourceLoader resourceLoader);
}
