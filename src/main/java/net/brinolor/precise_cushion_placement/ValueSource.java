/*
 * Offset sources that getYOffset tries, in configured order.
 */
package net.brinolor.precise_cushion_placement;

public enum ValueSource {
  CUSHION_ITEM_NAME,
  OFFHAND_ITEM_NAME,
  COMMAND,
}
