// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer, not that class.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends AbstractClientPlayer {
    protected int f_108615_;
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, String name, boolean slim) {
        super(level, name, slim);
        this.minecraft = minecraft;
    }

    // Mixin target (LocalPlayerMixin, RETURN): may the player start sprinting now.
    private boolean canStartSprinting() {
        return !m_20142_()
                && (m_36324_().m_38702_() > 6 || m_7500_())
                && !m_6117_()
                && !m_21023_(MobEffects.f_19610_)
                && (!m_20069_() || m_5842_());
    }

    // Mixin target (LocalPlayerMixin "isUnderWater", HEAD): the last under-water state.
    @Override
    public boolean m_5842_() {
        return wasUnderwater;
    }

    @Override
    protected boolean updateIsUnderwater() {
        wasUnderwater = super.m_5842_();
        return wasUnderwater;
    }

    @Override
    public void m_8107_() {
        // The game's aiStep also handles movement input, flying and much more; here it only counts
        // down this field, posts the input event and may start sprinting.
        if (f_108615_ > 0) f_108615_--;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this));
        if (minecraft.f_91066_.f_92091_.m_90857_() && canStartSprinting()) {
            m_6858_(true);
        }
        super.m_8107_();
    }
}
