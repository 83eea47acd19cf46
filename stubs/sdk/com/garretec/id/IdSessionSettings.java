// Stand-in for the ID-document SDK (com.garretec), which no registry serves: the options and the
// enabled document types (masks such as "card.*", "*" for all) a session is spawned with.
package com.garretec.id;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class IdSessionSettings {
  private final Set<String> supportedDocumentTypes;
  private final Set<String> enabledDocumentTypes = new LinkedHashSet<>();
  private final Map<String, String> options = new LinkedHashMap<>();

  IdSessionSettings(Set<String> supportedDocumentTypes) {
    this.supportedDocumentTypes = supportedDocumentTypes;
  }

  public void SetOption(String name, String value) {
    options.put(name, value);
  }

  /** The option's value; throws for an option never set, as asking for an unknown option does. */
  public String GetOption(String name) {
    String value = options.get(name);
    if (value == null) throw new IllegalArgumentException("No option " + name);
    return value;
  }

  public boolean HasOption(String name) {
    return options.containsKey(name);
  }

  /** Enables the supported document types the mask matches. */
  public void AddEnabledDocumentTypes(String mask) {
    for (String type : supportedDocumentTypes) {
      if (matches(mask, type)) enabledDocumentTypes.add(type);
    }
  }

  /** Disables the enabled document types the mask matches. */
  public void RemoveEnabledDocumentTypes(String mask) {
    enabledDocumentTypes.removeIf(type -> matches(mask, type));
  }

  public boolean IsDocumentTypeEnabled(String type) {
    return enabledDocumentTypes.contains(type);
  }

  // '*' stands for any run of characters, every other character for itself.
  private static boolean matches(String mask, String type) {
    StringBuilder regex = new StringBuilder();
    for (char c : mask.toCharArray()) {
      if (c == '*') regex.append(".*");
      else regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
    }
    return type.matches(regex.toString());
  }
}
