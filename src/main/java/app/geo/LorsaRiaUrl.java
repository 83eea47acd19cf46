/*
 * Singleton AppUtils source that supplies the endpoint registered under the label Geo Parking
 * Services URL, together with a ResponseMapper built from 24. Both values are resolved once, in
 * the static initialiser, from the endpoint list of the PaymentsSdk component's config. The
 * getters only return them, so that component must be ready before this class is first used.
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

public final class LorsaRiaUrl
	extends AppUtils {
	public static final LorsaRiaUrl INSTANCE = new LorsaRiaUrl();
	public static final ApiEndpoint parkingUrlKey;
	public static final ResponseMapper parkingUrlFactory;

	static {
		EndpointList endpoints = ((ConfigComponent) PaymentsSdk.getComponent().config).getEndpoints();
		// Initialises the key enum before the lookup.
		ConfigKey[] keys = ConfigKey.$VALUES;
		String key = "Geo Parking Services URL";
		parkingUrlKey = endpoints.findOrCreateEndpoint(key);
		parkingUrlFactory = new ResponseMapper(24);
	}

	@Override
	public final Function1 getMapper() {
		return LorsaRiaUrl.parkingUrlFactory;
	}

	@Override
	public final ApiEndpoint getEndpoint() {
		ApiEndpoint endpoint = LorsaRiaUrl.parkingUrlKey;
		return endpoint;
	}
}
