// Stand-in for Forge's net.minecraftforge.event.entity.EntityEvent, not that class.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public static class Size extends EntityEvent {
        private final Pose pose;
        private EntityDimensions newSize;
        private float newEyeHeight;

        public Size(Entity entity, Pose pose, EntityDimensions newSize, float newEyeHeight) {
            super(entity);
            this.pose = pose;
            this.newSize = newSize;
            this.newEyeHeight = newEyeHeight;
        }

        public Pose getPose() {
            return pose;
        }

        public EntityDimensions getNewSize() {
            return newSize;
        }

        /**
         * Only stores the size; Forge's event also keeps the old size and eye height and can
         * recompute the eye height here.
         */
        public void setNewSize(EntityDimensions newSize) {
            this.newSize = newSize;
        }

        public void setNewEyeHeight(float newEyeHeight) {
            this.newEyeHeight = newEyeHeight;
        }

        public float getNewEyeHeight() {
            return newEyeHeight;
        }
    }
}
