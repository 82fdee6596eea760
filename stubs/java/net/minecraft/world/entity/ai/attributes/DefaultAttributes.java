// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes, not that class.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier != null) return supplier;
        // Only the player and two zombie types get defaults here, whereas Minecraft has one for
        // each vanilla living entity.
        if (type == EntityType.PLAYER) supplier = Player.createAttributes().m_22265_();
        else if (type == EntityType.f_20530_ || type == EntityType.f_20531_) supplier = Zombie.m_34328_().m_22265_();
        if (supplier != null) SUPPLIERS.put(type, supplier);
        return supplier;
    }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
