/*
 * Parses a comma-separated list of enum constant names, ignoring case, into an insertion-ordered
 * set, and offers tab completions for the same format. Because parsing takes all remaining input,
 * this argument has to be the last one in its command. Suggestions rebuild the already-typed names
 * in canonical form and append each constant that is not yet used.
 */
package net.brinolor.precise_cushion_placement;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;

import org.apache.commons.lang3.EnumUtils;

public record EnumSetArgumentType<E extends Enum<E>>(Class<E> enumClass) implements ArgumentType<LinkedHashSet<E>> {
  private static final DynamicCommandExceptionType INVALID_ENUM_VALUE = new DynamicCommandExceptionType((value) -> Component.translatable("precise_cushion_placement.command.invalid_enum_value", value));

  /**
   * Consumes everything after the cursor, so names containing spaces around the commas are still
   * read as one argument.
   */
  private static String readRemaining(StringReader reader) {
    String text = reader.getRemaining();
    reader.setCursor(reader.getTotalLength());
    return text;
  }

  public static <E extends Enum<E>> EnumSetArgumentType<E> enumSet(Class<E> enumClass) {
    return new EnumSetArgumentType<>(enumClass);
  }

  /**
   * Returns the raw set; the caller casts it to its own enum element type.
   */
  public static LinkedHashSet<?> getSet(final CommandContext<?> context, final String name) {
    return context.getArgument(name, LinkedHashSet.class);
  }

  @Override
  public LinkedHashSet<E> parse(StringReader reader) throws CommandSyntaxException {
    String s = readRemaining(reader);
    LinkedHashSet<E> set = new LinkedHashSet<>();
    // Each segment is stripped and looked up. Duplicates keep their first position: "command,
    // Cushion_Item_Name,command" gives [COMMAND, CUSHION_ITEM_NAME]. An empty segment, such as a
    // trailing comma, matches no constant and fails.
    do {
      int comma = s.indexOf(',');
      String name = comma == -1 ? s : s.substring(0, comma);
      E value = EnumUtils.getEnumIgnoreCase(enumClass, name.strip());
      if (value != null) {
        set.add(value);
      } else {
        // The reader is already at the end of the input, so the error context points there; the
        // message names the bad segment.
        throw INVALID_ENUM_VALUE.createWithContext(reader, name);
      }
      if (comma == -1) {
        break;
      }
      s = s.substring(comma + 1);
    } while (true);
    return set;
  }

  @Override
  public <S> CompletableFuture<Suggestions> listSuggestions(final CommandContext<S> context, final SuggestionsBuilder builder) {
    String s = builder.getRemainingLowerCase();
    StringBuilder buffer = new StringBuilder(s.length() + 20);
    EnumSet<E> set = EnumSet.noneOf(enumClass);
    // Walks the recognised segments, appending their canonical names to buffer. It stops at the
    // first unrecognised one, which becomes the partial word to complete.
    do {
      int comma = s.indexOf(',');
      String name = comma == -1 ? s : s.substring(0, comma);
      E value = EnumUtils.getEnumIgnoreCase(enumClass, name.strip());
      if (value != null) {
        buffer.append(value.name());
        set.add(value);
      } else {
        break;
      }
      if (comma == -1) {
        break;
      }
      buffer.append(',');
      s = s.substring(comma + 1);
    } while (true);
    s = s.strip();
    // Example: "command,off" leaves buffer "COMMAND," and s "off", so the suggestion is
    // "COMMAND,OFFHAND_ITEM_NAME". A fully typed last name such as "command" yields no suggestion,
    // because that constant is already in the set.
    for (E value : enumClass.getEnumConstants()) {
      String name = value.name();
      if (!set.contains(value) && name.toLowerCase().startsWith(s)) {
        buffer.append(name);
        builder.suggest(buffer.toString());
        // Trims the candidate back off so the same prefix is reused for the next constant.
        buffer.setLength(buffer.length() - name.length());
      }
    }
    return builder.buildFuture();
  }
}
