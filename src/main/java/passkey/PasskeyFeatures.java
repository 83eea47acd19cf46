package passkey;

import com.google.android.gms.common.Feature;

/**
 * Each constant pairs a feature name with its version (Play services Feature).
 */
public abstract class PasskeyFeatures {
    public static final Feature IS_PLATFORM_AUTHENTICATOR_FOR_CREDENTIAL = new Feature("is_user_verifying_platform_authenticator_available_for_credential", 1L);
    public static final Feature IS_PLATFORM_AUTHENTICATOR_AVAILABLE = new Feature("is_user_verifying_platform_authenticator_available", 1L);
    public static final Feature PRIVILEGED_API_LIST_CREDENTIALS = new Feature("privileged_api_list_credentials", 2L);
}
