// Stand-in for the game's MultiPlayerGameMode, the mixin's target: the game's useItemOn sends the
// use to the server, which is not rebuilt here.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
  public void useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult blockHit) {
  }
}
