package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;

/**
 * Stand-in for Minecraft's translatable component. Its English text comes from
 * assets/&lt;namespace&gt;/lang/en_us.json on the classpath, the namespace being the key's second
 * part ("tooltip.&lt;namespace&gt;.…"); a key without text shows as itself, as in the game.
 */
public final class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANG = new ConcurrentHashMap<>();
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String key, Object[] args) { this.key = key; this.args = args; }
    public MutableComponent withStyle(ChatFormatting style) { this.style = style; return this; }
    public ChatFormatting getStyle() { return style; }
    @Override public String getString() {
        String[] parts = key.split("\\.");
        // Only the key's second-part namespace is searched, whereas the game merges every loaded
        // language file.
        String text = parts.length < 2 ? null : LANG.computeIfAbsent(parts[1], MutableComponent::read).get(key);
        // A component argument prints through its toString here, where the game inserts its text.
        return text == null ? key : String.format(Locale.ROOT, text, args);
    }

    private static Map<String, String> read(String namespace) {
        Map<String, String> lang = new HashMap<>();
        try (var input = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (input != null) JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException ex) { throw new UncheckedIOException(ex); }
        return lang;
    }
}
