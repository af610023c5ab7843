// Stand-in for the game and Fabric Loader: starts the mod's client entrypoint, then plays the game from commands.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.*;

public class Main {
    private static final class_310 client = class_310.method_1551();
    private static final Map<String, class_5321<class_1937>> dimensions = new HashMap<>();

    public static void main(String[] args) throws Exception {
        start();
        // Unlike the game's Main, arguments are ignored and each input line runs as a command
        // whose result is printed.
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) System.out.println(command(in.nextLine()));
    }

    public static void start() throws Exception {
        InputStreamReader metadata = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"));
        // Unlike Fabric Loader, only client entrypoints written as plain class names run, each
        // through its no-argument constructor.
        for (JsonElement entrypoint : JsonParser.parseReader(metadata).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    public static String command(String line) {
        String[] a = line.trim().split("\\s+");
        class_746 player = client.field_1724;
        switch (a[0]) {
            case "sp", "mp" -> {
                command("leave");
                if (a[0].equals("sp")) (client.server = new class_1132()).properties = () -> a[1];
                else (client.serverEntry = new class_642()).field_3761 = a[1];
                client.field_1724 = new class_746();
                client.field_1687 = new class_638();
                command("dim overworld");
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), new PacketSender() {}, client);
            }
            case "leave" -> {
                client.field_1724 = null;
                client.field_1687 = null;
                client.server = null;
                client.serverEntry = null;
                client.field_1755 = null;
            }
            case "tick" -> {
                // Only the player's age and the end-tick event advance; no world or server ticks.
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    if (client.field_1724 != null) client.field_1724.field_6012++;
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
            }
            case "health" -> player.health = Float.parseFloat(a[1]);
            case "pos" -> {
                player.x = Double.parseDouble(a[1]);
                player.y = Double.parseDouble(a[2]);
                player.z = Double.parseDouble(a[3]);
            }
            case "dim" -> client.field_1687.dimension = dimensions.computeIfAbsent(a[1], name -> new class_5321<>());
            case "pause", "resume" -> client.paused = a[0].equals("pause");
            case "chat" -> client.method_1507(new class_408());
            case "click" -> {
                client.field_1729.x = Double.parseDouble(a[1]);
                client.field_1729.y = Double.parseDouble(a[2]);
                client.field_1729.leftDown = true;
                command("tick");
                client.field_1729.leftDown = false;
            }
            case "yes", "no" -> ((class_410) client.field_1755).field_2403.accept(a[0].equals("yes"));
            case "render" -> {
                class_332 context = new class_332();
                HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {});
                return context.drawn.isEmpty() ? "nothing drawn" : String.join("\n", context.drawn);
            }
            default -> {
                return "unknown command: " + line;
            }
        }
        return "ok";
    }
}
