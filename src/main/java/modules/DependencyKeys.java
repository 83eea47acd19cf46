package modules;

import Ia.j_2;
import Ia.k_2;

import app.alert.config.AlertConfig;
import app.core2.FaceCheckController;

public abstract class DependencyKeys {
    /**
     * Both keys are built once at class load from distinct AlertConfig values.
     */
    public static final j_2 firstKey = k_2.b(new AlertConfig(27));
    public static final j_2 secondKey = k_2.b(new AlertConfig(28));
    /**
     * Mutable static with no synchronisation; whoever sets it decides its lifetime.
     */
    public static FaceCheckController tracker;
}
