// Stand-in for the game's Component: chat text, which getString renders with the lang file of the
// mod loaded here.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.mojang.brigadier.Message;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public interface Component extends Message {
  /**
   * Only this mod's en_us entries are loaded, whatever language is chosen, unlike the game, which
   * reads the selected language.
   */
  Map<String, String> LANGUAGE = new Gson().fromJson(new InputStreamReader(
      Component.class.getResourceAsStream("/assets/precise_cushion_placement/lang/en_us.json"), StandardCharsets.UTF_8), Map.class);

  static MutableComponent literal(String text) {
    return new MutableComponent(() -> text);
  }

  static MutableComponent translatable(String key, Object... args) {
    return translatableWithFallback(key, key, args);
  }

  static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
    return new MutableComponent(() -> {
      Object[] rendered = new Object[args.length];
      for (int i = 0; i < args.length; i++) {
        rendered[i] = args[i] instanceof Component component ? component.getString() : args[i];
      }
      return String.format(LANGUAGE.getOrDefault(key, fallback), rendered);
    });
  }

  static MutableComponent empty() {
    return literal("");
  }
}
