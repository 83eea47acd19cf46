package app.actions3;

import actors.DefaultPlatformActor;
import actors.PlatformActor;

import analytics9.AnalyticsTracker;

import android.app.Activity;

import bridge.BridgeScreen;
import bridge.PlatformRequest;

import core.RequestContext;

import extensions.ActivityExtensions;

import handlers.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nativebridge.NativeRequestRunner;

import operations.OperationHandler;
import operations.OperationTask;

import platform.PlatformHandler;
import platform.PlatformTask;

import requests.RequestHandler;
import requests.RequestTask;

import scopes.ActionScope;

import support.ArgumentPacker;

import webbridge.WebRequestRunner;

/**
 * A single runnable whose kind chooses the action, so host, primary, secondary and tertiary hold
 * different types per kind. The casts in invoke rely on each constructor pairing the right kind
 * with its types.
 */
public final class PlatformActionRunner implements Function0 {
    public final int kind;
    public final Object host;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final boolean flag;

    public PlatformActionRunner(BridgeScreen screen, String name, String code, String value, boolean flag) {
        // Kind 3 stores a screen and three strings; kind 0 and the six-argument constructor store
        // an activity, tracker, handler and context.
        this.kind = 3;
        this.host = screen;
        this.primary = name;
        this.secondary = code;
        this.tertiary = value;
        this.flag = flag;
    }

    public PlatformActionRunner(Activity activity, boolean flag, AnalyticsTracker tracker, PlatformActionHandler handler, RequestContext context) {
        this.kind = 0;
        this.host = activity;
        this.flag = flag;
        this.primary = tracker;
        this.secondary = handler;
        this.tertiary = context;
    }

    /**
     * Here kind is 1, 2 or any other value, and the handler must match it: RequestHandler for 1,
     * PlatformHandler for 2, OperationHandler otherwise.
     */
    public PlatformActionRunner(int kind, RequestContext context, Activity activity, AnalyticsTracker tracker, ActionHandler handler, boolean flag) {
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
                AnalyticsTracker tracker = (AnalyticsTracker) this.primary;
                PlatformActionHandler handler = (PlatformActionHandler) this.secondary;
                RequestContext context = (RequestContext) this.tertiary;
                // Kind 0 does not launch anything; it returns the packed arguments instead.
                return ArgumentPacker.pack(activity, post, tracker, handler, context);
            }
            case 1: {
                Activity activity = (Activity) this.host;
                ActionScope scope = ActivityExtensions.findActionScope(activity);
                // Without an action scope for the activity nothing launches, and Unit is still
                // returned.
                if (scope != null) {
                    scope.launch(new RequestTask((RequestHandler) this.secondary, (AnalyticsTracker) this.primary, scope, (RequestContext) this.tertiary, this.flag, activity, null));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Activity activity = (Activity) this.host;
                ActionScope scope = ActivityExtensions.findActionScope(activity);
                if (scope != null) {
                    scope.launch(new PlatformTask((PlatformHandler) this.secondary, (AnalyticsTracker) this.primary, scope, (RequestContext) this.tertiary, this.flag, activity, null));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                BridgeScreen screen = (BridgeScreen) this.host;
                PlatformActor actor = screen.actor;
                // Assumes the screen's actor is a DefaultPlatformActor; any other actor throws
                // ClassCastException.
                NativeRequestRunner nativeRunner = ((DefaultPlatformActor) actor).nativeRunner;
                String name = (String) this.primary;
                String code = (String) this.secondary;
                String value = (String) this.tertiary;
                boolean post = this.flag;
                // The request goes to the native runner and then also to the web runner, to each
                // one that is present.
                if (nativeRunner != null) {
                    nativeRunner.runPlatformRequest(new PlatformRequest(actor, name, code, value, screen.type, post, screen));
                }
                // screen.actor is read again, so the web request uses whatever actor is current
                // after the native call.
                PlatformActor currentActor = screen.actor;
                WebRequestRunner webRunner = ((DefaultPlatformActor) currentActor).webRunner;
                if (webRunner != null) {
                    webRunner.runPlatformRequest(new PlatformRequest(currentActor, name, code, value, screen.type, post, screen));
                }
                return Unit.INSTANCE;
            }
            default: {
                Activity activity = (Activity) this.host;
                ActionScope scope = ActivityExtensions.findActionScope(activity);
                if (scope != null) {
                    scope.launch(new OperationTask((OperationHandler) this.secondary, (AnalyticsTracker) this.primary, activity, (RequestContext) this.tertiary, this.flag, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
