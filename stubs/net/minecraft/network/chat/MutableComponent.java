// Stand-in for the game's MutableComponent: a text and its appended siblings; no renderer shows
// its style here.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
  private final Supplier<String> content;
  private final List<Component> siblings = new ArrayList<>();

  MutableComponent(Supplier<String> content) {
    this.content = content;
  }

  public MutableComponent append(Component sibling) {
    siblings.add(sibling);
    return this;
  }

  /**
   * withStyle and setStyle drop their argument here, unlike the game, where they restyle the text.
   */
  public MutableComponent withStyle(ChatFormatting color) {
    return this;
  }

  public MutableComponent setStyle(Style style) {
    return this;
  }

  @Override
  public String getString() {
    StringBuilder text = new StringBuilder(content.get());
    siblings.forEach(sibling -> text.append(sibling.getString()));
    return text.toString();
  }
}
