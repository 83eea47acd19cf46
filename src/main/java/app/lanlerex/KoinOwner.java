/*
 * Requires implementers to expose a Koin container through getKoin.
 */
package app.lanlerex;

import org.koin.core.Koin;

public interface KoinOwner {
    Koin getKoin();
}
