// Stand-in for the Alipay+ client SDK's (com.iap) OAuth request, which no registry serves: the
// client the auth code is asked for and the scopes asked.
package com.iap.android.mppclient.basic.model;

import java.util.List;

public class CommonOAuthServiceParams {
    public String authClientId;
    public List<String> scopes;
}
