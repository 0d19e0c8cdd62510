// Stand-in for Brigadier's ArgumentBuilder: a node of the command tree, a literal word or a named
// argument of a type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
  private final String name;
  private final ArgumentType<?> type;
  private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
  private Command<S> command;

  ArgumentBuilder(String name, ArgumentType<?> type) {
    this.name = name;
    this.type = type;
  }

  public T then(ArgumentBuilder<S, ?> child) {
    children.add(child);
    return (T) this;
  }

  public T executes(Command<S> command) {
    this.command = command;
    return (T) this;
  }

  public List<ArgumentBuilder<S, ?>> getChildren() {
    return children;
  }

  public Command<S> getCommand() {
    return command;
  }

  public boolean matches(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
    if (type == null) {
      return reader.readWord().equals(name);
    }
    context.arguments().put(name, type.parse(reader));
    return true;
  }

  public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
    if (type != null) {
      // The future it returns is dropped, so only what the type adds to the shared builder counts;
      // Brigadier merges each node's own result.
      type.listSuggestions(context, builder);
    } else if (name.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
      builder.suggest(name);
    }
  }
}
