// Stand-in for Forge's FMLPaths: the config folder in the working directory.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
  CONFIGDIR;

  public Path get() {
    Path dir = Path.of(System.getProperty("user.dir"), "config");
    dir.toFile().mkdirs();
    return dir;
  }
}
