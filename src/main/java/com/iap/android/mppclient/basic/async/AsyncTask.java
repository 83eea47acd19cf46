/*
 * Adapts android.os.AsyncTask so work runs on the executor from AsyncTaskExecutor and its outcome
 * reaches an AsyncCallback. doInBackground returns either run()'s result or the throwable it
 * raised. onPostExecute, which Android runs on the main thread, sends Exception results to
 * onFailure and everything else to onSuccess. The two static asyncTask helpers build anonymous
 * subclasses: one from a Runner that both does the work and receives the result, one from a plain
 * Runnable with no callback.
 */
package com.iap.android.mppclient.basic.async;

public abstract class AsyncTask extends android.os.AsyncTask<Void, Void, Object> {
    protected AsyncCallback callback;

    public abstract Object run() throws Exception;

    public AsyncTask(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Void... voids) {
        try {
            return run();
        } catch (Throwable e) {
            return e;
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object result) {
        if (this.callback != null) {
            if (result instanceof Exception) {
                this.callback.onFailure((Exception) result);
            } else {
                this.callback.onSuccess(result);
            }
        }
    }

    public static <T> void asyncTask(final Runner<T> runner) {
        new AsyncTask(runner) {

            @Override // com.iap.android.mppclient.basic.async.AsyncTask
            public Object run() throws Exception {
                return runner.execute();
            }
        }.executeOnExecutor(AsyncTaskExecutor.getInstance().getExecutor(), new Void[0]);
    }

    public static void asyncTask(final Runnable runnable) {
        new AsyncTask(null) {

            @Override // com.iap.android.mppclient.basic.async.AsyncTask
            public Object run() throws Exception {
                runnable.run();
                return null;
            }
        }.executeOnExecutor(AsyncTaskExecutor.getInstance().getExecutor(), new Void[0]);
    }

    public interface Runner<T> extends AsyncCallback<T> {
        T execute() throws Exception;
    }
}
