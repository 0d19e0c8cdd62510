// Stand-in for Fabric's FabricLoader: the config folder in the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
  public static FabricLoader getInstance() {
    return new FabricLoader();
  }

  public Path getConfigDir() {
    Path dir = Path.of(System.getProperty("user.dir"), "config");
    dir.toFile().mkdirs();
    return dir;
  }
}
