// Stands in for the game's Component: a translation key and its arguments, read from the loaded mods' en_us lang files.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public class Component {
    /**
     * Only gui.done and the loaded mod's keys resolve; other vanilla keys show as the bare key,
     * unlike in the game.
     */
    private static final Map<String, String> LANG = new HashMap<>(Map.of("gui.done", "Done"));
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) { this.key = key; this.args = args; }

    public static Component m_237115_(String key) { return new Component(key, new Object[0]); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }
    public static Component m_237119_() { return m_237115_(""); }

    public String getString() { return LANG.containsKey(key) ? String.format(LANG.get(key), args) : key; }

    public static void loadLang(String modId) {
        JsonParser.parseReader(new InputStreamReader(Component.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")))
            .getAsJsonObject().entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
    }
}
