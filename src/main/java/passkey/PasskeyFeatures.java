package passkey;

import app.timing.TimedResult;

/**
 * Each constant pairs a long with a feature name; TimedResult decides what the long means.
 */
public abstract class PasskeyFeatures {
    public static final TimedResult IS_PLATFORM_AUTHENTICATOR_FOR_CREDENTIAL = new TimedResult(1L, "is_user_verifying_platform_authenticator_available_for_credential");
    public static final TimedResult IS_PLATFORM_AUTHENTICATOR_AVAILABLE = new TimedResult(1L, "is_user_verifying_platform_authenticator_available");
    public static final TimedResult PRIVILEGED_API_LIST_CREDENTIALS = new TimedResult(2L, "privileged_api_list_credentials");
}
