// Stand-in for the game's ItemStack: an item, with an optional custom name.
package net.minecraft.world.item;

import com.mojang.brigadier.Message;

import net.minecraft.network.chat.Component;

public record ItemStack(Item getItem, String customName) {
  // Typed as a supertype of Component, so the mod's instanceof pattern compiles on Java 17.
  public Message getHoverName() {
    return Component.literal(customName != null ? customName : getItem.name);
  }
}
