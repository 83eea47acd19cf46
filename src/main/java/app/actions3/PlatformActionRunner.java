/*
 * Defers one of five actions, chosen by kind, until invoke is called. Kind 0 hands its captured
 * values to ArgumentPacker.pack and returns that result. Kinds 1, 2 and any other value launch a
 * RequestTask, PlatformTask or OperationTask in the activity's ActionScope. Kind 3 sends a barcode
 * scan request to the screen's native and web runners. The constructor used decides what host,
 * primary, secondary and tertiary hold, and invoke casts them back by kind, so a mismatch throws
 * ClassCastException in invoke rather than at construction.
 */
package app.actions3;

import app.dispatch3.ActivityTaskScheduler;
import app.dispatch3.ActorContextElement;

import analytics9.TargetAnalyticData;

import android.app.Activity;

import app.qrscan.QrScanData;
import app.qrscan.BarcodeScanHandler;

import app.model4.EnablableItem;

import extensions.ActivityExtensions;

import miniapp.core.MiniAppRoute;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import platform.PlatformRequestHandler;

import operations.OperationHandler;
import operations.OperationTask;

import transfer.international.MiniAppEntry;
import platform.PlatformTask;

import app.domestic.navigation.TransferMiniAppRequest;
import requests.RequestTask;

import scopes.ActionScope;

import support.ArgumentPacker;


public final class PlatformActionRunner implements Function0 {
    /**
     * Selects the branch in invoke: the QrScanData constructor sets 3, the constructor taking a
     * QrScanMiniApp sets 0, and the third constructor takes it from the caller.
     */
    public final int kind;
    /**
     * The Activity for every kind except 3, where it is the QrScanData screen.
     */
    public final Object host;
    /**
     * primary, secondary and tertiary hold tracker, handler and EnablableItem for kinds other than
     * 3, and the name, code and value strings for kind 3.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Passed unchanged to whichever task or handler the kind selects.
     */
    public final boolean flag;

    public PlatformActionRunner(QrScanData screen, String name, String code, String value, boolean flag) {
        this.kind = 3;
        this.host = screen;
        this.primary = name;
        this.secondary = code;
        this.tertiary = value;
        this.flag = flag;
    }

    public PlatformActionRunner(Activity activity, boolean flag, TargetAnalyticData tracker, QrScanMiniApp handler, EnablableItem context) {
        this.kind = 0;
        this.host = activity;
        this.flag = flag;
        this.primary = tracker;
        this.secondary = handler;
        this.tertiary = context;
    }

    /**
     * Here kind is 1, 2 or any other value, and the handler must match it: TransferMiniAppRequest for 1,
     * MiniAppEntry for 2, OperationHandler otherwise.
     */
    public PlatformActionRunner(int kind, EnablableItem context, Activity activity, TargetAnalyticData tracker, MiniAppRoute handler, boolean flag) {
        this.kind = kind;
        this.host = activity;
        this.secondary = handler;
        this.primary = tracker;
        this.tertiary = context;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Activity activity = (Activity) this.host;
                boolean post = this.flag;
                TargetAnalyticData tracker = (TargetAnalyticData) this.primary;
                QrScanMiniApp handler = (QrScanMiniApp) this.secondary;
                EnablableItem context = (EnablableItem) this.tertiary;
                // Kind 0 launches nothing here and returns whatever pack returns instead of Unit.
                return ArgumentPacker.pack(activity, post, tracker, handler, context);
            }
            case 1: {
                Activity activity = (Activity) this.host;
                ActionScope scope = ActivityExtensions.findActionScope(activity);
                // With no ActionScope for the activity, the request is dropped and Unit is still
                // returned, so the caller cannot tell it was skipped.
                if (scope != null) {
                    scope.launch(new RequestTask((TransferMiniAppRequest) this.secondary, (TargetAnalyticData) this.primary, scope, (EnablableItem) this.tertiary, this.flag, activity, null));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Activity activity = (Activity) this.host;
                ActionScope scope = ActivityExtensions.findActionScope(activity);
                if (scope != null) {
                    scope.launch(new PlatformTask((MiniAppEntry) this.secondary, (TargetAnalyticData) this.primary, scope, (EnablableItem) this.tertiary, this.flag, activity, null));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                QrScanData screen = (QrScanData) this.host;
                ActorContextElement actor = screen.actor;
                // Assumes the screen's actor is an ActivityTaskScheduler; any other actor throws
                // ClassCastException.
                PlatformRequestHandler nativeRunner = ((ActivityTaskScheduler) actor).nativeRunner;
                String name = (String) this.primary;
                String code = (String) this.secondary;
                String value = (String) this.tertiary;
                boolean post = this.flag;
                // Each runner is optional; when both are set, each gets its own BarcodeScanHandler
                // built from the same name, code, value, screen type and flag, native first.
                if (nativeRunner != null) {
                    nativeRunner.runPlatformRequest(new BarcodeScanHandler(actor, name, code, value, screen.type, post, screen));
                }
                ActorContextElement currentActor = screen.actor;
                PlatformRequestHandler webRunner = ((ActivityTaskScheduler) currentActor).webRunner;
                if (webRunner != null) {
                    webRunner.runPlatformRequest(new BarcodeScanHandler(currentActor, name, code, value, screen.type, post, screen));
                }
                return Unit.INSTANCE;
            }
            default: {
                Activity activity = (Activity) this.host;
                ActionScope scope = ActivityExtensions.findActionScope(activity);
                // Unlike kinds 1 and 2, OperationTask receives the activity but not the scope it
                // is launched in.
                if (scope != null) {
                    scope.launch(new OperationTask((OperationHandler) this.secondary, (TargetAnalyticData) this.primary, activity, (EnablableItem) this.tertiary, this.flag, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
