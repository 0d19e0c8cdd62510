// Stand-in for the game's Style: how a text looks and acts in chat, which no renderer shows here.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
  public static final Style EMPTY = new Style();

  /**
   * Ignores the argument, unlike the game's changed copy.
   */
  public Style withColor(ChatFormatting color) {
    return this;
  }

  public Style withUnderlined(boolean underlined) {
    return this;
  }

  public Style withClickEvent(ClickEvent clickEvent) {
    return this;
  }

  public Style withHoverEvent(HoverEvent hoverEvent) {
    return this;
  }
}
