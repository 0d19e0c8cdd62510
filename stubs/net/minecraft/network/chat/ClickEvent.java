// Stand-in for the game's ClickEvent: what clicking a text does.
package net.minecraft.network.chat;

public interface ClickEvent {
  record CopyToClipboard(String value) implements ClickEvent {
  }
}
