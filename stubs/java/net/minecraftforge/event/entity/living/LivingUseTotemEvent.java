// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingUseTotemEvent, not that class.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingUseTotemEvent extends LivingEvent {
    /**
     * Takes only the entity; Forge's also takes the damage source, totem and hand.
     */
    public LivingUseTotemEvent(LivingEntity entity) {
        super(entity);
    }
}
