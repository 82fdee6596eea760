/*
 * Defines one versioned channel carrying four server-to-client and two client-to-server messages,
 * each a record with encode, decode and handle. Server code calls the sync and send helpers, which
 * build a record from current player or level data and address it to one player, or to a player
 * plus everyone tracking it. The client helpers wrap clicks and keys on the self-drawn offhand and
 * sack slots into SlotMessage. Received messages are queued onto the main thread through onServer
 * or onClient, and client-only handlers go through DistExecutor. register must run before any
 * send, and both sides must register in the same order.
 */
package com.example.examplemod;

import com.example.examplemod.client.ClientPlayerStateCache;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's messages. The server sends player states, the synced server options, infected
 * waterlogged chunk marks and transformation particles; the client sends its skin model and the
 * clicks and keys on the offhand and sack slots that the screens draw themselves.
 */
public final class AfterdeathNetwork {
    /**
     * Both acceptance checks compare against this string, so a peer reporting a different value is
     * refused.
     */
    private static final String VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("afterdeath", "main"), () -> VERSION, VERSION::equals, VERSION::equals);
    /** Slot value of a SlotMessage aimed at the offhand; 0 to 2 are the sack slots. */
    private static final int OFFHAND = -1;

    private AfterdeathNetwork() {
    }

    /**
     * Ids 0 to 5 follow the order of these calls, so reordering or inserting a message shifts
     * every later id. The direction argument limits each message to the way it is meant to travel.
     */
    public static void register() {
        int id = 0;
        Optional<NetworkDirection> toClient = Optional.of(NetworkDirection.PLAY_TO_CLIENT);
        Optional<NetworkDirection> toServer = Optional.of(NetworkDirection.PLAY_TO_SERVER);
        CHANNEL.registerMessage(id++, StateMessage.class, StateMessage::encode, StateMessage::decode, StateMessage::handle, toClient);
        CHANNEL.registerMessage(id++, ConfigMessage.class, ConfigMessage::encode, ConfigMessage::decode, ConfigMessage::handle, toClient);
        CHANNEL.registerMessage(id++, ChunkMessage.class, ChunkMessage::encode, ChunkMessage::decode, ChunkMessage::handle, toClient);
        CHANNEL.registerMessage(id++, ParticlesMessage.class, ParticlesMessage::encode, ParticlesMessage::decode, ParticlesMessage::handle, toClient);
        CHANNEL.registerMessage(id++, SkinMessage.class, SkinMessage::encode, SkinMessage::decode, SkinMessage::handle, toServer);
        CHANNEL.registerMessage(id++, SlotMessage.class, SlotMessage::encode, SlotMessage::decode, SlotMessage::handle, toServer);
    }

    // --- Server to client ---

    public static void syncStateToTrackingAndSelf(ServerPlayer player) {
        // Reaches the player's own client and every client tracking the player, so nearby players
        // see the same state.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), StateMessage.of(player));
    }

    public static void syncStateTo(ServerPlayer target, ServerPlayer tracker) {
        // Only the tracker's client learns the target's state; syncAllStatesTo uses this once per
        // pairing.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> tracker), StateMessage.of(target));
    }

    /** Every player of the receiver's level; others arrive through tracking once they meet. */
    public static void syncAllStatesTo(ServerPlayer player) {
        // Each call sends a separate message to the receiver.
        for (ServerPlayer other : player.m_284548_().m_6907_()) syncStateTo(other, player);
    }

    public static void syncServerConfigTo(ServerPlayer player) {
        // ConfigMessage.encode indexes values by each key's position, so the two arrays must line
        // up.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ConfigMessage(Config.SERVER_UI_SYNC_KEYS, Config.collectServerUiSyncValues()));
    }

    public static void syncInfectedWaterloggedChunk(ServerPlayer player, ServerLevel level, ChunkPos chunk) {
        // The whole position list for that one chunk is sent in a single message.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ChunkMessage(chunk, InfectedWaterloggedData.get(level).positionsForChunk(chunk)));
    }

    /** 0 infection rising, 2 cure, 3 turning undead, 4 stage change, 5 final form. */
    public static void sendParticlesToTrackingAndSelf(ServerPlayer player, int type) {
        // Carries the player's id rather than the entity, so each receiving client looks the
        // player up in its own level; a client without that player ignores the message.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new ParticlesMessage(player.m_20148_(), type));
    }

    // --- Client to server ---

    public static void sendSkinModel(boolean slim) {
        CHANNEL.sendToServer(new SkinMessage(slim));
    }

    /** 1 shift-click, 2 drop one, 3 drop the stack (Ctrl), 4 double-click. */
    public static void sendOffhandAction(int action) {
        // The button field only matters for action 0, so 0 is sent here.
        CHANNEL.sendToServer(new SlotMessage(OFFHAND, action, 0));
    }

    public static void sendOffhandSwap(int button) {
        // Action 0 makes the server run the plain pickup click: button 1 acts like a right-click,
        // and any other value moves the full stack.
        CHANNEL.sendToServer(new SlotMessage(OFFHAND, 0, button));
    }

    public static void sendSackSlotAction(int slot, int action) {
        // slot is the sack index 0 to 2; the server drops the request if it is out of range or the
        // player cannot use the sack.
        CHANNEL.sendToServer(new SlotMessage(slot, action, 0));
    }

    public static void sendSackSlotSwap(int slot, int button) {
        CHANNEL.sendToServer(new SlotMessage(slot, 0, button));
    }

    /**
     * A message with no sending player is skipped. Otherwise the work runs later on the main
     * thread rather than the network thread, so it may touch the player and world.
     */
    private static void onServer(Supplier<NetworkEvent.Context> context, Consumer<ServerPlayer> work) {
        ServerPlayer sender = context.get().getSender();
        if (sender != null) context.get().enqueueWork(() -> work.accept(sender));
        context.get().setPacketHandled(true);
    }

    /**
     * Same queuing for messages from the server, which carry no sender.
     */
    private static void onClient(Supplier<NetworkEvent.Context> context, Runnable work) {
        context.get().enqueueWork(work);
        context.get().setPacketHandled(true);
    }

    /**
     * Snapshot of one player's state, keyed by UUID so a client can hold it for any player, its
     * own included.
     */
    private record StateMessage(UUID id, boolean zombie, int infection, long zombieAgeTicks, boolean restricted,
                                int surgeryRottenFleshCount, String undeadType, int dryingProgress, boolean sheared,
                                boolean isWither, long netherTimeTicks) {
        /**
         * isWither is read straight from the raw data tag under IsWitherSkeleton rather than
         * through a getter.
         */
        static StateMessage of(ServerPlayer player) {
            return new StateMessage(player.m_20148_(), AfterdeathPlayerData.isZombie(player), AfterdeathPlayerData.getInfection(player),
                    AfterdeathPlayerData.getZombieAgeTicks(player), AfterdeathSackHelper.isZombieRestricted(player),
                    AfterdeathPlayerData.getSurgeryRottenFleshCount(player), AfterdeathPlayerData.getUndeadType(player),
                    AfterdeathPlayerData.getDryingProgress(player), AfterdeathPlayerData.isSheared(player),
                    AfterdeathPlayerData.get(player).m_128471_("IsWitherSkeleton"), AfterdeathPlayerData.getNetherTimeTicks(player));
        }

        /**
         * Field order is the wire format: decode must read the same types in exactly this
         * sequence, or every later field is misread.
         */
        void encode(FriendlyByteBuf buf) {
            buf.m_130077_(id);
            buf.writeBoolean(zombie);
            buf.writeInt(infection);
            buf.writeLong(zombieAgeTicks);
            buf.writeBoolean(restricted);
            buf.writeInt(surgeryRottenFleshCount);
            buf.m_130070_(undeadType);
            buf.writeInt(dryingProgress);
            buf.writeBoolean(sheared);
            buf.writeBoolean(isWither);
            buf.writeLong(netherTimeTicks);
        }

        /**
         * Java evaluates arguments left to right, which keeps these reads in encode's order.
         */
        static StateMessage decode(FriendlyByteBuf buf) {
            return new StateMessage(buf.m_130259_(), buf.readBoolean(), buf.readInt(), buf.readLong(), buf.readBoolean(),
                    buf.readInt(), buf.m_130277_(), buf.readInt(), buf.readBoolean(), buf.readBoolean(), buf.readLong());
        }

        void handle(Supplier<NetworkEvent.Context> context) {
            // The outer lambda runs on the client main thread. The nested supplier only reaches
            // ClientPlayerStateCache on the client dist.
            onClient(context, () -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPlayerStateCache.update(id, zombie,
                    infection, zombieAgeTicks, restricted, surgeryRottenFleshCount, undeadType, dryingProgress, sheared, isWither, netherTimeTicks)));
        }
    }

    /**
     * Parallel arrays: keys[i] pairs with values[i].
     */
    private record ConfigMessage(String[] keys, int[] values) {
        void encode(FriendlyByteBuf buf) {
            // The count comes from keys, so values must have at least keys.length entries.
            buf.m_130130_(keys.length);
            for (int i = 0; i < keys.length; i++) {
                buf.m_130070_(keys[i]);
                buf.writeInt(values[i]);
            }
        }

        static ConfigMessage decode(FriendlyByteBuf buf) {
            // The count read first sizes both arrays; for example, 3 gives three key and int pairs
            // read in turn.
            int count = buf.m_130242_();
            String[] keys = new String[count];
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                keys[i] = buf.m_130277_();
                values[i] = buf.readInt();
            }
            return new ConfigMessage(keys, values);
        }

        void handle(Supplier<NetworkEvent.Context> context) {
            onClient(context, () -> Config.applySyncedServerOptions(keys, values));
        }
    }

    private record ChunkMessage(ChunkPos chunk, long[] positions) {
        void encode(FriendlyByteBuf buf) {
            // The order is chunk, then count, then each position as a long; decode reads them back
            // in the same order.
            buf.m_178341_(chunk).m_130130_(positions.length);
            for (long pos : positions) buf.writeLong(pos);
        }

        static ChunkMessage decode(FriendlyByteBuf buf) {
            ChunkPos chunk = buf.m_178383_();
            // A chunk with no positions arrives as a zero-length array, not null.
            long[] positions = new long[buf.m_130242_()];
            for (int i = 0; i < positions.length; i++) positions[i] = buf.readLong();
            return new ChunkMessage(chunk, positions);
        }

        void handle(Supplier<NetworkEvent.Context> context) {
            onClient(context, () -> InfectedWaterloggedData.setClientChunk(chunk, positions));
        }
    }

    private record ParticlesMessage(UUID id, int type) {
        void encode(FriendlyByteBuf buf) {
            // type travels as the same int that Client.spawnParticles later branches on.
            buf.m_130077_(id).m_130130_(type);
        }

        static ParticlesMessage decode(FriendlyByteBuf buf) {
            return new ParticlesMessage(buf.m_130259_(), buf.m_130242_());
        }

        void handle(Supplier<NetworkEvent.Context> context) {
            onClient(context, () -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Client.spawnParticles(id, type)));
        }
    }

    private record SkinMessage(boolean slim) {
        void encode(FriendlyByteBuf buf) {
            buf.writeBoolean(slim);
        }

        static SkinMessage decode(FriendlyByteBuf buf) {
            return new SkinMessage(buf.readBoolean());
        }

        void handle(Supplier<NetworkEvent.Context> context) {
            // Keyed by the sender's own UUID, so a client can only set its own model.
            onServer(context, player -> AfterdeathEvents.setSlimModel(player.m_20148_(), slim));
        }
    }

    /** Action 0 is a plain click with the given mouse button; 1 to 4 as in sendOffhandAction. */
    private record SlotMessage(int slot, int action, int button) {
        /**
         * The order is slot, action, button; decode reads slot with readInt and the other two with
         * the buffer's matching pair of calls.
         */
        void encode(FriendlyByteBuf buf) {
            buf.writeInt(slot);
            buf.m_130130_(action).m_130130_(button);
        }

        static SlotMessage decode(FriendlyByteBuf buf) {
            return new SlotMessage(buf.readInt(), buf.m_130242_(), buf.m_130242_());
        }

        void handle(Supplier<NetworkEvent.Context> context) {
            onServer(context, this::apply);
        }

        /** The offhand overlay is only drawn for restricted zombies, the sack slots only for unrestricted players wearing a sack. */
        private void apply(ServerPlayer player) {
            // The server rechecks the conditions under which the client draws each slot, so a
            // request for a slot the player should not have is ignored.
            if (slot == OFFHAND) {
                if (!AfterdeathSackHelper.isZombieRestricted(player)) return;
                // act may change the stack in place and returns what the slot should hold. That
                // result is stored in element 0 of the offhand list.
                player.m_150109_().f_35976_.set(0, act(player, player.m_150109_().f_35976_.get(0), true));
            } else {
                if (slot < 0 || slot > 2 || AfterdeathSackHelper.isZombieRestricted(player) || !AfterdeathSackHelper.hasSackEquipped(player)) return;
                // The sack item is a stack read fresh from the tag, so changes only stick because
                // the result is written back here.
                AfterdeathSackHelper.setNormalSackItem(player, slot, act(player, AfterdeathSackHelper.getNormalSackItem(player, slot), false));
            }
            // Reached only for accepted requests, so the server's view of the extra slots and the
            // open menu replaces what the client predicted.
            AfterdeathSackHelper.syncExtraSlots(player);
            player.f_36096_.m_38946_();
        }

        /** Does the request to the slot's stack and returns what the slot holds afterwards. */
        private ItemStack act(ServerPlayer player, ItemStack stack, boolean offhand) {
            // The carried stack lives on the open menu, so clicks and double-clicks act against
            // it.
            AbstractContainerMenu menu = player.f_36096_;
            // Actions outside 0 to 4 leave the stack untouched.
            switch (action) {
                case 0 -> stack = click(menu, stack);
                // A restricted zombie's shift-click goes to its active slots, a sack item to the inventory.
                case 1 -> {
                    // For the offhand, moveIntoActiveSlots shrinks stack by what it placed, so
                    // whatever does not fit stays in the slot.
                    if (offhand) AfterdeathSackHelper.moveIntoActiveSlots(player, stack, false);
                    else player.m_150109_().m_36054_(stack);
                }
                case 2, 3 -> {
                    // Action 3 splits off the whole count and action 2 splits off one, so 16
                    // arrows become 15 or 0. An empty slot drops nothing.
                    if (!stack.m_41619_()) player.m_36176_(stack.m_41620_(action == 3 ? stack.m_41613_() : 1), false);
                }
                case 4 -> gather(player, menu.m_142621_(), stack);
                default -> {
                }
            }
            // Any emptied stack becomes the shared empty stack before it is stored.
            return stack.m_41619_() ? ItemStack.f_41583_ : stack;
        }

        /** The vanilla pickup click between the carried stack and the slot, as the client predicts it. */
        private ItemStack click(AbstractContainerMenu menu, ItemStack stack) {
            ItemStack carried = menu.m_142621_();
            if (carried.m_41619_()) {
                // Right-click takes the larger half.
                if (!stack.m_41619_()) menu.m_142503_(stack.m_41620_(button == 1 ? (stack.m_41613_() + 1) / 2 : stack.m_41613_()));
                return stack;
            }
            // An empty slot or a matching stack takes items from carried; different items fall
            // through to the swap below.
            if (stack.m_41619_() || ItemStack.m_150942_(carried, stack)) {
                // room is the carried count for an empty slot, or the max stack size minus the
                // current count for a filled one. For example, 10 carried onto 60 of 64 gives room
                // 4: a left-click moves 4 and keeps 6 carried, and a right-click moves 1.
                int room = stack.m_41619_() ? carried.m_41613_() : stack.m_41741_() - stack.m_41613_();
                int moved = Math.min(button == 1 ? 1 : carried.m_41613_(), room);
                // A full matching slot has nothing to take, so the click changes nothing.
                if (moved <= 0) return stack;
                // An empty slot gets a new stack of the moved items; a filled slot is grown in
                // place.
                ItemStack result = stack.m_41619_() ? carried.m_255036_(moved) : stack;
                if (!stack.m_41619_()) stack.m_41769_(moved);
                carried.m_41774_(moved);
                // Once carried runs out, the menu's carried stack is reset to empty.
                if (carried.m_41619_()) menu.m_142503_(ItemStack.f_41583_);
                return result;
            }
            // Different items: a right-click does nothing, and a left-click swaps the carried
            // stack with the slot.
            if (button == 1) return stack;
            menu.m_142503_(stack);
            return carried;
        }

        /** Double-click: fills the carried stack from the open menu's unlocked slots, then from this slot. */
        private static void gather(ServerPlayer player, ItemStack carried, ItemStack stack) {
            if (carried.m_41619_()) return;
            for (Slot menuSlot : player.f_36096_.f_38839_) {
                // Result slots and slots flagged by AfterdeathInventoryLocks are never drawn from.
                if (menuSlot instanceof ResultSlot || AfterdeathInventoryLocks.isLockedPlayerInventorySlot(menuSlot, player)) continue;
                // A slot that gave items is set again through its setter, or set to the empty
                // stack if it was drained.
                if (take(carried, menuSlot.m_7993_())) menuSlot.m_5852_(menuSlot.m_7993_().m_41619_() ? ItemStack.f_41583_ : menuSlot.m_7993_());
            }
            // This slot's own stack is drawn on last, after every menu slot.
            take(carried, stack);
        }

        private static boolean take(ItemStack carried, ItemStack from) {
            // Moves the smaller of what from holds and the room left in carried; 50 of 64 carried
            // with 20 in from moves 14.
            int moved = Math.min(from.m_41613_(), carried.m_41741_() - carried.m_41613_());
            // Returns false when nothing moves, so gather only rewrites slots that gave items.
            if (from.m_41619_() || moved <= 0 || !ItemStack.m_150942_(carried, from)) return false;
            carried.m_41769_(moved);
            from.m_41774_(moved);
            return true;
        }
    }

    /** Client-only code, loaded only through DistExecutor on the client. */
    private static final class Client {
        static void spawnParticles(UUID id, int type) {
            Minecraft minecraft = Minecraft.m_91087_();
            // Skipped when transformation particles are off in the client config or no level is
            // loaded.
            if (!ClientConfig.enableTransformationParticles || minecraft.f_91073_ == null) return;
            Player player = minecraft.f_91073_.m_46003_(id);
            if (player == null) return;
            // Types 0 and 2 each get their own particle; every other type, 3 to 5 included, shares
            // the third.
            ParticleOptions particle = type == 0 ? ParticleTypes.f_123798_ : type == 2 ? ParticleTypes.f_123748_ : ParticleTypes.f_123755_;
            RandomSource random = player.m_217043_();
            // Type 5 spawns 40 particles and the rest 20, scattered sideways by random values
            // scaled by 0.4 and given an upward speed of 0.05.
            for (int i = 0; i < (type == 5 ? 40 : 20); i++) {
                minecraft.f_91073_.m_7106_(particle, player.m_20185_() + random.m_188583_() * 0.4, player.m_20186_() + random.m_188501_() * player.m_20206_(),
                        player.m_20189_() + random.m_188583_() * 0.4, 0.0, 0.05, 0.0);
            }
        }
    }
}
