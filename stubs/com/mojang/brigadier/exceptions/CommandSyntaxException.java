// Stand-in for Brigadier's CommandSyntaxException: a refused command line, and where it failed.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
  public CommandSyntaxException(Message message, StringReader reader) {
    // Brigadier adds the cursor position and shows at most ten characters before it; this shows
    // the whole prefix.
    super(message.getString() + ": " + reader.getString().substring(0, reader.getCursor()) + "<--[HERE]");
  }
}
