/*
 * Drives the mod through ExampleClient as each loader would start it, and checks the chat lines it
 * prints, the saved config JSON and the static state. Config and PreciseCushionPlacement.yOffset
 * are static and shared by all tests, so start resets both and points user.dir at a fresh temp
 * folder before it creates the client. run then feeds one chat line and returns what was printed
 * for it.
 */
package net.brinolor.precise_cushion_placement;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import example.ExampleClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.brinolor.precise_cushion_placement.config.Config;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CushionItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreciseCushionPlacementTest {
  static final String CMD = "/precise_cushion_placement ";
  static final String PREFIX = "[Precise Cushion Placement] ";
  /**
   * Compact form of the default file: file() strips all whitespace before comparing, so formatting
   * of the written JSON does not matter.
   */
  static final String DEFAULTS = "{\"offsetSources\":[\"CUSHION_ITEM_NAME\",\"OFFHAND_ITEM_NAME\",\"COMMAND\"]}";
  /**
   * A stick with no name, so no name-based offset source can take a value from it.
   */
  static final ItemStack STICK = new ItemStack(new Item("Stick"), null);
  @TempDir
  Path dir;
  final List<String> out = new ArrayList<>();

  ExampleClient start(String loader) throws Exception {
    Config.reset();
    // NaN stands for no offset set by command; "offset get" reports it as unset and "offset clear"
    // restores it.
    PreciseCushionPlacement.yOffset = Double.NaN;
    // Each loader's config folder, and so the file that write and file use, then lies inside this
    // test's temp folder.
    System.setProperty("user.dir", dir.toString());
    return new ExampleClient(loader, out::add);
  }

  void write(String text) throws Exception {
    Files.createDirectories(dir.resolve("config"));
    Files.writeString(dir.resolve("config/precise_cushion_placement.json"), text);
  }

  String file() throws Exception {
    return Files.readString(dir.resolve("config/precise_cushion_placement.json")).replaceAll("\\s", "");
  }

  List<String> run(ExampleClient client, String line) throws Exception {
    // The same list is returned on every call, so a caller must read it before the next run clears
    // it.
    out.clear();
    client.handle(line);
    return out;
  }

  @Test
  void startsOnEachLoader() throws Exception {
    List<String> unset = List.of(PREFIX + "Current offset: unset");
    assertEquals(unset, run(start("fabric"), CMD + "offset get"));
    assertEquals(DEFAULTS, file());
    // Unquoted names and a lower-case constant are accepted here, so the file is read leniently
    // and its names matched ignoring case.
    write("{offsetSources: [command]}");
    assertEquals(unset, run(start("forge"), CMD + "offset get"));
    assertEquals(List.of(ValueSource.COMMAND), List.copyOf(Config.offsetSources));
    // A file that cannot be parsed is replaced by the defaults when the mod starts.
    write("not json");
    assertEquals(unset, run(start("neoforge"), CMD + "offset get"));
    assertEquals(DEFAULTS, file());
  }

  @Test
  void offsetCommand() throws Exception {
    ExampleClient client = start("forge");
    assertEquals(PREFIX + "Offset set to 0.25", run(client, CMD + "offset set 0.25").get(0));
    assertEquals(PREFIX + "Current offset: 0.25", run(client, CMD + "offset get").get(0));
    // 1.5 lies outside the argument's 0.0 to 1.0 bounds, so the line fails with the parse error
    // instead of feedback.
    assertTrue(run(client, CMD + "offset set 1.5").get(0).startsWith("Expected a number from 0.0 to 1.0"));
    assertEquals(PREFIX + "Offset cleared", run(client, CMD + "offset clear").get(0));
    // assertEquals on doubles counts NaN as equal to NaN, so this checks that the offset is unset
    // again.
    assertEquals(Double.NaN, PreciseCushionPlacement.yOffset);
  }

  @Test
  void configGet() throws Exception {
    assertEquals(List.of("=== [Precise Cushion Placement config] ===", "Offset sources: Cushion name, Other hand's item name, Command"),
        run(start("forge"), CMD + "config get"));
  }

  @Test
  void configSet() throws Exception {
    ExampleClient client = start("forge");
    // Names are split at commas, trimmed and matched ignoring case, and the feedback lists their
    // display names in the order given.
    assertEquals(PREFIX + "Set Offset sources: Command, Cushion name", run(client, CMD + "config set offsetSources command, Cushion_item_name").get(0));
    assertEquals("{\"offsetSources\":[\"COMMAND\",\"CUSHION_ITEM_NAME\"]}", file());
    // One unknown name rejects the whole value.
    assertTrue(run(client, CMD + "config set offsetSources command,nope").get(0).startsWith("Invalid value: nope"));
    write("{\"x\":1,\"offsetSources\":[\"COMMAND\",\"CUSHION_ITEM_NAME\"]}");
    // The new values equal the stored ones, so the file is not rewritten and the unknown "x" key
    // survives.
    run(client, CMD + "config set offsetSources COMMAND,CUSHION_ITEM_NAME");
    assertTrue(file().startsWith("{\"x\":1"));
    // A changed order does rewrite the file, which now holds only the registered field.
    run(client, CMD + "config set offsetSources CUSHION_ITEM_NAME,COMMAND");
    assertEquals("{\"offsetSources\":[\"CUSHION_ITEM_NAME\",\"COMMAND\"]}", file());
  }

  @Test
  void configReload() throws Exception {
    ExampleClient client = start("forge");
    // The unknown "other" object is skipped as a whole and the lower-case name is accepted.
    write("{\"other\":{\"a\":[1]},\"offsetSources\":[\"offhand_item_name\"]}");
    assertEquals(PREFIX + "Config reloaded", run(client, CMD + "config reload").get(0));
    assertEquals(List.of(ValueSource.OFFHAND_ITEM_NAME), List.copyOf(Config.offsetSources));
    write("{\"offsetSources\":[\"command\",\"nope\"]}");
    // "nope" fails the reload, so the previous value OFFHAND_ITEM_NAME is kept and written back to
    // the file.
    run(client, CMD + "config reload");
    assertEquals("{\"offsetSources\":[\"OFFHAND_ITEM_NAME\"]}", file());
  }

  @Test
  void configReset() throws Exception {
    write("{\"offsetSources\":[\"COMMAND\"]}");
    assertEquals(PREFIX + "Config reset to defaults", run(start("forge"), CMD + "config reset").get(0));
    assertEquals(DEFAULTS, file());
  }

  @Test
  void completesOffsetSources() throws Exception {
    ExampleClient client = start("forge");
    // Only the last word after the comma is completed, and the suggestion repeats the earlier
    // names in constant form: "command, cu" gives "COMMAND,CUSHION_ITEM_NAME".
    assertEquals(List.of("COMMAND,CUSHION_ITEM_NAME"), run(client, "tab " + CMD + "config set offsetSources command, cu"));
    assertEquals(List.of("CUSHION_ITEM_NAME", "OFFHAND_ITEM_NAME", "COMMAND"), run(client, "tab " + CMD + "config set offsetSources "));
  }

  @Test
  void usingACushionMovesTheHit() throws Exception {
    ExampleClient client = start("forge");
    // Main hand holds a cushion named 0.75: the hit at y 64.7 in block 64 moves to 64 + 0.75 =
    // 64.75 on the UP face, with x and z unchanged.
    assertEquals(List.of("hit 10.5 64.75 3.2 face UP block 10 64 3"), run(client, "use main cushion=0.75 stick 10.5 64.7 3.2 north"));
    // The off-hand cushion has no name, so the next source, the other hand's item name 0.5, gives
    // y = 2 + 0.5 = 2.5.
    assertEquals(List.of("hit 1.0 2.5 3.0 face UP block 1 2 3"), run(client, "use off stick=0.5 cushion 1 2.9 3 east"));
    // A stick in the used hand is not a cushion, so the hit is returned unchanged.
    assertEquals(List.of("hit 1.0 2.9 3.0 face EAST block 1 2 3"), run(client, "use main stick cushion=0.5 1 2.9 3 east"));
    // No item has a name and the command offset is NaN, so nothing moves the hit.
    assertEquals(List.of("hit 1.0 2.9 3.0 face EAST block 1 2 3"), run(client, "use main cushion stick 1 2.9 3 east"));
    BlockHitResult hit = new BlockHitResult(new Vec3(1, 2.9, 3), Direction.EAST, new BlockPos(0, 2, 3), true, true);
    // The main hand holds a cushion named 0.5, so the hit is moved, yet the block (x 0) is not the
    // floor of the location (x 1) and both flags are true: the asserts check that the moved hit
    // keeps the given block and flags.
    BlockHitResult moved = ExampleClient.useItemOn(new LocalPlayer(named("0.5"), STICK), InteractionHand.MAIN_HAND, hit);
    assertEquals(new BlockPos(0, 2, 3), moved.getBlockPos());
    assertTrue(moved.isInside() && moved.isWorldBorderHit());
  }

  @Test
  void yOffsetFollowsSourceOrder() {
    Config.reset();
    PreciseCushionPlacement.yOffset = 0.75;
    // The cushion's own name comes first in the default order.
    assertEquals(0.5, PreciseCushionPlacement.getYOffset(named("0.5"), named("0.25")));
    // 1.5 is out of range, so the other hand's 0.25 is used.
    assertEquals(0.25, PreciseCushionPlacement.getYOffset(named("1.5"), named("0.25")));
    // "abc" is no number and the stick has no name, so the command offset 0.75 is used.
    assertEquals(0.75, PreciseCushionPlacement.getYOffset(named("abc"), STICK));
    // Moves the cushion source to the end: other hand, command, cushion.
    Config.offsetSources.remove(ValueSource.CUSHION_ITEM_NAME);
    Config.offsetSources.add(ValueSource.CUSHION_ITEM_NAME);
    PreciseCushionPlacement.yOffset = Double.NaN;
    // With that order and the command offset NaN, the expected result is NaN even though the
    // cushion name 0.5 comes later in the list.
    assertEquals(Double.NaN, PreciseCushionPlacement.getYOffset(named("0.5"), STICK));
    Config.offsetSources.clear();
    // With no sources left, item names are not read at all.
    assertEquals(Double.NaN, PreciseCushionPlacement.getYOffset(named("0.5"), named("0.5")));
  }

  @Test
  void enumSetParsesNames() throws Exception {
    EnumSetArgumentType<ValueSource> type = EnumSetArgumentType.enumSet(ValueSource.class);
    // Spaces around names are trimmed and case is ignored, and the repeated COMMAND keeps only its
    // first place.
    assertEquals(List.of(ValueSource.COMMAND, ValueSource.CUSHION_ITEM_NAME), List.copyOf(type.parse(new StringReader(" command ,Cushion_Item_Name,COMMAND"))));
    // An empty name between two commas fails the parse, as does empty input below.
    assertThrows(CommandSyntaxException.class, () -> type.parse(new StringReader("command,,command")));
    assertThrows(CommandSyntaxException.class, () -> type.parse(new StringReader("")));
  }

  static ItemStack named(String name) {
    // A cushion whose item name is the given text, the form in which getYOffset reads name-based
    // offsets.
    return new ItemStack(new CushionItem(), name);
  }
}
