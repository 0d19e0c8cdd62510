// Stand-in for the game's BlockHitResult: where the player's aim hits a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(Vec3 getLocation, Direction getDirection, BlockPos getBlockPos, boolean isInside, boolean isWorldBorderHit) {
}
