/*
 * Public entry point for a currency quote lookup and for region and logo queries, exposed as a
 * lazily created process-wide singleton. The region, logo and support checks go unchanged to an
 * AlipayPlusClientImpl instance, and setConfiguration hands the configuration to
 * ConfigurationManager. inquireQuote validates the currencies and runs an InquireQuoteProcessor on
 * the AsyncTask executor. It maps the inner result to the public InquireQuoteResult and posts the
 * outcome to the callback on the main looper. Failure codes are 1001 for bad parameters, 1002 when
 * no result came back, and 1003 for business errors or exceptions.
 */
package com.iap.android.mppclient.basic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iap.android.mppclient.basic.async.AsyncTask;
import com.iap.android.mppclient.basic.business.AlipayPlusClientImpl;
import com.iap.android.mppclient.basic.business.InquireQuoteProcessor;
import com.iap.android.mppclient.basic.callback.Callback;
import com.iap.android.mppclient.basic.config.ConfigurationManager;
import com.iap.android.mppclient.basic.model.Configuration;
import com.iap.android.mppclient.basic.model.InquireQuoteParams;
import com.iap.android.mppclient.basic.model.InquireQuoteResult;
import com.iap.android.mppclient.basic.model.MPPAcceptanceMarkLogo;
import com.iap.android.mppclient.basic.model.inner.InquireQuoteRequest;
import com.iap.android.mppclient.basic.service.CommonOAuthService;

import java.util.List;

public class SellaNiaClient {
    /**
     * Volatile so the double-checked locking in getInstance hands a fully constructed instance to
     * threads that skip the lock.
     */
    private static volatile SellaNiaClient mInstance = null;
    public CommonOAuthService commonOAuthService;
    private final AlipayPlusClientImpl sellaNiaClientImpl = new AlipayPlusClientImpl();

    private SellaNiaClient() {
    }

    public static SellaNiaClient getInstance() {
        // The unlocked check avoids synchronizing once the instance exists.
        if (mInstance == null) {
            synchronized (SellaNiaClient.class) {
                // Checked again under the lock so two racing threads cannot each create an
                // instance.
                if (mInstance == null) {
                    mInstance = new SellaNiaClient();
                }
            }
        }
        return mInstance;
    }

    /**
     * Posts to the main looper so onFailure runs on the UI thread even when it is reached from the
     * background task.
     */
    private void handleFailedCallback(final String code, final String message, final Callback<InquireQuoteResult> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * Same main-looper hand-off as handleFailedCallback, for onSuccess.
     */
    private void handleSuccessCallback(final InquireQuoteResult quoteResult, final Callback<InquireQuoteResult> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                callback.onSuccess(quoteResult);
            }
        });
    }

    public List<MPPAcceptanceMarkLogo> getAcceptanceMarkLogos(Context context, String acquirer, String pageType) {
        return this.sellaNiaClientImpl.getAcceptanceMarkLogos(context, acquirer, pageType);
    }

    public String getCurrentRegion(Context context) {
        return this.sellaNiaClientImpl.getCurrentRegion(context);
    }

    public void inquireQuote(InquireQuoteParams params, final Callback<InquireQuoteResult> callback) {
        // With a null callback the call does nothing: no validation and no request.
        if (callback != null) {
            // Parameter errors call onFailure directly on the caller's thread before returning,
            // unlike the posted outcomes below.
            if (params == null || TextUtils.isEmpty(params.buyCurrency) || TextUtils.isEmpty(params.sellCurrency)) {
                callback.onFailure("1001", "PARAM_ILLEGAL");
                return;
            }
            final InquireQuoteProcessor processor = new InquireQuoteProcessor();
            final InquireQuoteRequest request = new InquireQuoteRequest();
            request.buyCurrency = params.buyCurrency;
            request.sellCurrency = params.sellCurrency;
            // Runs on the shared AsyncTask executor with no AsyncCallback, so every outcome,
            // exceptions included, has to be reported from inside this Runnable.
            AsyncTask.asyncTask(new Runnable() {

                @Override // java.lang.Runnable
                public void run() {
                    try {
                        com.iap.android.mppclient.basic.model.inner.InquireQuoteResult result = (com.iap.android.mppclient.basic.model.inner.InquireQuoteResult) processor.execute(request,
                                com.iap.android.mppclient.basic.model.inner.InquireQuoteResult.class);
                        // A null inner result is reported as 1002 INVALID_NETWORK.
                        if (result == null) {
                            SellaNiaClient.this.handleFailedCallback("1002", "INVALID_NETWORK", callback);
                        } else if (result.isSuccess() && result.foreignExchangeQuote != null) {
                            InquireQuoteResult quoteResult = new InquireQuoteResult();
                            quoteResult.quoteCurrencyPair = result.foreignExchangeQuote.quoteCurrencyPair;
                            quoteResult.quoteId = result.foreignExchangeQuote.quoteId;
                            quoteResult.quotePrice = result.foreignExchangeQuote.quotePrice;
                            SellaNiaClient.this.handleSuccessCallback(quoteResult, callback);
                        } else {
                            // The server message is appended, so a result message X yields
                            // SYSTEM_ERROR followed by request-biz-error-X.
                            SellaNiaClient.this.handleFailedCallback("1003", "SYSTEM_ERROR：request-biz-error-" + result.getResultMessage(), callback);
                        }
                    } catch (Throwable e) {
                        // Any throwable from the request or the mapping becomes a plain 1003
                        // SYSTEM_ERROR with no detail.
                        SellaNiaClient.this.handleFailedCallback("1003", "SYSTEM_ERROR", callback);
                    }
                }
            });
        }
    }

    public boolean isSellaNiaSupportedRegion(Context context, String region) {
        return this.sellaNiaClientImpl.isSellaNiaSupportedRegion(context, region);
    }

    public void setConfiguration(Configuration configuration) {
        ConfigurationManager.getInstance().initConfiguration(configuration);
    }
}
