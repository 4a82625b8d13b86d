/*
 * Stand-in for Minecraft's client main: starts the client and its mods through the stand-in loader,
 * then takes one typed command a line from standard input, with one client tick after each.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import com.terraformersmc.modmenu.api.ModMenuApi;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.sootysplash.box.Config;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_11908;
import net.minecraft.class_11910;
import net.minecraft.class_12155;
import net.minecraft.class_12180;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final String COMMANDS = "spawn <entity id> [sneaking] [swimming] [crawling] [gliding], self [states], render, "
            + "key <name>, mouse <button>, bind <binding id> <key name>, modmenu, screen, tab <n>, click <n>, type <n> <text>, "
            + "search <text>, clipboard, quit";
    private static final List<class_1297> SPAWNED = new ArrayList<>();

    private Main() {
    }

    /**
     * Minecraft's client main parses launch arguments and runs a window loop; this one ignores
     * args and, after start, runs one command for each line of standard input until a line reading
     * quit or the end of input.
     */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Game started. Commands: " + COMMANDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            System.out.print(execute(line));
        }
    }

    /** Creates the client with its local player, then calls the mods' entrypoints. */
    public static class_310 start() {
        class_310 client = new class_310();
        // The local player exists from the start here, whereas in Minecraft the client's player
        // stays null until a world is joined; self and render read it without a null check.
        client.field_1724 = new net.minecraft.class_746();
        StandInLoader.startClient();
        return client;
    }

    /** Runs one command and one client tick; returns what the game prints. */
    public static String execute(String line) {
        class_310 client = class_310.method_1551();
        class_437 before = client.field_1755;
        String[] words = line.trim().split("\\s+", 3);
        String out;
        try {
            out = run(client, words, line.trim());
        } catch (IllegalArgumentException e) {
            out = "Cannot do that: " + e.getMessage() + "\n";
        }
        // One end-of-tick event follows each command, including one rejected with an
        // IllegalArgumentException, while Minecraft fires it about twenty times a second, so
        // tick-driven mod code advances once per typed line.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        if ((before == null) != (client.field_1755 == null)) {
            out += client.field_1755 == null ? "Back in the game.\n" : "A screen is open: type screen to see it.\n";
        }
        return out;
    }

    private static String run(class_310 client, String[] words, String line) {
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "spawn" -> {
                class_1299<?> type = class_7923.field_41177.method_17966(class_2960.method_60654(argument))
                        .orElseThrow(() -> new IllegalArgumentException("no entity type " + argument));
                class_1297 entity = type.living ? new class_1309(type) : new class_1297(type);
                setStates(entity, line.split("\\s+"), 2);
                SPAWNED.add(entity);
                return "Spawned " + describe(entity) + "\n";
            }
            case "self" -> {
                setStates(client.field_1724, line.split("\\s+"), 1);
                return "Local player: " + describe(client.field_1724) + "\n";
            }
            case "render" -> {
                StringBuilder out = new StringBuilder();
                List<class_1297> entities = new ArrayList<>(List.of(client.field_1724));
                entities.addAll(SPAWNED);
                class_12155 renderer = new class_12155();
                for (class_1297 entity : entities) {
                    class_12180.DRAWN.clear();
                    renderer.method_75432(entity, 1.0F, false);
                    Config combat = Config.getInstance();
                    out.append(entity == client.field_1724 ? "self " : "").append(describe(entity)).append(": ")
                            .append(class_12180.DRAWN.isEmpty() ? "nothing drawn" : String.join(", ", class_12180.DRAWN))
                            .append(" [combat hitboxes ").append(combat.enabled ? "on" : "off")
                            .append(", look direction ").append(combat.renderLookDir ? "on" : "off").append("]\n");
                }
                return out.toString();
            }
            case "key" -> {
                class_3675.class_306 key = key(argument);
                if (key.type() != class_3675.class_307.field_1668) {
                    throw new IllegalArgumentException(argument + " is not a keyboard key");
                }
                // The press and its release go back to back through the keyboard handler with a
                // window handle of 0, instead of arriving from GLFW callbacks for a real window.
                client.field_1774.method_1466(0L, GLFW.GLFW_PRESS, new class_11908(key.code(), 0, 0));
                client.field_1774.method_1466(0L, GLFW.GLFW_RELEASE, new class_11908(key.code(), 0, 0));
                return "Pressed " + key.method_1441() + "\n";
            }
            case "mouse" -> {
                int button = Integer.parseInt(argument);
                client.mouse.method_1601(0L, new class_11910(button, 0), GLFW.GLFW_PRESS);
                client.mouse.method_1601(0L, new class_11910(button, 0), GLFW.GLFW_RELEASE);
                return "Clicked " + class_3675.class_307.field_1672.method_1447(button).method_1441() + "\n";
            }
            case "bind" -> {
                class_304 binding = class_304.ALL.stream().filter(candidate -> candidate.id.equals(argument)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no key binding " + argument));
                binding.key = key(words.length > 2 ? words[2] : "");
                class_2960 category = binding.category.id();
                return class_2561.method_43471(binding.id).getString() + " ("
                        + class_2561.method_43471("key.category." + category.namespace() + "." + category.path()).getString()
                        + ") is bound to " + binding.key.method_1441() + "\n";
            }
            case "modmenu" -> {
                ModMenuApi api = StandInLoader.entrypoints("modmenu", ModMenuApi.class).get(0);
                // Unlike Mod Menu, which opens a config screen when its list entry is chosen, this
                // calls the first modmenu entrypoint's factory directly, passing the current
                // screen as parent.
                client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
                return "";
            }
            case "screen" -> {
                return client.field_1755 == null ? "No screen is open.\n" : print(client.field_1755);
            }
            case "tab" -> {
                ClothConfigScreen screen = configScreen(client);
                screen.selectTab(number(argument, screen.tabs().size()) - 1);
                return "";
            }
            case "click" -> {
                class_364 child = child(client, argument);
                if (!(child instanceof class_4185 button)) {
                    throw new IllegalArgumentException(argument + " is a text field: use type");
                }
                button.press();
                return "";
            }
            case "type" -> {
                if (!(child(client, argument) instanceof class_342 field)) {
                    throw new IllegalArgumentException(argument + " is not a text field");
                }
                field.setText(words.length > 2 ? words[2] : "");
                return "";
            }
            case "search" -> {
                configScreen(client).search(line.substring("search".length()).trim());
                return "";
            }
            case "clipboard" -> {
                return client.field_1774.clipboard() + "\n";
            }
            default -> {
                return "Unknown command: " + words[0] + ". Commands: " + COMMANDS + "\n";
            }
        }
    }

    private static void setStates(class_1297 entity, String[] words, int from) {
        entity.sneaking = entity.swimming = entity.crawling = false;
        if (entity instanceof class_1309 living) {
            living.gliding = false;
        }
        for (int i = from; i < words.length; i++) {
            switch (words[i]) {
                case "sneaking" -> entity.sneaking = true;
                case "swimming" -> entity.swimming = true;
                case "crawling" -> entity.crawling = true;
                case "gliding" -> {
                    if (!(entity instanceof class_1309 living)) {
                        throw new IllegalArgumentException("only a living entity glides");
                    }
                    living.gliding = true;
                }
                default -> throw new IllegalArgumentException("no state " + words[i]);
            }
        }
    }

    private static String describe(class_1297 entity) {
        String states = (entity.sneaking ? " sneaking" : "") + (entity.swimming ? " swimming" : "")
                + (entity.crawling ? " crawling" : "") + (entity instanceof class_1309 living && living.gliding ? " gliding" : "");
        return class_7923.field_41177.method_10221(entity.method_5864()) + states;
    }

    /** "h", "f6", "key.keyboard.h" or "key.mouse.right". */
    private static class_3675.class_306 key(String name) {
        return class_3675.method_15981(name.startsWith("key.") ? name : "key.keyboard." + name);
    }

    private static int number(String text, int count) {
        int number = Integer.parseInt(text);
        if (number < 1 || number > count) {
            throw new IllegalArgumentException("choose 1 to " + count);
        }
        return number;
    }

    private static ClothConfigScreen configScreen(class_310 client) {
        if (!(client.field_1755 instanceof ClothConfigScreen screen)) {
            throw new IllegalArgumentException("no config screen is open");
        }
        return screen;
    }

    private static class_364 child(class_310 client, String number) {
        if (client.field_1755 == null) {
            throw new IllegalArgumentException("no screen is open");
        }
        List<? extends class_364> children = client.field_1755.method_25396();
        return children.get(number(number, children.size()) - 1);
    }

    /** The screen as its own render calls draw it, a line for each 24 px band, left to right. */
    private static String print(class_437 screen) {
        class_332 context = new class_332();
        List<? extends class_364> children = screen.method_25396();
        for (int i = 0; i < children.size(); i++) {
            context.numbers.put(children.get(i), i + 1);
        }
        screen.method_25394(context, 0, 0, 0.0F);
        Map<Integer, List<class_332.Drawn>> bands = new TreeMap<>();
        for (class_332.Drawn drawn : context.drawn) {
            bands.computeIfAbsent(drawn.y() / 24, ignored -> new ArrayList<>()).add(drawn);
        }
        return bands.values().stream()
                .map(band -> band.stream().sorted((a, b) -> Integer.compare(a.x(), b.x())).map(class_332.Drawn::text)
                        .collect(Collectors.joining("  ")))
                .collect(Collectors.joining("\n", "", "\n"));
    }
}
