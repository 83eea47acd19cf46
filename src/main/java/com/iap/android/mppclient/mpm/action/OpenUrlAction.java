/*
 * Opens a URL in a web container and reports the outcome through the callback. A null or empty URL
 * returns code 1001 at once, and nothing else is set up. Otherwise an http URL may be upgraded to
 * https by the decode config. The container is then registered and given a user-agent provider and
 * plugins before it starts. Success or a 1003 failure is reported after the try block, so each
 * path calls onResult exactly once.
 */
package com.iap.android.mppclient.mpm.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.iap.android.mppclient.container.ACContainer;
import com.iap.android.mppclient.container.WebContainer;
import com.iap.android.mppclient.container.model.ContainerParams;
import com.iap.android.mppclient.container.provider.ContainerUaProvider;
import com.iap.android.mppclient.mpm.callback.IActionCallback;
import com.iap.android.mppclient.mpm.model.AcDecodeConfig;
import com.iap.android.mppclient.mpm.plugin.GetAuthCodePlugin;
import com.iap.android.mppclient.mpm.plugin.PageEventPlugin;
import com.iap.android.mppclient.mpm.plugin.TradePayPlugin;
import com.iap.android.mppclient.mpm.provider.UAProvider;
import com.iap.android.mppclient.mpm.request.OpenUrlRequest;
import com.iap.android.mppclient.mpm.response.BaseResponse;
import com.iap.android.mppclient.mpm.response.OpenUrlResponse;

public class OpenUrlAction extends BaseAction<OpenUrlRequest, OpenUrlResponse> {
	@Override
	public void handleAction(OpenUrlRequest request, IActionCallback<OpenUrlResponse> callback) {

		// Runs before the URL is checked, so the user agent is set even when the request is
		// rejected.
		UAProvider.mockUserAgent(request.userAgent);

		String openUrl = request.openUrl;
		String acDecodeConfig = request.acDecodeConfig;

		// Declared as BaseResponse, so the callback is cast to its raw type when the response is
		// passed to onResult.
		BaseResponse response = new OpenUrlResponse();
		if (TextUtils.isEmpty(openUrl)) {
			response.resultCode = "1001";
			response.resultMessage = "PARAM_ILLEGAL: mpm launch url is illegal";
			((IActionCallback) callback).onResult(response);
			return;
		}

		try {
			// The prefix check is case-sensitive. The config is parsed only for http URLs with a
			// non-empty config, and a null parse result leaves the URL unchanged.
			if (openUrl.startsWith("http://") && !TextUtils.isEmpty(acDecodeConfig)) {
				AcDecodeConfig acDecodeConfig1 = AcDecodeConfig.parseConfig(acDecodeConfig);
				if (acDecodeConfig1 != null && acDecodeConfig1.forceHttps) {
					openUrl = openUrl.replaceFirst("http://", "https://");
				}
			}

			ContainerParams containerParams = new ContainerParams(openUrl);

			containerParams.containerBundle = new Bundle();

			containerParams.containerBundle.putString("bizScenario", "ACCode");
			containerParams.containerBundle.putString("AcBizProcessorKey", request.bizKey);
			//signal that container preload alipay jsbridge js
			containerParams.containerBundle.putBoolean("preInjectJSBridge", true);
			//signal that container enable resource local cache
			containerParams.containerBundle.putBoolean("enableLocalCache", true);
			//signal that container render url with acDecodeConfig policy
			containerParams.containerBundle.putString("acDecodeConfig", acDecodeConfig);
			//customized the error page
			containerParams.containerBundle.putString("h5ErrorPageURL", "https://render.alipay.com/p/yuyan/180020010001253580/exception_system_error.html");

			// Registers the container under the key that each following getInstance call uses, so
			// it must come first.
			WebContainer.INSTANCE.setContainer(ACContainer.INSTANCE, "MPPSellaNiaClient");
			WebContainer.getInstance("MPPSellaNiaClient").setProvider(ContainerUaProvider.class.getName(), new UAProvider());
			WebContainer.getInstance("MPPSellaNiaClient").registerPlugin(new PageEventPlugin());

			WebContainer.getInstance("MPPSellaNiaClient").registerJSAPIPlugin(new TradePayPlugin());
			WebContainer.getInstance("MPPSellaNiaClient").registerJSAPIPlugin(new GetAuthCodePlugin());

			// Starts only after the provider and plugins are attached; isSuccess is set only if
			// this call does not throw.
			WebContainer.getInstance("MPPSellaNiaClient").startContainer(request.context, containerParams, request.listener);
			response.isSuccess = true;
		} catch (Throwable e) {
			e.printStackTrace();
			// DO NOT modify the error code and error message.
			response.resultCode = "1003";
			response.resultMessage = "SYSTEM_ERROR\uff1aopen mpm launch url failed";
		}


		((IActionCallback) callback).onResult(response);

	}
}
