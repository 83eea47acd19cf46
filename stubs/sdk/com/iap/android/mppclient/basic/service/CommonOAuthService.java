// Stand-in for the Alipay+ client SDK's (com.iap) OAuth service, which no registry serves: the
// wallet's side that the SDK asks for an auth code.
package com.iap.android.mppclient.basic.service;

import com.iap.android.mppclient.basic.callback.Callback;
import com.iap.android.mppclient.basic.model.CommonOAuthServiceParams;
import com.iap.android.mppclient.basic.model.CommonOAuthServiceResult;

public interface CommonOAuthService {
    void getAuthCode(CommonOAuthServiceParams serviceParams, Callback<CommonOAuthServiceResult> callback);
}
