// Stand-in for the Alipay+ client SDK's (com.iap) OAuth answer, which no registry serves: the auth
// code and the scopes it was granted for.
package com.iap.android.mppclient.basic.model;

import java.util.List;

public class CommonOAuthServiceResult {
    public String authCode;
    public List<String> authSuccessScopes;
}
