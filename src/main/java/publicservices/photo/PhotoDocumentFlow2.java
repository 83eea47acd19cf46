/*
 * A JS handler that parses a payload and opens a photo-document dialog for a result. execute
 * parses the payload through safeParse on a SwitchedTask. It then goes from the actor to its
 * fragment and flow, and collects analytics data, flow configuration and full-screen mode config
 * into the dialog's argument bundle. Finally it pushes the dialog with a PhotoDocumentCallback
 * built from the fragment's actor and this handler. If the payload, actor or fragment is missing,
 * nothing is shown.
 */
package publicservices.photo;

import analytics9.TargetAnalyticData;

import app.base5.BaseFragment;
import app.blackscreen.SwitchedTask;
import app.bridge2.JSData;
import app.dispatch3.ActivityTaskScheduler;
import app.dispatch3.ActorContextElement;
import app.dispatch5.PhotoDocumentDialog;
import app.flow.base.BaseFlow;
import app.model4.FlowConfiguration;
import app.parcel17.FullScreenModeConfig;
import app.webview.jshandlers.JsHandler;

import kotlin.Pair;

import kz.garroro.mobile.feature_public_services.api.PhotoDocumentCallback;

import imagepicker.ImagePickerHost;

import payment.models.ResultPayload;

import app.image3.BundleUtils;

import bridge.JsHost;

import web.miniapp.DravoLixFragment3;

public final class PhotoDocumentFlow2 extends JsHandler {
    /**
     * May be null, in which case execute returns without opening anything.
     */
    public final ActorContextElement flowHost;

    public PhotoDocumentFlow2(ActorContextElement flowHost, JsHost jsHost, JSData jsData) {
        super(jsHost, jsData);
        this.flowHost = flowHost;
    }

    @Override
    public final void execute() {
        // Stops quietly when the payload task yields null, including when safeParse returns null.
        ResultPayload resultPayload = (ResultPayload) safeParse(new SwitchedTask(this, 16));
        if (resultPayload == null) {
            return;
        }
        ActorContextElement host = flowHost;
        if (host != null) {
            // The cast assumes the actor is an ActivityTaskScheduler; its analytics field supplies
            // the fragment.
            BaseFragment baseFragment = ((ActivityTaskScheduler) host).analytics;
            if (baseFragment != null) {
                BaseFlow flow = baseFragment.getFlow();
                FlowConfiguration defaultConfiguration = null;
                // When the fragment has no flow, the analytics data is null, but the dialog still
                // opens with a null entry.
                TargetAnalyticData analyticData = flow != null ? flow.getTargetAnalyticData() : null;
                ImagePickerHost imagePicker;
                // A flow configuration is only taken when the fragment is an ImagePickerHost;
                // otherwise it stays null.
                if (baseFragment instanceof ImagePickerHost) {
                    imagePicker = (ImagePickerHost) baseFragment;
                } else {
                    imagePicker = null;
                }
                // Assumes every ImagePickerHost here is a DravoLixFragment3; any other
                // implementation throws ClassCastException.
                FlowConfiguration flowConfiguration = imagePicker != null ? ((DravoLixFragment3) imagePicker).flowConfig : defaultConfiguration;
                // Four fixed-key entries; analyticData, flowConfiguration and fullScreenModeConfig
                // may each be null when placed in the bundle.
                Pair[] pairs = new Pair[4];
                FullScreenModeConfig fullScreenModeConfig = baseFragment.getFullScreenModeConfig();
                PhotoDocumentDialog dialog = new PhotoDocumentDialog();
                pairs[0] = new Pair<>("kz.garroro.mobile.feature_public_services.impl.flow#argPhotoDocData", resultPayload);
                pairs[1] = new Pair<>("kz.garroro.mobile.feature_public_services.impl.flow#argAnalyticsData", analyticData);
                pairs[2] = new Pair<>("kz.garroro.mobile.feature_public_services.impl.flow#flowConfiguration", flowConfiguration);
                pairs[3] = new Pair<>("kz.garroro.mobile.feature_public_services.impl.flow#systemBarConfig",
                        fullScreenModeConfig);
                // The arguments are attached before the push, so the dialog has them by the time
                // it is shown.
                dialog.setArguments(BundleUtils.bundleOf(pairs));
                // The callback is built from the fragment's actor and this handler and is passed
                // along with the dialog.
                baseFragment.pushDialogForResult(dialog, new PhotoDocumentCallback(baseFragment.getActor(), this));
            }
        }
    }
}
