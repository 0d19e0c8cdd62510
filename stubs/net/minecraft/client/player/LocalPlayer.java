// Stand-in for the game's LocalPlayer: the player on this client, with an item in each hand.
package net.minecraft.client.player;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public record LocalPlayer(ItemStack mainHand, ItemStack offHand) {
  /**
   * Any slot but MAINHAND gives the off-hand item, armour slots too.
   */
  public ItemStack getItemBySlot(EquipmentSlot slot) {
    return slot == EquipmentSlot.MAINHAND ? mainHand : offHand;
  }
}
