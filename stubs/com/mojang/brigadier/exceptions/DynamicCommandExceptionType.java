// Stand-in for Brigadier's DynamicCommandExceptionType: an error message made from a value.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

import java.util.function.Function;

public record DynamicCommandExceptionType(Function<Object, Message> function) {
  public CommandSyntaxException createWithContext(StringReader reader, Object arg) {
    return new CommandSyntaxException(function.apply(arg), reader);
  }
}
