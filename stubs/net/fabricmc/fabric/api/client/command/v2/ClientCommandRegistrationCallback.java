// Stand-in for Fabric API's ClientCommandRegistrationCallback: called when the game asks for client
// commands.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;

import net.minecraft.commands.CommandBuildContext;

public interface ClientCommandRegistrationCallback {
  Event EVENT = new Event();

  void register(CommandDispatcher<FabricClientCommandSource> dispatcher, CommandBuildContext registryAccess);

  final class Event extends ArrayList<ClientCommandRegistrationCallback> {
    public void register(ClientCommandRegistrationCallback listener) {
      add(listener);
    }

    /**
     * Fabric API's Event has no fire method; listeners there run through invoker().
     */
    public void fire(CommandDispatcher<FabricClientCommandSource> dispatcher, CommandBuildContext registryAccess) {
      forEach(listener -> listener.register(dispatcher, registryAccess));
    }
  }
}
