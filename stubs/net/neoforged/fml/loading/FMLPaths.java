// Stand-in for NeoForge's FMLPaths: the config folder in the working directory, as Forge's.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
  CONFIGDIR;

  public Path get() {
    return net.minecraftforge.fml.loading.FMLPaths.CONFIGDIR.get();
  }
}
