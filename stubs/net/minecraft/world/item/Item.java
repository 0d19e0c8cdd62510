// Stand-in for the game's Item: a kind of item, with its name.
package net.minecraft.world.item;

public class Item {
  final String name;

  public Item(String name) {
    this.name = name;
  }
}
