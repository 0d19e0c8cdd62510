/*
 * Starts the mod under Fabric on the client. It initialises the shared logic with the loader's
 * config directory and hooks client command registration, so the CommandBuilder tree is added to
 * Fabric's client dispatcher.
 */
package net.brinolor.precise_cushion_placement.platform.fabric;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandBuildContext;
import net.brinolor.precise_cushion_placement.CommandBuilder;
import net.brinolor.precise_cushion_placement.PreciseCushionPlacement;

public final class ModEntrypoint implements ClientModInitializer {
    private static void onClientCommandRegister(CommandDispatcher<FabricClientCommandSource> dispatcher, CommandBuildContext registryAccess) {
        // Feedback goes through sendFeedback, and Fabric's client literal and argument factories
        // build the nodes.
        dispatcher.register(new CommandBuilder<FabricClientCommandSource>(FabricClientCommandSource::sendFeedback)
                .build(ClientCommands::literal, ClientCommands::argument));
    }

    @Override
    public void onInitializeClient() {
        // A method reference is passed, so getConfigDir runs only when init calls it.
        PreciseCushionPlacement.init(FabricLoader.getInstance()::getConfigDir);
        ClientCommandRegistrationCallback.EVENT.register(ModEntrypoint::onClientCommandRegister);
    }
}
