/*
 * Base for JSON-over-HTTP calls, where a subclass supplies the path and the conversions between
 * its request, JSON text and its response type. The constructor builds one POST request whose URL,
 * headers and request-time come from ConfigurationManager and the clock at that moment. execute
 * reuses that request: it fills in the body, sends it through HttpClient and parses the reply. It
 * then attaches the shared result, result1 and passThroughInfo fields and records the traceId
 * response header. Configuration changes made after construction do not reach an existing
 * processor.
 */
package com.iap.android.mppclient.basic.http;

import android.text.TextUtils;

import com.iap.android.mppclient.basic.config.ConfigurationManager;
import com.iap.android.mppclient.basic.http.core.HttpClient;
import com.iap.android.mppclient.basic.http.core.HttpRequestSponsor;
import com.iap.android.mppclient.basic.http.model.HttpMethod;
import com.iap.android.mppclient.basic.http.model.HttpRequest;
import com.iap.android.mppclient.basic.http.model.HttpResponse;
import com.iap.android.mppclient.basic.model.inner.BaseResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseProcessor<Request, Response extends BaseResult> {
    /**
     * Five seconds, applied to the request built by the constructor.
     */
    private static final int DEFAULT_TIMEOUT_MS = 5000;
    private static final String KEY_ENVTYPE = "envType";
    private static final String KEY_TRACEID = "traceId";
    /**
     * Set by execute from the traceId response header; keeps its previous value when a reply lacks
     * one.
     */
    public String traceId;
    protected HttpClient httpClient = new HttpClient(false);
    public HttpRequest httpRequest;

    public abstract Response fromJson(JSONObject json);

    public abstract String getPath();

    public abstract String toJson(Request request);

    /**
     * Calls getPath and appendHeaders during construction, before a subclass's own field
     * initializers run, so overrides must not rely on subclass fields.
     */
    public BaseProcessor() {
        this.httpRequest = new HttpRequest();
        this.httpRequest.method = HttpMethod.POST;
        this.httpRequest.timeoutMilliseconds = DEFAULT_TIMEOUT_MS;
        this.httpRequest.url = getUrl();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("clientid", getClientId());
        headers.put("signature", "algorithm=RSA256, keyVersion=2, signature=nosignature");
        headers.put("Content-Type", "application/json");
        // Stamped once here, so every execute on the same processor sends the construction time.
        headers.put("request-time", getCurrentTime());
        if (isShadowClient(getClientId())) {
            headers.put("markuid", "0A");
        }
        appendHeaders(headers);
        this.httpRequest.headers = headers;
    }

    /**
     * Case-insensitive prefix check: sandbox_abc and t_1 match, TESTER does not, and a null or
     * empty id never matches.
     */
    public boolean isShadowClient(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return false;
        }
        return clientId.toUpperCase().startsWith("SANDBOX_") || clientId.toUpperCase().startsWith("TEST_") || clientId.toUpperCase().startsWith("T_");
    }

    /**
     * Hook for extra headers, run during construction after the standard ones; the base adds
     * routing headers only when envType is DEV.
     */
    public void appendHeaders(Map<String, String> headers) {
        if ("DEV".equals(ConfigurationManager.getInstance().getConfiguration().envType)) {
            headers.put("route_group", "GROUP_20220715114854");
            headers.put("original_host", "api-primary.example");
        }
    }

    // An extra parameter keyed by the environment type overrides the built-in gateway
    private String getGateWay() {
        String gateway = "https://api-primary.example/";
        Map<String, String> extraParams = HttpRequestSponsor.getInstance().getExtraParameter();
        String envType = ConfigurationManager.getInstance().getConfiguration().envType;
        if (TextUtils.isEmpty(envType) || TextUtils.isEmpty(extraParams.get(envType))) {
            char c = 65535;
            int hashCode = envType.hashCode();
            if (hashCode != 67) {
                if (hashCode == 78003 && envType.equals("PRE")) {
                    c = 0;
                }
            } else if (envType.equals("DEV")) {
                c = 1;
            }
            if (c != 0) {
                gateway = c != 1 ? "https://api-primary.example/" : "http://api-staging.example/";
            }
        } else {
            gateway = extraParams.get(envType);
        }
        return gateway;
    }

    private String getUrl() {
        return getGateWay() + getPath();
    }

    public Response execute(Request request, Class<Response> clazz) {
        JSONObject jsonObj;
        HttpResponse httpResponse;
        String responseStr;
        // Each call overwrites the body of the shared request, leaving the URL and headers as the
        // constructor set them.
        this.httpRequest.data = toJson(request);
        Map<String, List<String>> headers = new HashMap<>();
        // Any failure, whether from the network, a null body or non-JSON text, leaves jsonObj null
        // and the header map empty, so fromJson must accept null.
        try {
            httpResponse = this.httpClient.newCall(this.httpRequest).execute();
            // Decoded with the platform default charset.
            responseStr = new String(httpResponse.data);
            jsonObj = new JSONObject(responseStr);
            headers = httpResponse.headers;
        } catch (Throwable t) {
            t.getMessage();
            jsonObj = null;
        }
        Response response = fromJson(jsonObj);
        // passThroughInfo becomes an empty string when there is no JSON, and optString also yields
        // an empty string when the key is absent.
        if (response != null) {
            response.result = getResult(jsonObj);
            response.result1 = getResult1(jsonObj);
            response.passThroughInfo = jsonObj == null ? "" : jsonObj.optString("passThroughInfo");
        }
        // Only the first traceId header value is kept.
        if (!(headers == null || headers.get(KEY_TRACEID) == null || headers.get(KEY_TRACEID).get(0) == null)) {
            this.traceId = headers.get(KEY_TRACEID).get(0);
        }
        return response;
    }

    /**
     * Returns null when there is no JSON or no result key; otherwise copies the three string
     * fields, each of which is empty when missing.
     */
    public BaseResult.Result getResult(JSONObject json) {
        if (json == null || !json.has("result")) {
            return null;
        }
        JSONObject resultJson = json.optJSONObject("result");
        BaseResult.Result result = new BaseResult.Result();
        result.resultCode = resultJson.optString("resultCode");
        result.resultMessage = resultJson.optString("resultMessage");
        result.resultStatus = resultJson.optString("resultStatus");
        return result;
    }

    /**
     * Same mapping as getResult, read from the result1 key.
     */
    public BaseResult.Result getResult1(JSONObject json) {
        if (json == null || !json.has("result1")) {
            return null;
        }
        JSONObject resultJson = json.optJSONObject("result1");
        BaseResult.Result result = new BaseResult.Result();
        result.resultCode = resultJson.optString("resultCode");
        result.resultMessage = resultJson.optString("resultMessage");
        result.resultStatus = resultJson.optString("resultStatus");
        return result;
    }

    private String getCurrentTime() {
        // Local time with a numeric offset such as +0800, formatted when the processor is
        // constructed.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }

    private String getClientId() {
        return ConfigurationManager.getInstance().getConfiguration().clientId;
    }
}
