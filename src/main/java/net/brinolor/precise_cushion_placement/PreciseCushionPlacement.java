/*
 * Holds the mod's shared static state and helpers. The state is the command-set offset and the
 * config file location. init must run first: it fixes the file path and loads the config, creating
 * the file when loading fails. getYOffset resolves a placement offset by trying
 * Config.offsetSources in order. The remaining methods build styled chat components for the
 * command feedback.
 */
package net.brinolor.precise_cushion_placement;

import java.io.File;
import java.nio.file.Path;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import net.brinolor.precise_cushion_placement.config.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PreciseCushionPlacement {
  public static final String MOD_ID = "precise_cushion_placement";
  public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

  private static final Style ENUM_VALUE =
      Style.EMPTY.withColor(ChatFormatting.YELLOW).withUnderlined(true);

  /**
   * NaN means unset; it is changed only by the offset commands and returned as-is for COMMAND.
   */
  public static double yOffset = Double.NaN;
  /**
   * Stays null until init runs, so loading or saving before init passes null to Config.
   */
  private static File configFile;

  public static void init(Supplier<Path> configDirectorySupplier) {
    configFile = configDirectorySupplier.get()
        .resolve(MOD_ID + ".json")
        .toFile();
    reloadConfig();
  }

  public static void reloadConfig() {
    // When loading reports failure, the current in-memory values are written so a file exists
    // afterwards.
    if (!loadConfig()) {
      saveConfig();
    }
  }

  public static boolean loadConfig() {
    return Config.load(configFile);
  }

  public static void saveConfig() {
    Config.save(configFile);
  }

  /**
   * Returns the first usable value in source order. An item-name source is skipped when the name
   * isn't a number in [0, 1], but COMMAND ends the search even when yOffset is NaN. With
   * [CUSHION_ITEM_NAME, COMMAND], a cushion named "0.25" gives 0.25, while one named "Cushion"
   * gives yOffset.
   */
  public static double getYOffset(ItemStack cushionStack, ItemStack offhandStack) {
    for (ValueSource source : Config.offsetSources) {
      double offset;
      switch (source) {
        case CUSHION_ITEM_NAME:
          offset = getDoubleFromItemName(cushionStack, 0, 1);
          if (Double.isFinite(offset)) return offset;
          break;
        case OFFHAND_ITEM_NAME:
          offset = getDoubleFromItemName(offhandStack, 0, 1);
          if (Double.isFinite(offset)) return offset;
          break;
        case COMMAND:
          return yOffset;
      }
    }
    return Double.NaN;
  }

  public static Component getEnumsName(Iterable<? extends Enum<?>> enums) {
    MutableComponent result = Component.empty();
    boolean first = true;
    for (Enum<?> e : enums) {
      // The separator goes before every element except the first, so an empty iterable gives an
      // empty component.
      if (!first) {
        result.append(Component.translatable(MOD_ID + ".enum.separator")
            .withStyle(ChatFormatting.GRAY));
      }
      String name = e.name();
      String nameKey = MOD_ID + ".enum." + name;
      String descKey = nameKey + ".description";
      // Each name copies the raw constant name on click and shows it with its description on
      // hover.
      result.append(Component.translatable(nameKey)
          .setStyle(ENUM_VALUE
              .withClickEvent(new ClickEvent.CopyToClipboard(name))
              .withHoverEvent(new HoverEvent.ShowText(Component.literal(name)
                  .append(Component.literal("\n"))
                  .append(Component.translatable(descKey))
              ))
          ));
      first = false;
    }
    return result;
  }

  public static MutableComponent getModName() {
    return Component.translatable("modmenu.nameTranslation." + MOD_ID);
  }

  public static MutableComponent getModPrefix() {
    return Component.literal("[")
        .append(getModName().withStyle(ChatFormatting.GREEN))
        .append(Component.literal("] "));
  }

  public static MutableComponent getConfigName(String name) {
    String nameKey = MOD_ID + ".config.entry." + name;
    String descKey = nameKey + ".description";
    Style style = Style.EMPTY
        .withClickEvent(new ClickEvent.CopyToClipboard(name))
        .withHoverEvent(new HoverEvent.ShowText(Component.literal(name)
            .append(Component.literal("\n"))
            .append(Component.translatable(descKey))
        ));
    // Falls back to the raw entry name when no translation exists.
    return Component.translatableWithFallback(nameKey, name).setStyle(style);
  }

  public static double getDoubleFromItemName(ItemStack stack, double min, double max) {
    // The pattern match also rejects a null hover name.
    if (!(stack.getHoverName() instanceof Component itemName)) {
      return Double.NaN;
    }
    try {
      // parseDouble accepts forms like " 0.5 " or "1e-1". A parsed "NaN" fails both bounds, which
      // are inclusive, and falls through to NaN.
      double value = Double.parseDouble(itemName.getString());
      if (value >= min && value <= max) {
        return value;
      }
    } catch (NumberFormatException ignored) {
    }
    return Double.NaN;
  }
}
