// Stand-in for the ID-document SDK (com.garretec), which no registry serves: a recognition session.
// Without the SDK's recognition model no frame yields a field, so the result stays empty; the session
// ends (IsResultTerminal) once its "common.sessionTimeout" seconds have passed since it was spawned.
package com.garretec.id;

import com.garretec.common.Image;

public final class IdSession {
  private final IdSessionSettings settings;
  private final long startedAt = System.currentTimeMillis();
  private IdResult currentResult = IdResult.empty();

  IdSession(IdSessionSettings settings) {
    this.settings = settings;
  }

  /** Reads one frame and gives the result so far. */
  public IdResult Process(Image image) {
    if (image == null) throw new IllegalArgumentException("No image to process");
    return currentResult;
  }

  public IdResult GetCurrentResult() {
    return currentResult;
  }

  public boolean IsResultTerminal() {
    if (!settings.HasOption("common.sessionTimeout")) return false;
    double seconds = Double.parseDouble(settings.GetOption("common.sessionTimeout"));
    return seconds > 0 && System.currentTimeMillis() - startedAt >= (long) (seconds * 1000);
  }

  public void Reset() {
    currentResult = IdResult.empty();
  }
}
