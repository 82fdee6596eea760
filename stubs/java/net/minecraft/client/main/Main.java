// Stand-in for Minecraft's net.minecraft.client.main.Main, not that class: the host's start.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraftforge.fml.loading.HostLoader;

public class Main {
    public static void main(String[] args) throws IOException {
        HostLoader.load();
        System.out.println("Afterdeath host running (stand-in Minecraft 1.20.1 + Forge), mods: " + HostLoader.modIds());
        // The singleplayer game starts here once the server stand-in offers it: the integrated server with its
        // overworld (HostLoader.loadServerConfigs(worldDir) as it starts), player Dev with cheats, the client side,
        // and the server ticking 20 times a second.
        System.out.println("Type commands as Dev would in chat; 'stop' ends.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String command = line.trim();
            if (command.startsWith("/")) {
                command = command.substring(1);
            }
            if (command.isEmpty()) {
                continue;
            }
            if (command.equals("stop")) {
                break;
            }
            System.out.println(runCommand(command));
        }
        System.out.println("Stopping");
        System.exit(0);
    }

    // Until the server stand-in has a command dispatcher, every command is unknown.
    private static String runCommand(String command) {
        return "Unknown command: " + command;
    }
}
