package app.view;

/**
 * Callbacks for a view's shown, hidden, loading, error and retry states.
 */
public interface ViewCallbacks {
    void onError(String str);

    void onHidden();

    void onLoading(boolean loading);

    void onRetry();

    void onShown();
}
