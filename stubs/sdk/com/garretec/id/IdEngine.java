// Stand-in for the ID-document SDK (com.garretec), which no registry serves: the engine built from
// the bundled configuration (the assets' "data/*.se" file). It knows the card document types, makes
// session settings and spawns sessions; it holds no recognition model (see IdSession).
package com.garretec.id;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class IdEngine {
  private final Set<String> documentTypes =
      new LinkedHashSet<>(Arrays.asList("card.bank", "card.bank_embossed"));

  private IdEngine() {
  }

  /** Builds the engine from the configuration bytes; no bytes is an error. */
  public static IdEngine Create(byte[] config, boolean lazyInitialization) {
    if (config == null || config.length == 0) {
      throw new IllegalArgumentException("Engine configuration is empty");
    }
    return new IdEngine();
  }

  /** Settings with every known document type enabled, as a fresh session of the SDK starts. */
  public IdSessionSettings CreateSessionSettings() {
    IdSessionSettings settings = new IdSessionSettings(documentTypes);
    settings.AddEnabledDocumentTypes("*");
    return settings;
  }

  /**
   * A session needs the SDK's licence signature, which only the SDK's maker can verify: the
   * stand-in verifies none, so it refuses every signature, as the SDK refuses one it can't verify.
   */
  public IdSession SpawnSession(IdSessionSettings settings, String signature) {
    if (settings == null) throw new IllegalArgumentException("No session settings");
    throw new IllegalStateException("Session signature not verified");
  }
}
