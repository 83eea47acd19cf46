/*
 * Hosts a WebView page described by the launching intent's extras: url, pageId, startMethod,
 * postParams and bizCode. onCreate binds the layout views, applies an optional back icon from
 * ConfigurationManager, and builds an ACContainerPresenter that loads the URL by GET or POST. The
 * presenter calls back through IContainerView (onPageStarted, onProgressChanged, onPageFinished,
 * setTitle) to drive the progress bar and title. The lifecycle is mirrored to
 * ACContainer.INSTANCE, and a performance listener is registered in onCreate and removed in
 * onDestroy.
 */
package com.iap.android.mppclient.container.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iap.android.mppclient.R;
import com.iap.android.mppclient.basic.config.ConfigurationManager;
import com.iap.android.mppclient.container.ACContainer;
import com.iap.android.mppclient.container.ACContainerManager;
import com.iap.android.mppclient.container.constant.StartMethod;
import com.iap.android.mppclient.container.event.ContainerPerformanceListener;
import com.iap.android.mppclient.container.model.CacheRecord;
import com.iap.android.mppclient.container.model.JSAPIError;
import com.iap.android.mppclient.container.presenter.ACContainerPresenter;
import com.iap.android.mppclient.container.view.IContainerView;

public class ACContainerActivity extends Activity implements IContainerView {

  private static final String TAG = "ACContainerActivity";
  private WebView mWebView;
  private TextView titleTextView;
  private ProgressBar mProgressBar;
  private Bundle bundle;
  private String originalUrl;
  private String pageId;
  private String bizCode;

  @Override
  public void onBackPressed() {
    // Both the hardware back key and the navigation back button close the activity instead of
    // stepping back through WebView history.
    finish();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_payment_container);
    bundle = getIntent().getExtras();
    mWebView = (WebView) findViewById(R.id.web_view);
    titleTextView = (TextView) findViewById(R.id.h5_ll_lv_nav_title);
    mProgressBar = (ProgressBar) findViewById(R.id.web_progress);
    ImageButton backBtn = (ImageButton) findViewById(R.id.h5_lv_nav_back_loading);
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        onBackPressed();
      }
    });
    // A configured value of 0 means no custom drawable, so the icon from the layout stays.
    int backDrawableId = ConfigurationManager.getInstance().getConfiguration().backResourceId;
    if (backDrawableId != 0) {
      backBtn.setImageDrawable(getResources().getDrawable(backDrawableId));
    }

    // Without extras nothing is loaded, but ACContainer still receives onCreate with a null pageId
    // and a null bundle.
    if (bundle != null) {
      originalUrl = bundle.getString("url");
      pageId = bundle.getString("pageId");
      String startMethod = bundle.getString("startMethod");
      String postParams = bundle.getString("postParams");
      bizCode = bundle.getString("bizCode");
      // The presenter lives only in this local variable; the WebView is handed to it before either
      // load call below.
      ACContainerPresenter mPresenter = new ACContainerPresenter(this, this, bizCode, originalUrl);
      mPresenter.setWebView(mWebView);
      // Calling equals on the constant makes a missing startMethod fall through to a plain
      // loadUrl. Any value other than POST's value is loaded the same way.
      if (StartMethod.POST.value.equals(startMethod)) {
        byte[] postData = null;
        // A missing or empty postParams posts a null body; otherwise getBytes encodes it with the
        // platform default charset.
        if (!TextUtils.isEmpty(postParams)) {
          postData = postParams.getBytes();
        }
        mPresenter.postUrl(originalUrl, postData);
      } else {
        mPresenter.loadUrl(originalUrl);
      }
    }

    ACContainer.INSTANCE.onCreate(pageId, bundle);
    ACContainerManager.getInstance().registerContainerEventListener(performanceListener);
  }

  @Override
  public void onDestroy() {
    // The WebView is detached from its parent first, then stopped and stripped of JavaScript and
    // history before destroy. Any exception is swallowed so that super.onDestroy and the
    // unregistration below still run.
    if (mWebView != null) {
      try {
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
          ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();
      } catch (Throwable ex) {
        // WebView teardown failures are ignored
      }
    }
    super.onDestroy();
    // This receives the same pageId and bundle as onCreate, which may both be null when there were
    // no extras.
    ACContainer.INSTANCE.onDestroy(pageId, bundle);
    ACContainerManager.getInstance().unRegisterContainerEventListener(performanceListener);
  }

  @Override
  public void onPageFinished(String url) {
    // Resetting the progress to 0 means the next page start shows an empty bar rather than the
    // last value.
    if (mProgressBar != null) {
      mProgressBar.setVisibility(View.GONE);
      mProgressBar.setProgress(0);
    }
  }

  @Override
  public void onPageStarted(String url) {
    if (mProgressBar != null) {
      mProgressBar.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public void onProgressChanged(int newProgress) {
    if (mProgressBar != null) {
      mProgressBar.setProgress(newProgress);
    }
  }

  @Override
  public void setTitle(String title) {
    if (titleTextView != null) {
      titleTextView.setText(title);
    }
  }

  /**
   * The same instance is passed to register and to unregister, so removal matches registration;
   * all three callbacks have empty bodies.
   */
  private ContainerPerformanceListener performanceListener = new ContainerPerformanceListener() {

    @Override
    public void onPageStart(String pageId) {

    }

    @Override
    public void onPageLoaded(String pageId, CacheRecord record, Long requestStartTime) {

    }

    @Override
    public void onJSAPIInvokeEnd(String pageId, String jsApi, long costTime, JSAPIError error) {

    }

  };
}
