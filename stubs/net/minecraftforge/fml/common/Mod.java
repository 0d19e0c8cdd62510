// Stand-in for Forge's @Mod: the class that the loader constructs for a mod.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.minecraftforge.api.distmarker.Dist;

public @interface Mod {
  String value();

  /**
   * A class whose static @SubscribeEvent methods get the game's events.
   */
  @Retention(RetentionPolicy.RUNTIME)
  @interface EventBusSubscriber {
    String modid();

    Dist value();
  }
}
