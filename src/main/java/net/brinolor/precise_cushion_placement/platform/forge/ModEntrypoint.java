/*
 * Starts the mod under Forge. The loader constructs this class, which initialises the shared logic
 * with the config directory, and the client-only subscriber registers the CommandBuilder tree for
 * client commands.
 */
package net.brinolor.precise_cushion_placement.platform.forge;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.brinolor.precise_cushion_placement.CommandBuilder;
import net.brinolor.precise_cushion_placement.PreciseCushionPlacement;

@Mod("precise_cushion_placement")
@Mod.EventBusSubscriber(modid = "precise_cushion_placement", value = Dist.CLIENT)
public final class ModEntrypoint {
    public ModEntrypoint() {
        PreciseCushionPlacement.init(FMLPaths.CONFIGDIR::get);
    }

    /**
     * Static so the EventBusSubscriber annotation can register it; messages go out as system
     * messages.
     */
    @SubscribeEvent
    public static void onClientCommandRegister(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
                new CommandBuilder<CommandSourceStack>(CommandSourceStack::sendSystemMessage)
                        .build(Commands::literal, Commands::argument));
    }
}
