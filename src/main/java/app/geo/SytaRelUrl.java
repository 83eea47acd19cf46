/*
 * Singleton AppUtils source that supplies the endpoint registered under the label Geo Charging
 * Services URL, together with a ResponseMapper built from 23. Both are resolved once, in the
 * static initialiser, from the PaymentsSdk component's endpoint list. The getters return the
 * stored values, so the component must exist before first use.
 */
package app.geo;

import api.config.ApiEndpoint;

import api.config.EndpointList;

import app.history.response.ResponseMapper;

import app.sheets2.AppUtils;

import kotlin.jvm.functions.Function1;

import payments.PaymentsSdk;

import config.ConfigComponent;

import configkeys.ConfigKey;

public final class SytaRelUrl
	extends AppUtils {
	public static final SytaRelUrl INSTANCE = new SytaRelUrl();
	public static final ApiEndpoint chargingUrlKey;
	public static final ResponseMapper chargingUrlFactory;

	static {
		EndpointList endpoints = ((ConfigComponent) PaymentsSdk.getComponent().config).getEndpoints();
		// Initialises the key enum before the lookup.
		ConfigKey[] keys = ConfigKey.$VALUES;
		String key = "Geo Charging Services URL";
		chargingUrlKey = endpoints.findOrCreateEndpoint(key);
		chargingUrlFactory = new ResponseMapper(23);
	}

	@Override
	public final Function1 getMapper() {
		return chargingUrlFactory;
	}

	@Override
	public final ApiEndpoint getEndpoint() {
		ApiEndpoint endpoint = chargingUrlKey;
		return endpoint;
	}
}
