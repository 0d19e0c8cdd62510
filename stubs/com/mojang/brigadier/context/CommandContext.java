// Stand-in for Brigadier's CommandContext: the source and the parsed arguments of a command.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public record CommandContext<S>(S getSource, Map<String, Object> arguments) {
  public CommandContext(S source) {
    this(source, new HashMap<>());
  }

  /**
   * A missing argument gives null here; Brigadier throws IllegalArgumentException.
   */
  public <V> V getArgument(String name, Class<V> clazz) {
    return clazz.cast(arguments.get(name));
  }
}
