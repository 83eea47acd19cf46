/*
 * Builds one call-related module for a CallStateController on demand, choosing by the index it was
 * created with and returning the result as an untyped Object. Most indexes construct a fresh
 * object from the controller or its context. Index 3 instead builds a fixed six-item TitleProvider
 * list from new probes, a shared singleton and values the controller already holds.
 */
package app.call3;

import kotlin.collections.CollectionsKt;
import app.emulator.detect.SignalCache;
import app.flags3.FeatureFlagEncoder;
import app.probe.InstalledAppsProbe;
import app.camera.CameraCharacteristicsUtil;
import app.probe.DisplayCaptureProbe;
import app.probe.NfcAppScanner;
import app.root.RootChecker;
import app.security.devmode.DeveloperOptionsProvider;
import app.telephony.CallStateProvider;


import kotlin.jvm.functions.Function0;

public final class ModuleFactory implements Function0 {

    public final CallStateController owner;

    // Index of the module this factory creates
    public final int fieldA;

    public ModuleFactory(CallStateController callStateController, int i) {
        this.fieldA = i;
        this.owner = callStateController;
    }

    @Override
    public final Object invoke() {
        final CallStateController owner = this.owner;
        // Index 5 and any other unmatched value, negatives included, fall to the default and yield
        // a SignalCache.
        switch (this.fieldA) {
            case 0:
                return new CallStateProvider(owner);
            case 1:
                return new CameraCharacteristicsUtil(owner.getContext(), owner);
            case 2:
                return new RootChecker(owner);
            case 3:
                // The three getValue results are cast to concrete types; if a holder returns
                // another type, this throws ClassCastException.
                return CollectionsKt.listOf(new TitleProvider[]{
                        (CallStateProvider)owner.callService.getValue(),
                        new DisplayCaptureProbe(owner),
                        (RootChecker)owner.callRepository.getValue(),
                        DeveloperOptionsProvider.INSTANCE,
                        new NfcAppScanner(owner),
                        (FeatureFlagEncoder)owner.defaultConfig.getValue()
                });
            case 4:
                return new InstalledAppsProbe(owner.getContext(), owner);
            default:
                return new SignalCache(owner);
        }
    }
}
