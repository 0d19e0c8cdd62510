// Stand-in for Brigadier's CommandDispatcher: runs a typed command line through the registered
// tree, and suggests completions for it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
  private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

  public void register(LiteralArgumentBuilder<S> command) {
    roots.add(command);
  }

  public int execute(String input, S source) throws CommandSyntaxException {
    StringReader reader = new StringReader(input);
    CommandContext<S> context = new CommandContext<>(source);
    List<ArgumentBuilder<S, ?>> children = roots;
    ArgumentBuilder<S, ?> node = null;
    do {
      if (node != null) {
        skipSpace(reader);
      }
      int start = reader.getCursor();
      node = null;
      for (ArgumentBuilder<S, ?> child : children) {
        reader.setCursor(start);
        // The first child that matches, in registration order, is taken, and an argument that
        // fails to parse ends the command with its own error; Brigadier tries every relevant child
        // and keeps the best parse.
        if (child.matches(reader, context)) {
          node = child;
          break;
        }
      }
      if (node == null || !reader.canRead() && node.getCommand() == null) {
        reader.setCursor(start);
        throw new CommandSyntaxException(() -> "Unknown or incomplete command", reader);
      }
      children = node.getChildren();
    } while (reader.canRead());
    return node.getCommand().run(context);
  }

  /**
   * Asks the children of the last node that the input completes about the word being typed.
   */
  public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
    StringReader reader = new StringReader(input);
    CommandContext<S> context = new CommandContext<>(source);
    List<ArgumentBuilder<S, ?>> children = roots;
    int start = 0;
    for (int i = 0; i < children.size(); i++) {
      reader.setCursor(start);
      try {
        if (children.get(i).matches(reader, context) && skipSpace(reader)) {
          children = children.get(i).getChildren();
          start = reader.getCursor();
          i = -1;
        }
      } catch (CommandSyntaxException ignored) {
      }
    }
    SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
    for (ArgumentBuilder<S, ?> child : children) {
      child.listSuggestions(context, builder);
    }
    return builder.buildFuture();
  }

  private static boolean skipSpace(StringReader reader) {
    boolean space = reader.getRemaining().startsWith(" ");
    reader.setCursor(reader.getCursor() + (space ? 1 : 0));
    return space;
  }
}
