// Stand-in for Minecraft's net.minecraft.client.main.Main, not that class: the host's start.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.fml.loading.HostGame;
import net.minecraftforge.fml.loading.HostLoader;

// Starts the singleplayer game on the server thread, which ticks 20 times a second and runs Dev's typed commands.
public class Main {
    private static volatile boolean running = true;

    /**
     * Unlike the game's client entry point, which opens the game window, this starts only a server
     * thread ticking every 50 ms and runs each stdin line on it as a command.
     */
    public static void main(String[] args) throws Exception {
        CompletableFuture<HostGame> started = new CompletableFuture<>();
        Thread serverThread = new Thread(() -> run(started), "Server thread");
        serverThread.start();
        HostGame game;
        try {
            game = started.get();
        } catch (Exception e) {
            e.getCause().printStackTrace();
            System.exit(1);
            return;
        }
        System.out.println("Afterdeath host running (stand-in Minecraft 1.20.1 + Forge), mods: " + HostLoader.modIds()
                + ", world saves/" + HostGame.WORLD + ", player Dev (op, cheats on)");
        System.out.println("Type commands as Dev would in chat; 'stop' ends.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String command = line.trim();
            if (command.startsWith("/")) command = command.substring(1);
            if (command.isEmpty()) continue;
            if (command.equals("stop")) break;
            String typed = line.trim();
            CompletableFuture<List<String>> answer = new CompletableFuture<>();
            game.server().execute(() -> {
                try {
                    answer.complete(game.command(typed));
                } catch (RuntimeException e) {
                    answer.completeExceptionally(e);
                }
            });
            try {
                answer.get().forEach(System.out::println);
            } catch (Exception e) {
                e.getCause().printStackTrace(System.out);
            }
        }
        System.out.println("Stopping");
        running = false;
        serverThread.join();
        System.exit(0);
    }

    private static void run(CompletableFuture<HostGame> started) {
        HostGame game;
        try {
            game = HostGame.start();
        } catch (Throwable e) {
            started.completeExceptionally(e);
            return;
        }
        started.complete(game);
        long next = System.nanoTime();
        while (running) {
            try {
                game.tick(1);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        game.stop();
    }
}
