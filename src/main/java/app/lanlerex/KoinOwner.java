package app.lanlerex;

import app.koin.KoinScope;

/**
 * Gives implementers access to a Koin scope.
 */
public interface KoinOwner {
    KoinScope getKoin();
}
