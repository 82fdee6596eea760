package com.example.examplemod;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.HostGame;

// Tests extend this to share the one singleplayer game of the test JVM (mod loaded, server running, Dev logged in).
public abstract class GameTestBase {
    /**
     * Started once when the class loads and shared by every test. State left by one test is seen
     * by the next, so each test restores what it changes.
     */
    protected static final HostGame game = HostGame.start();

    // Dev on the server side (a new ServerPlayer after a respawn).
    protected static ServerPlayer dev() {
        return game.dev();
    }

    // A line typed by Dev in chat; returns what the game sent back to Dev for it.
    protected static List<String> command(String line) {
        return game.command(line);
    }
}
