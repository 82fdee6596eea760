package com.example.examplemod;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Holy water, thrown like a splash potion; the thrown entity (ThrownHolyWater) does the work where
 * it lands.
 */
public class HolyWaterItem extends Item {
    public HolyWaterItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Pitch ranges from 0.4 / 1.2 ≈ 0.33 to 0.4 / 0.8 = 0.5, since the random float lies
        // between 0 and 1.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12437_,
                SoundSource.PLAYERS, 0.5F, 0.4F / (level.f_46441_.m_188501_() * 0.4F + 0.8F));
        // Only the server spawns the flask; the client sees it when the server sends it.
        if (!level.f_46443_) {
            ThrownHolyWater thrown = new ThrownHolyWater(level, player);
            // A -20 pitch offset throws the flask upward into an arc, at speed 0.5 with 1.0
            // inaccuracy.
            thrown.m_37251_(player, player.m_146909_(), player.m_146908_(), -20.0F, 0.5F, 1.0F);
            level.m_7967_(thrown);
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        // Creative players keep the flask; everyone else loses one.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        // The result depends on the side, as vanilla throwables do.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
