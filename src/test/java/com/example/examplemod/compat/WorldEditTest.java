/*
 * Runs //infect and //cure as Dev on a row of blocks along x from AT, then undoes them through the
 * WorldEdit session's history. Infect swaps a block for its ORIGINAL_TO_INFECTED_BLOCK entry, or,
 * for a waterlogged trapdoor, which has no infected form, marks its position in
 * InfectedWaterloggedData; cure reverses both. The second test covers /help, the block change
 * limit and refusals.
 */
package com.example.examplemod.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.GameTestBase;
import com.example.examplemod.InfectedWaterloggedData;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.forge.ForgeAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 27: //infect and //cure over Dev's WorldEdit selection, undone through WorldEdit's history, and their /help text.
class WorldEditTest extends GameTestBase {
    private static final BlockPos AT = new BlockPos(300, 100, 300);
    private final ServerLevel level = game.server().m_129783_();
    private final Player editor = ForgeAdapter.adaptPlayer(dev());
    /**
     * These are instance fields, so each test builds them again; the session comes from
     * WorldEdit's session manager for Dev's adapted player.
     */
    private final LocalSession session = WorldEdit.getInstance().getSessionManager().get(editor);

    private BlockState at(int dx) {
        return level.m_8055_(AT.m_7918_(dx, 0, 0));
    }

    /**
     * Selects a cuboid one block tall and one deep, running from AT along x. For example,
     * select(4) covers x 300 to 303 at y 100, z 300.
     */
    private void select(int length) {
        session.setPos1(ForgeAdapter.adapt(level), BlockVector3.at(AT.m_123341_(), AT.m_123342_(), AT.m_123343_()));
        session.setPos2(ForgeAdapter.adapt(level), BlockVector3.at(AT.m_123341_() + length - 1, AT.m_123342_(), AT.m_123343_()));
    }

    @AfterEach
    void clear() {
        // -1 is WorldEdit's value for no limit; this undoes the limit of 1 that the second test
        // sets.
        session.setBlockChangeLimit(-1);
        // Four positions cover the widest selection any test makes. The infected-water mark is
        // held apart from the block, so it is cleared as well.
        for (int dx = 0; dx < 4; dx++) {
            level.m_46597_(AT.m_7918_(dx, 0, 0), Blocks.f_50016_.m_49966_());
            InfectedWaterloggedData.set(level, AT.m_7918_(dx, 0, 0), false);
        }
    }

    @Test
    void infectAndCureTheSelectionThenUndo() {
        Block slab = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "quartz_slab"));
        level.m_46597_(AT, Blocks.f_50069_.m_49966_());
        level.m_46597_(AT.m_7918_(1, 0, 0), Blocks.f_50493_.m_49966_());
        // The slab has f_61362_ set true. After infection the property stays on the infected block
        // and the slab's position is not marked, unlike the trapdoor's.
        level.m_46597_(AT.m_7918_(2, 0, 0), slab.m_49966_().m_61124_(BlockStateProperties.f_61362_, true));
        Block trapdoor = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "oak_trapdoor"));
        level.m_46597_(AT.m_7918_(3, 0, 0), trapdoor.m_49966_().m_61124_(BlockStateProperties.f_61362_, true));
        BlockPos trapdoorPos = AT.m_7918_(3, 0, 0);
        select(4);

        // The count of 4 is three swapped blocks plus the trapdoor whose water is marked.
        assertEquals(List.of("Successfully infected 4 blocks inside selection."), command("//infect"));
        assertSame(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.f_50069_), at(0).m_60734_());
        assertSame(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.f_50493_), at(1).m_60734_());
        assertSame(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(slab), at(2).m_60734_());
        assertTrue(at(2).m_61143_(BlockStateProperties.f_61362_) && !InfectedWaterloggedData.isMarked(level, AT.m_7918_(2, 0, 0)));
        assertSame(trapdoor, at(3).m_60734_(), "a wooden trapdoor has no infected form");
        assertTrue(InfectedWaterloggedData.isMarked(level, trapdoorPos), "its water is infected instead");

        assertEquals(List.of("Successfully cured 4 blocks inside selection."), command("//cure"));
        assertSame(Blocks.f_50069_, at(0).m_60734_());
        assertSame(slab, at(2).m_60734_());
        assertFalse(InfectedWaterloggedData.isMarked(level, trapdoorPos));

        // Undo steps back one command at a time: the first call reverts //cure and the second
        // reverts //infect, each also putting the trapdoor's mark back as it was.
        session.undo(editor);
        assertSame(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.f_50493_), at(1).m_60734_(), "undo of the cure");
        assertTrue(InfectedWaterloggedData.isMarked(level, trapdoorPos));
        session.undo(editor);
        assertSame(Blocks.f_50069_, at(0).m_60734_());
        assertSame(Blocks.f_50493_, at(1).m_60734_());
        assertTrue(at(2).m_61143_(BlockStateProperties.f_61362_) && at(2).m_60734_() == slab);
        assertFalse(InfectedWaterloggedData.isMarked(level, trapdoorPos), "undo of the infection");
    }

    @Test
    void helpTextLimitsAndRefusals() {
        assertEquals(List.of("WorldEdit //infect command infects blocks and water inside your selection region."), command("/help infect"));
        // Upper-case HELP still matches, while an extra word after the name gives no WorldEdit
        // line.
        assertEquals(List.of("WorldEdit //cure command cures infected blocks and water inside your selection region."), command("/HELP cure"));
        assertFalse(command("/help infect now").stream().anyMatch(s -> s.startsWith("WorldEdit")));

        level.m_46597_(AT, Blocks.f_50069_.m_49966_());
        level.m_46597_(AT.m_7918_(1, 0, 0), Blocks.f_50069_.m_49966_());
        select(2);
        // A limit of 1 on a two-block selection reports the limit, infects one block and leaves
        // the other. The undo that follows shows the partial edit was still recorded.
        session.setBlockChangeLimit(1);
        List<String> said = command("//infect");
        assertTrue(said.get(0).startsWith("Infection limit reached"), said.toString());
        assertEquals("Successfully infected 1 blocks inside selection.", said.get(1));
        assertSame(Blocks.f_50069_, at(1).m_60734_());
        session.undo(editor);
        assertSame(Blocks.f_50069_, at(0).m_60734_());

        int console = game.server().getConsoleMessages().size();
        assertEquals(0, game.server().performCommand(game.server().createCommandSourceStack(), "//infect"));
        assertEquals("This command must be run by a player.", game.server().getConsoleMessages().get(console).getString());

        // Guest is refused twice: first without op level 2, then with op but no selection. The
        // guest is removed in finally so other tests don't see an extra player.
        ServerPlayer guest = new ServerPlayer(game.server(), level, "Guest");
        game.server().getPlayerList().placeNewPlayer(guest);
        try {
            assertEquals(0, game.server().runAs(guest, "//infect"), "needs permission 2");
            game.server().getPlayerList().op(guest, 2);
            assertEquals(0, game.server().runAs(guest, "//cure"));
            List<Component> told = guest.getReceivedMessages();
            assertEquals("Make a region selection first.", told.get(told.size() - 1).getString());
        } finally {
            game.server().getPlayerList().remove(guest);
        }
    }
}
