// Stand-in for Brigadier's DoubleArgumentType: a number within inclusive bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record DoubleArgumentType(double min, double max) implements ArgumentType<Double> {
  public static DoubleArgumentType doubleArg(double min, double max) {
    return new DoubleArgumentType(min, max);
  }

  public static double getDouble(CommandContext<?> context, String name) {
    return context.getArgument(name, Double.class);
  }

  @Override
  public Double parse(StringReader reader) throws CommandSyntaxException {
    int start = reader.getCursor();
    // A whole word goes to Double.parseDouble, so 1e-1 passes; Brigadier reads only digits, dots
    // and minus signs.
    String text = reader.readWord();
    try {
      double value = Double.parseDouble(text);
      if (value >= min && value <= max) {
        return value;
      }
    } catch (NumberFormatException ignored) {
    }
    reader.setCursor(start);
    throw new CommandSyntaxException(() -> "Expected a number from " + min + " to " + max + ", found '" + text + "'", reader);
  }
}
