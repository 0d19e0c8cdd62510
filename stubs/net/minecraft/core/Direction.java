// Stand-in for the game's Direction: the faces of a block.
package net.minecraft.core;

public enum Direction {
  DOWN,
  UP,
  NORTH,
  SOUTH,
  WEST,
  EAST,
}
