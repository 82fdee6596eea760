/*
 * Adds two commands, "/infect" and "/cure", that walk the caller's WorldEdit selection through an
 * edit session and swap blocks using ExampleMod's ORIGINAL_TO_INFECTED_BLOCK or
 * INFECTED_TO_ORIGINAL_BLOCK maps. They also switch a per-position infected water flag held in
 * InfectedWaterloggedData. Block edits go through the edit session, so WorldEdit's own history
 * covers them. Flag edits are added to the same change set as InfectedWaterloggedChange entries,
 * so one undo reverts both. A command event listener, registered separately, answers "help infect"
 * and "help cure" itself.
 */
package com.example.examplemod.compat;

import net.minecraft.world.level.block.Block;

public final class WorldEditCompat {
    private WorldEditCompat() {}

    /**
     * Both commands pass a requires check on the source with the value 2, so sources failing it
     * cannot run them.
     */
    public static void registerCommands(com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> dispatcher) {
        // The literal itself starts with a slash, so players type "//infect", like WorldEdit's own
        // double-slash commands.
        dispatcher.register(net.minecraft.commands.Commands.m_82127_("/infect")
            .requires(source -> source.m_6761_(2))
            .executes(WorldEditCompat::executeInfect));
            
        dispatcher.register(net.minecraft.commands.Commands.m_82127_("/cure")
            .requires(source -> source.m_6761_(2))
            .executes(WorldEditCompat::executeCure));
    }

    /**
     * HIGH priority lets this listener see the parsed input before normal-priority listeners.
     * Cancelling the event stops the parsed command from running.
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.HIGH)
    public static void onCommandEvent(net.minecraftforge.event.CommandEvent event) {
        String input = event.getParseResults().getReader().getString();
        // The parsed input has no leading slash. Trimmed and matched without case, so " HELP INFECT "
        // also matches; any extra argument doesn't.
        String trimmed = input.trim();
        
        if (trimmed.equalsIgnoreCase("help infect")) {
            // Cancel first so the regular help command does not also run for this input; the text
            // is sent to the source instead.
            event.setCanceled(true);
            event.getParseResults().getContext().getSource().m_288197_(
                () -> net.minecraft.network.chat.Component.m_237113_("WorldEdit //infect command infects blocks and water inside your selection region."),
                false
            );
        } else if (trimmed.equalsIgnoreCase("help cure")) {
            event.setCanceled(true);
            event.getParseResults().getContext().getSource().m_288197_(
                () -> net.minecraft.network.chat.Component.m_237113_("WorldEdit //cure command cures infected blocks and water inside your selection region."),
                false
            );
        }
    }

    /**
     * Returns 1 once an edit session has run, even if the change limit cut it short, and 0 when
     * there is no player or no full selection.
     */
    private static int executeInfect(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> context) {
        net.minecraft.commands.CommandSourceStack source = context.getSource();
        // Only a ServerPlayer source gets past here; console or command-block sources fall through
        // to the error at the end.
        if (source.m_81373_() instanceof net.minecraft.server.level.ServerPlayer player) {
            com.sk89q.worldedit.entity.Player wePlayer = com.sk89q.worldedit.forge.ForgeAdapter.adaptPlayer(player);
            com.sk89q.worldedit.LocalSession session = com.sk89q.worldedit.WorldEdit.getInstance().getSessionManager().get(wePlayer);
            com.sk89q.worldedit.regions.Region region;
            try {
                // A missing or incomplete selection stops the command before any edit session is
                // opened.
                region = session.getSelection(wePlayer.getWorld());
            } catch (com.sk89q.worldedit.IncompleteRegionException e) {
                player.m_213846_(net.minecraft.network.chat.Component.m_237113_("Make a region selection first.").m_130940_(net.minecraft.ChatFormatting.RED));
                return 0;
            }
            // The flag store is keyed by this level, while block edits go through the edit session
            // on the selection's world.
            net.minecraft.server.level.ServerLevel serverLevel = player.m_284548_();
            int affected = 0;
            // The session is closed and remembered in finally, so even a run stopped by the limit
            // is flushed and can be reverted with WorldEdit's undo.
            com.sk89q.worldedit.EditSession editSession = session.createEditSession(wePlayer);
            try {
                for (com.sk89q.worldedit.math.BlockVector3 pos : region) {
                    com.sk89q.worldedit.world.block.BlockState weState = editSession.getBlock(pos);
                    net.minecraft.world.level.block.state.BlockState mcState = com.sk89q.worldedit.forge.ForgeAdapter.adapt(weState);
                    net.minecraft.world.level.block.Block mcBlock = mcState.m_60734_();
                    // InfectedWaterloggedData and the change entries take a Minecraft BlockPos, so
                    // each WorldEdit vector is converted here.
                    net.minecraft.core.BlockPos mcPos = new net.minecraft.core.BlockPos(pos.getX(), pos.getY(), pos.getZ());
                    boolean blockInfected = false;

                    // Infect main block
                    Block infectedBlock = com.example.examplemod.ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(mcBlock);
                    if (infectedBlock != null) {
                        // The state to place comes from InfectedBlockHelper.getMatchingState,
                        // given the current state and the mapped block.
                        net.minecraft.world.level.block.state.BlockState nextState = com.example.examplemod.InfectedBlockHelper.getMatchingState(mcState, infectedBlock);
                        editSession.setBlock(pos, com.sk89q.worldedit.forge.ForgeAdapter.adapt(nextState));
                        blockInfected = true;
                        affected++;
                    }

                    // A waterlogged position takes one of two paths. If its mapped block's default
                    // state has BlockStateProperties.f_61362_, the block at 125 is replaced by the
                    // matching state with that property true, and the flag is cleared. Otherwise
                    // the block stays as it was and the flag is set to true instead. For example,
                    // a waterlogged block with no mapping only gets its flag set.
                    if (com.example.examplemod.InfectedFluidHelper.isWaterlogged(mcState)) {
                        Block infectedWaterlogger = com.example.examplemod.ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(mcBlock);
                        if (infectedWaterlogger != null && infectedWaterlogger.m_49966_().m_61138_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61362_)) {
                            net.minecraft.world.level.block.state.BlockState nextState = com.example.examplemod.InfectedBlockHelper.getMatchingState(mcState, infectedWaterlogger).m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61362_, true);
                            editSession.setBlock(pos, com.sk89q.worldedit.forge.ForgeAdapter.adapt(nextState));
                            // A true result from set is read as "value changed", so the recorded
                            // previous value is the opposite of the new one. Only real changes are
                            // recorded.
                            boolean changed = com.example.examplemod.InfectedWaterloggedData.set(serverLevel, mcPos, false);
                            if (changed) {
                                editSession.getChangeSet().add(new InfectedWaterloggedChange(serverLevel, mcPos, true, false));
                            }
                        } else {
                            boolean changed = com.example.examplemod.InfectedWaterloggedData.set(serverLevel, mcPos, true);
                            if (changed) {
                                editSession.getChangeSet().add(new InfectedWaterloggedChange(serverLevel, mcPos, false, true));
                            }
                        }
                        // Each position counts at most once. A waterlogged block already counted
                        // at 127 is not counted again, but one with no mapping counts here even if
                        // its flag was already set.
                        if (!blockInfected) affected++;
                    }
                }
            } catch (com.sk89q.worldedit.MaxChangedBlocksException e) {
                player.m_213846_(net.minecraft.network.chat.Component.m_237113_("Infection limit reached: " + e.getMessage()).m_130940_(net.minecraft.ChatFormatting.RED));
            } finally {
                editSession.close();
                session.remember(editSession);
            }
            // The lambda below needs an effectively final variable, and affected changes inside
            // the loop.
            final int finalAffected = affected;
            source.m_288197_(() -> net.minecraft.network.chat.Component.m_237113_("Successfully infected " + finalAffected + " blocks inside selection."), true);
            return 1;
        }
        source.m_81352_(net.minecraft.network.chat.Component.m_237113_("This command must be run by a player."));
        return 0;
    }

    /**
     * Mirrors executeInfect, but maps infected blocks back and clears the water flag instead of
     * setting it.
     */
    private static int executeCure(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> context) {
        net.minecraft.commands.CommandSourceStack source = context.getSource();
        if (source.m_81373_() instanceof net.minecraft.server.level.ServerPlayer player) {
            com.sk89q.worldedit.entity.Player wePlayer = com.sk89q.worldedit.forge.ForgeAdapter.adaptPlayer(player);
            com.sk89q.worldedit.LocalSession session = com.sk89q.worldedit.WorldEdit.getInstance().getSessionManager().get(wePlayer);
            com.sk89q.worldedit.regions.Region region;
            try {
                region = session.getSelection(wePlayer.getWorld());
            } catch (com.sk89q.worldedit.IncompleteRegionException e) {
                player.m_213846_(net.minecraft.network.chat.Component.m_237113_("Make a region selection first.").m_130940_(net.minecraft.ChatFormatting.RED));
                return 0;
            }
            net.minecraft.server.level.ServerLevel serverLevel = player.m_284548_();
            int affected = 0;
            com.sk89q.worldedit.EditSession editSession = session.createEditSession(wePlayer);
            try {
                for (com.sk89q.worldedit.math.BlockVector3 pos : region) {
                    com.sk89q.worldedit.world.block.BlockState weState = editSession.getBlock(pos);
                    net.minecraft.world.level.block.state.BlockState mcState = com.sk89q.worldedit.forge.ForgeAdapter.adapt(weState);
                    net.minecraft.world.level.block.Block mcBlock = mcState.m_60734_();
                    net.minecraft.core.BlockPos mcPos = new net.minecraft.core.BlockPos(pos.getX(), pos.getY(), pos.getZ());
                    boolean blockCured = false;

                    // Cure main block
                    Block originalBlock = com.example.examplemod.ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.get(mcBlock);
                    if (originalBlock != null) {
                        net.minecraft.world.level.block.state.BlockState nextState = com.example.examplemod.InfectedBlockHelper.getMatchingState(mcState, originalBlock);
                        editSession.setBlock(pos, com.sk89q.worldedit.forge.ForgeAdapter.adapt(nextState));
                        blockCured = true;
                        affected++;
                    }

                    // The flag is cleared at every position, waterlogged or not, so any flag left
                    // in the region is removed. A plain block with a stale flag counts once.
                    boolean changed = com.example.examplemod.InfectedWaterloggedData.set(serverLevel, mcPos, false);
                    if (changed) {
                        editSession.getChangeSet().add(new InfectedWaterloggedChange(serverLevel, mcPos, true, false));
                        // A position already counted for its block is not counted twice.
                        if (!blockCured) affected++;
                    }
                }
            } catch (com.sk89q.worldedit.MaxChangedBlocksException e) {
                player.m_213846_(net.minecraft.network.chat.Component.m_237113_("Cure limit reached: " + e.getMessage()).m_130940_(net.minecraft.ChatFormatting.RED));
            } finally {
                editSession.close();
                session.remember(editSession);
            }
            final int finalAffected = affected;
            source.m_288197_(() -> net.minecraft.network.chat.Component.m_237113_("Successfully cured " + finalAffected + " blocks inside selection."), true);
            return 1;
        }
        source.m_81352_(net.minecraft.network.chat.Component.m_237113_("This command must be run by a player."));
        return 0;
    }

    /**
     * Undo/redo entry for the infected water flag, which lives outside block states, so
     * WorldEdit's block history would not restore it. It keeps its own level, since the undo
     * context's extent is an edit session's extent, not a world.
     */
    public static class InfectedWaterloggedChange implements com.sk89q.worldedit.history.change.Change {
        /**
         * Stored because undo and redo receive only an UndoContext and must still reach this
         * level.
         */
        private final net.minecraft.server.level.ServerLevel level;
        private final net.minecraft.core.BlockPos pos;
        /**
         * wasWaterlogged is the value undo writes back; isWaterlogged is the value redo reapplies.
         */
        private final boolean wasWaterlogged;
        private final boolean isWaterlogged;

        public InfectedWaterloggedChange(net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, boolean wasWaterlogged, boolean isWaterlogged) {
            this.level = level;
            this.pos = pos;
            this.wasWaterlogged = wasWaterlogged;
            this.isWaterlogged = isWaterlogged;
        }

        @Override
        public void undo(com.sk89q.worldedit.history.UndoContext context) {
            // The context is not used; the flag is written straight to the stored level and
            // position.
            com.example.examplemod.InfectedWaterloggedData.set(level, pos, wasWaterlogged);
        }

        @Override
        public void redo(com.sk89q.worldedit.history.UndoContext context) {
            com.example.examplemod.InfectedWaterloggedData.set(level, pos, isWaterlogged);
        }
    }
}
