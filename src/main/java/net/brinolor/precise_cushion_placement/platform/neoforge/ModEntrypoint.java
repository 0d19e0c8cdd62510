/*
 * Starts the mod under NeoForge on the client only, since Dist.CLIENT on @Mod keeps it from
 * loading on a dedicated server. The constructor hands the config directory lookup to the shared
 * init, and the subscriber adds the CommandBuilder tree when client commands are registered.
 */
package net.brinolor.precise_cushion_placement.platform.neoforge;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.brinolor.precise_cushion_placement.CommandBuilder;
import net.brinolor.precise_cushion_placement.PreciseCushionPlacement;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

@Mod(value = "precise_cushion_placement", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "precise_cushion_placement", value = Dist.CLIENT)
public final class ModEntrypoint {
    public ModEntrypoint() {
        PreciseCushionPlacement.init(FMLPaths.CONFIGDIR::get);
    }

    @SubscribeEvent
    public static void onClientCommandRegister(RegisterClientCommandsEvent event) {
        // Nodes come from the vanilla Commands factories, with feedback sent as system messages.
        event.getDispatcher().register(
                new CommandBuilder<CommandSourceStack>(CommandSourceStack::sendSystemMessage)
                        .build(Commands::literal, Commands::argument));
    }
}
