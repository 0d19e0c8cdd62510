/*
 * Builds the mod's Brigadier command tree and runs its handlers. The tree has an "offset" branch
 * that reads or changes the session offset in PreciseCushionPlacement, and a "config" branch that
 * reloads, resets, shows or sets the offsetSources list. The builder is generic in the command
 * source type, and every handler replies through the single sendFeedback callback. The node
 * factories are passed in by the caller, so the same tree can be built for any source type.
 */
package net.brinolor.precise_cushion_placement;

import com.google.common.collect.Iterables;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.LinkedHashSet;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.brinolor.precise_cushion_placement.config.Config;

public record CommandBuilder<S>(BiConsumer<S, Component> sendFeedback) {
  /**
   * Argument names must match the lookups in the handlers: "value" is read by
   * DoubleArgumentType.getDouble and EnumSetArgumentType.getSet. The offset is limited to 0..1
   * here, so setOffset never sees an out-of-range number.
   */
  public LiteralArgumentBuilder<S> build(Function<String, LiteralArgumentBuilder<S>> literal,
                                         BiFunction<String, ArgumentType<?>, RequiredArgumentBuilder<S, ?>> argument) {
    return literal.apply("precise_cushion_placement")
        .then(literal.apply("offset")
            .then(literal.apply("clear").executes(this::clearOffset))
            .then(literal.apply("get").executes(this::getOffset))
            .then(literal.apply("set")
                .then(argument.apply("value", DoubleArgumentType.doubleArg(0, 1))
                    .executes(this::setOffset))))
        .then(literal.apply("config")
            .then(literal.apply("reload").executes(this::reloadConfig))
            .then(literal.apply("reset").executes(this::resetConfig))
            .then(literal.apply("get").executes(this::getConfig))
            .then(literal.apply("set")
                .then(literal.apply("offsetSources")
                    .then(argument.apply("value", EnumSetArgumentType.enumSet(ValueSource.class))
                        .executes(this::setConfig_offsetSources)))));
  }

  /**
   * NaN is the "no offset" marker: getOffset reports it as unset, and getYOffset returns it when
   * COMMAND is reached.
   */
  private int clearOffset(CommandContext<S> ctx) {
    PreciseCushionPlacement.yOffset = Double.NaN;
    sendFeedback.accept(ctx.getSource(), PreciseCushionPlacement.getModPrefix().append(Component.translatable("precise_cushion_placement.offset.clear")));
    return 1;
  }

  private int getOffset(CommandContext<S> ctx) {
    double value = PreciseCushionPlacement.yOffset;
    // A finite value is passed as a number argument; NaN is replaced by the translated "unset"
    // text, so the player never sees "NaN".
    sendFeedback.accept(ctx.getSource(), PreciseCushionPlacement.getModPrefix().append(
        Component.translatable("precise_cushion_placement.offset.current",
            Double.isFinite(value) ? value : Component.translatable("precise_cushion_placement.offset.unset"))
    ));
    return 1;
  }

  private int setOffset(CommandContext<S> ctx) {
    PreciseCushionPlacement.yOffset = DoubleArgumentType.getDouble(ctx, "value");
    sendFeedback.accept(ctx.getSource(), PreciseCushionPlacement.getModPrefix().append(
        Component.translatable("precise_cushion_placement.offset.set", PreciseCushionPlacement.yOffset)
    ));
    return 1;
  }

  /**
   * Re-reads the file; if loading reports failure, PreciseCushionPlacement writes the in-memory
   * config back out.
   */
  private int reloadConfig(CommandContext<S> ctx) {
    PreciseCushionPlacement.reloadConfig();
    sendFeedback.accept(ctx.getSource(), PreciseCushionPlacement.getModPrefix().append(Component.translatable("precise_cushion_placement.config.reload")));
    return 1;
  }

  private int resetConfig(CommandContext<S> ctx) {
    // Saving right after the reset makes the file match the reset values, so a later reload does
    // not bring back the old ones.
    Config.reset();
    PreciseCushionPlacement.saveConfig();
    sendFeedback.accept(ctx.getSource(), PreciseCushionPlacement.getModPrefix().append(Component.translatable("precise_cushion_placement.config.reset")));
    return 1;
  }

  /**
   * Sends two separate lines without the mod prefix: a green header, then the offsetSources entry
   * as "name, separator, sources".
   */
  private int getConfig(CommandContext<S> ctx) {
    S source = ctx.getSource();
    sendFeedback.accept(source, Component.literal("=== [")
        .append(Component.translatable("precise_cushion_placement.config.header").withStyle(ChatFormatting.GREEN))
        .append(Component.literal("] ===")));
    sendFeedback.accept(source, Component.empty()
        .append(PreciseCushionPlacement.getConfigName("offsetSources")).append(Component.translatable("precise_cushion_placement.config.separator"))
        .append(PreciseCushionPlacement.getEnumsName(Config.offsetSources)));
    return 1;
  }

  @SuppressWarnings("unchecked")
  private int setConfig_offsetSources(CommandContext<S> ctx) {
    // The cast matches the EnumSetArgumentType built for ValueSource in build.
    LinkedHashSet<ValueSource> value = (LinkedHashSet<ValueSource>) EnumSetArgumentType.getSet(ctx, "value");
    // Loads first so the comparison and the save start from the file's current contents rather
    // than stale memory.
    PreciseCushionPlacement.loadConfig();
    // elementsEqual compares order as well, so reordering counts as a change. For example,
    // [COMMAND, CUSHION_ITEM_NAME] against [CUSHION_ITEM_NAME, COMMAND] is saved, while an
    // identical list skips the write.
    if (!Iterables.elementsEqual(Config.offsetSources, value)) {
      Config.offsetSources.clear();
      Config.offsetSources.addAll(value);
      PreciseCushionPlacement.saveConfig();
    }
    sendFeedback.accept(ctx.getSource(), PreciseCushionPlacement.getModPrefix().append(Component.translatable("precise_cushion_placement.config.set", PreciseCushionPlacement.getConfigName("offsetSources")))
        .append(Component.translatable("precise_cushion_placement.config.separator"))
        .append(PreciseCushionPlacement.getEnumsName(Config.offsetSources)));
    return 1;
  }
}
