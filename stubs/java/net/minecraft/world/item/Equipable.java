// Stand-in for Minecraft's net.minecraft.world.item.Equipable, not that class.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
    EquipmentSlot m_40402_();

    default InteractionResultHolder<ItemStack> m_269277_(Item item, Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        EquipmentSlot slot = m_40402_();
        ItemStack worn = player.m_6844_(slot);
        // Only an identical stack blocks the swap here; Minecraft also refuses when the worn item
        // has Curse of Binding.
        if (ItemStack.m_41728_(held, worn)) {
            return InteractionResultHolder.m_19100_(held);
        }
        player.m_8061_(slot, held.m_41777_());
        if (!player.m_150110_().f_35937_) {
            held.m_41764_(0);
        }
        return InteractionResultHolder.m_19092_(worn.m_41619_() ? held : worn.m_41777_(), level.m_5776_());
    }
}
