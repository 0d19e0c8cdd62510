// Stand-in for the game's CushionItem.
package net.minecraft.world.item;

public class CushionItem extends Item {
  public CushionItem() {
    super("Cushion");
  }
}
