/*
 * Contract for a screen that reports an operation's outcome as success, an error, a dialog, a
 * message or a verification prompt.
 */
package app.ui.contracts;

import kz.garroro.mobile.core.RemoteConfig;

public interface ResultView extends BridgeBase {

    void onSuccess();

    void showDialog(String title, String message, String buttonText);

    void showError(String message);

    void showMessage(String title, String message);

    void showVerification(String maskedPhoneNumber, RemoteConfig.SmsVerification verificationType);
}
