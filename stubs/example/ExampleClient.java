// The example host, no part of the mod: starts the mod as the named loader does, then plays the
// game's part for the chat lines typed on standard input.
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CushionItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

public final class ExampleClient {
  private final Consumer<String> out;
  private CommandDispatcher<Object> dispatcher;
  private Object source;

  /**
   * Starts the mod, then asks for its client commands as the game does on joining a world.
   */
  public ExampleClient(String loader, Consumer<String> out) throws ReflectiveOperationException {
    this.out = out;
    Consumer<Component> chat = message -> out.accept(message.getString());
    if (loader.equals("fabric")) {
      JsonObject entrypoints = readJson("/fabric.mod.json").getAsJsonObject("entrypoints");
      // Only the first client entrypoint listed in fabric.mod.json is created and run, while
      // Fabric Loader runs each one listed.
      Class<?> mod = Class.forName(entrypoints.getAsJsonArray("client").get(0).getAsString());
      ((ClientModInitializer) mod.getConstructor().newInstance()).onInitializeClient();
      CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
      ClientCommandRegistrationCallback.EVENT.fire(dispatcher, new CommandBuildContext());
      bind(dispatcher, (FabricClientCommandSource) chat::accept);
      return;
    }
    // The class that Forge and NeoForge find by its @Mod annotation.
    Class<?> mod = Class.forName("net.brinolor.precise_cushion_placement.platform." + loader + ".ModEntrypoint");
    mod.getConstructor().newInstance();
    CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    boolean forge = loader.equals("forge");
    // Only the entrypoint class itself is checked for the subscriber annotation, and its matching
    // methods are invoked directly as static calls; Forge and NeoForge register every annotated
    // class of the mod on their event buses.
    if (mod.isAnnotationPresent(forge ? net.minecraftforge.fml.common.Mod.EventBusSubscriber.class : net.neoforged.fml.common.EventBusSubscriber.class)) {
      Object event = forge ? new net.minecraftforge.client.event.RegisterClientCommandsEvent(dispatcher)
          : new net.neoforged.neoforge.client.event.RegisterClientCommandsEvent(dispatcher);
      for (Method method : mod.getMethods()) {
        if (method.isAnnotationPresent(forge ? net.minecraftforge.eventbus.api.listener.SubscribeEvent.class : net.neoforged.bus.api.SubscribeEvent.class)
            && method.getParameterTypes()[0].isInstance(event)) {
          method.invoke(null, event);
        }
      }
    }
    bind(dispatcher, new CommandSourceStack(chat));
  }

  public static void main(String[] args) throws Exception {
    ExampleClient client = new ExampleClient(args.length > 0 ? args[0] : "fabric", System.out::println);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      client.handle(line);
    }
  }

  /**
   * A chat line: "/command", "tab /partial command" or "use HAND MAIN OFF X Y Z FACE".
   */
  public void handle(String line) throws ReflectiveOperationException {
    if (line.startsWith("/")) {
      try {
        dispatcher.execute(line.substring(1), source);
      } catch (CommandSyntaxException e) {
        out.accept(e.getMessage());
      }
    } else if (line.startsWith("tab /")) {
      dispatcher.getCompletionSuggestions(line.substring(5), source).join().list().forEach(out);
    } else if (line.startsWith("use ")) {
      String[] args = line.strip().split(" +");
      Direction face = Direction.valueOf(args[7].toUpperCase(Locale.ROOT));
      Vec3 pos = new Vec3(Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));
      BlockPos block = new BlockPos((int) Math.floor(pos.x), (int) Math.floor(pos.y), (int) Math.floor(pos.z));
      BlockHitResult hit = useItemOn(new LocalPlayer(item(args[2]), item(args[3])), args[1].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND,
          new BlockHitResult(pos, face, block, false, false));
      pos = hit.getLocation();
      block = hit.getBlockPos();
      out.accept("hit " + pos.x + " " + pos.y + " " + pos.z + " face " + hit.getDirection() + " block " + block.x() + " " + block.y() + " " + block.z());
    }
  }

  /**
   * Does what Mixin does at the head of MultiPlayerGameMode.useItemOn: runs the handler of the
   * mixin that the mod's mixin config names, and gives the hit that useItemOn goes on with.
   */
  public static BlockHitResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) throws ReflectiveOperationException {
    JsonObject config = readJson("/precise_cushion_placement.mixins.json");
    // Only the first class in the config's client list is loaded, whereas Mixin applies each
    // listed mixin.
    Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + config.getAsJsonArray("client").get(0).getAsString());
    for (Method method : mixin.getDeclaredMethods()) {
      ModifyVariable handler = method.getAnnotation(ModifyVariable.class);
      if (handler != null && List.of(handler.method()).contains("useItemOn")) {
        method.setAccessible(true);
        // Mixin copies the handler into the target class; here it runs on an instance of a
        // generated subclass, given the hit and then the player and hand.
        return (BlockHitResult) method.invoke(instance(mixin), hit, player, hand);
      }
    }
    return hit;
  }

  /**
   * The mixin class is abstract: a subclass of it is defined at run time in its package.
   */
  private static Object instance(Class<?> mixin) throws ReflectiveOperationException {
    String superName = Type.getInternalName(mixin);
    ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
    writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, superName + "$Instance", null, superName, null);
    MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
    init.visitVarInsn(Opcodes.ALOAD, 0);
    init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
    init.visitInsn(Opcodes.RETURN);
    init.visitMaxs(0, 0);
    MethodHandles.Lookup lookup = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup());
    return lookup.defineHiddenClass(writer.toByteArray(), true).lookupClass().getConstructor().newInstance();
  }

  private static ItemStack item(String spec) {
    String[] parts = spec.split("=", 2);
    Item item = parts[0].equals("cushion") ? new CushionItem() : new Item(parts[0]);
    return new ItemStack(item, parts.length > 1 ? parts[1] : null);
  }

  @SuppressWarnings("unchecked")
  private void bind(CommandDispatcher<?> dispatcher, Object source) {
    this.dispatcher = (CommandDispatcher<Object>) dispatcher;
    this.source = source;
  }

  private static JsonObject readJson(String resource) {
    return JsonParser.parseReader(new InputStreamReader(ExampleClient.class.getResourceAsStream(resource))).getAsJsonObject();
  }
}
