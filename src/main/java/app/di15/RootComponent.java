package app.di15;

import Ia.j_2;
import Ia.k_2;

import app.connection.ConnectionDependencies;
import app.providers2.ActionType;

public abstract class RootComponent {
    public static final j_2 firstProvider = k_2.b(new ActionType(12));
    public static final j_2 secondProvider = k_2.b(new ActionType(13));
    public static ConnectionDependencies logger;
}
