package app.ui.contracts;

import app.verification.SmsVerificationType;

public interface ResultView extends BridgeBase {

    void onSuccess();

    void showDialog(String title, String message, String buttonText);

    void showError(String message);

    void showMessage(String title, String message);

    /**
     * Expects the phone number already masked, together with the verification type.
     */
    void showVerification(String maskedPhoneNumber, SmsVerificationType verificationType);
}
