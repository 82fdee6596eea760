/*
 * Supplies AI goals for mobs marked tamed by a true UndeadTamed flag in their persistent data,
 * with the owner's UUID stored under UndeadOwner. Three target goals strike back at whoever hurt
 * the mob, at whoever hurt the owner, and at whatever the owner hit. Each keeps a timestamp from
 * the event it last acted on, so one event starts it only once. FollowOwnerGoal moves the mob
 * toward the owner and teleports it near them once it is 16 blocks away for skeletons or 12 for
 * others.
 */
package com.example.examplemod;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.player.Player;

public class UndeadCommanderGoals {

    /**
     * Starts on a new hurt event against the tamed mob and targets the attacker, unless it is the
     * owner or another tamed mob.
     */
    public static class TamedMobHurtByTargetGoal extends TargetGoal {
        private LivingEntity attacker;
        /**
         * Holds the mob's m_21213_ value from when this goal last started; a matching value means
         * that hit was already answered.
         */
        private int timestamp;

        public TamedMobHurtByTargetGoal(PathfinderMob mob) {
            super(mob, true);
            m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            if (!this.f_26135_.getPersistentData().m_128471_("UndeadTamed")) return false;
            
            LivingEntity lastHurtBy = this.f_26135_.m_21188_();
            int i = this.f_26135_.m_21213_();
            if (i != this.timestamp && lastHurtBy != null) {
                // Check if attacker is owner (if owner is set)
                if (this.f_26135_.getPersistentData().m_128403_("UndeadOwner")) {
                    UUID ownerUuid = this.f_26135_.getPersistentData().m_128342_("UndeadOwner");
                    // The owner check runs only when an owner is stored; a tamed mob without one
                    // retaliates against anyone except tamed mobs.
                    if (lastHurtBy.m_20148_().equals(ownerUuid)) return false;
                }
                
                // Don't retaliate against other tamed undead
                if (lastHurtBy.getPersistentData().m_128471_("UndeadTamed")) {
                    return false;
                }

                this.attacker = lastHurtBy;
                return m_26150_(this.attacker, TargetingConditions.f_26872_);
            }
            return false;
        }

        @Override
        public void m_8056_() {
            this.f_26135_.m_6710_(this.attacker);
            // timestamp is recorded only when there is a non-null attacker, before super.m_8056_
            // completes the start.
            if (this.attacker != null) {
                this.timestamp = this.f_26135_.m_21213_();
            }
            super.m_8056_();
        }
    }

    public static class FollowOwnerGoal extends Goal {
        private final PathfinderMob mob;
        private final double speedModifier;
        private final PathNavigation navigation;
        /**
         * Counts down the ticks until the next distance and path check in m_8037_.
         */
        private int timeToRecalcPath;
        private final float startDistance;
        /**
         * Both distances are compared in squared form: the goal starts beyond startDistance and
         * ends within stopDistance.
         */
        private final float stopDistance;
        private LivingEntity owner;

        public FollowOwnerGoal(PathfinderMob mob, double speedModifier, float startDistance, float stopDistance) {
            this.mob = mob;
            this.speedModifier = speedModifier;
            this.navigation = mob.m_21573_();
            this.startDistance = startDistance;
            this.stopDistance = stopDistance;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            if (!this.mob.getPersistentData().m_128471_("UndeadTamed")) {
                return false;
            }
            if (!this.mob.getPersistentData().m_128403_("UndeadOwner")) {
                return false;
            }
            UUID ownerUuid = this.mob.getPersistentData().m_128342_("UndeadOwner");
            // The owner must be a player present in the mob's level, or the goal does not start.
            Player player = this.mob.m_9236_().m_46003_(ownerUuid);
            if (player == null) return false;
            if (player.m_5833_()) return false; // Don't follow spectators

            double distSq = this.mob.m_20280_(player);
            
            // If target is set, and it's Skeleton -> 16 blocks (256 sq). Others -> 12 blocks (144 sq).
            if (this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_()) {
                // With a live target the mob keeps fighting until the owner is far away. A zombie
                // 13 blocks off (169, which is at least 144) starts following, while one 11 blocks
                // off (121) keeps fighting.
                double thresholdSq = (this.mob instanceof AbstractSkeleton) ? 256.0 : 144.0;
                if (distSq < thresholdSq) return false;
            } else {
                // No target, respect start distance
                if (distSq < this.startDistance * this.startDistance) return false;
            }

            // owner is stored for m_8045_ and m_8037_, which expect it to be set while the goal
            // runs, and m_8041_ clears it.
            this.owner = player;
            return true;
        }

        @Override
        public boolean m_8045_() {
            if (this.navigation.m_26571_()) return false;
            if (!this.mob.getPersistentData().m_128471_("UndeadTamed")) return false;
            
            // If target is set, and it's Skeleton -> 16 blocks (256 sq). Others -> 12 blocks (144 sq).
            if (this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_()) {
                double thresholdSq = (this.mob instanceof AbstractSkeleton) ? 256.0 : 144.0;
                if (this.mob.m_20280_(this.owner) < thresholdSq) return false;
            }
            
            if (this.mob.m_20280_(this.owner) <= this.stopDistance * this.stopDistance) return false;
            // A player owner must also be alive and not a spectator to keep being followed.
            if (this.owner instanceof Player p) return p.m_6084_() && !p.m_5833_();
            return this.owner.m_6084_();
        }

        @Override
        public void m_8056_() {
            // Zero makes the first m_8037_ decrement to -1, so the first check happens at once.
            this.timeToRecalcPath = 0;
        }

        @Override
        public void m_8041_() {
            this.owner = null;
            this.navigation.m_26573_();
        }

        @Override
        public void m_8037_() {
            this.mob.m_21563_().m_24960_(this.owner, 10.0F, this.mob.m_8132_());
            if (--this.timeToRecalcPath <= 0) {
                this.timeToRecalcPath = this.m_183277_(10);
                // Mobs for which m_21523_ or m_20159_ is true neither teleport nor path here.
                if (!this.mob.m_21523_() && !this.mob.m_20159_()) {
                    double distSq = this.mob.m_20280_(this.owner);
                    // Teleport when too far from the owner.
                    // Skeleton -> 16. Others -> 12.
                    double thresholdSq = (this.mob instanceof AbstractSkeleton) ? 256.0 : 144.0;
                    
                    // At 16 blocks or more for skeletons, or 12 or more for others, the mob
                    // teleports. Nearer than that, it paths only when it has no live target, so
                    // following does not pull it out of a fight.
                    if (distSq >= thresholdSq) {
                        teleportToOwner();
                    } else {
                        if (this.mob.m_5448_() == null || !this.mob.m_5448_().m_6084_()) {
                             this.navigation.m_5624_(this.owner, this.speedModifier);
                        }
                    }
                }
            }
        }

        /**
         * Tries up to 10 random spots within 3 blocks horizontally and 1 block vertically of the
         * owner. It takes the first spot whose block is m_60795_ and sits over a block that is
         * m_280296_, centring the mob on that block; if no spot qualifies, the mob stays where it
         * is.
         */
        private void teleportToOwner() {
            BlockPos pos = this.owner.m_20183_();
            for(int i = 0; i < 10; ++i) {
               int x = getRandomInt(-3, 3);
               int y = getRandomInt(-1, 1);
               int z = getRandomInt(-3, 3);
               BlockPos targetPos = pos.m_7918_(x, y, z);
               if (this.mob.m_9236_().m_8055_(targetPos).m_60795_() && this.mob.m_9236_().m_8055_(targetPos.m_7495_()).m_280296_()) {
                   this.mob.m_7678_(targetPos.m_123341_() + 0.5D, targetPos.m_123342_(), targetPos.m_123343_() + 0.5D, this.mob.m_146908_(), this.mob.m_146909_());
                   // Navigation is stopped so an old path does not pull the mob away after the
                   // jump.
                   this.navigation.m_26573_();
                   return;
               }
            }
        }

        private int getRandomInt(int min, int max) {
             // Both ends are inclusive: for -3 and 3 the bound is 7, which gives 0 to 6, shifted
             // to -3 to 3.
             return this.mob.m_217043_().m_188503_(max - min + 1) + min;
        }
    }

    /**
     * Targets whatever last hurt the owner, starting once per new m_21213_ value on the owner.
     */
    public static class OwnerHurtByTargetGoal extends TargetGoal {
        private LivingEntity owner;
        private LivingEntity attacker;
        private int timestamp;

        public OwnerHurtByTargetGoal(PathfinderMob mob) {
            super(mob, true);
            m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            if (!this.f_26135_.getPersistentData().m_128471_("UndeadTamed")) return false;
            if (!this.f_26135_.getPersistentData().m_128403_("UndeadOwner")) return false;
            UUID ownerUuid = this.f_26135_.getPersistentData().m_128342_("UndeadOwner");
            Player player = this.f_26135_.m_9236_().m_46003_(ownerUuid);
            if (player == null) return false;
            this.owner = player;
            
            // Unlike TamedMobHurtByTargetGoal, this goal has no owner or tamed-mob exclusion;
            // m_26150_ alone decides whether the attacker is a valid target.
            this.attacker = this.owner.m_21188_();
            int i = this.owner.m_21213_();
            return i != this.timestamp && m_26150_(this.attacker, TargetingConditions.f_26872_);
        }

        @Override
        public void m_8056_() {
            this.f_26135_.m_6710_(this.attacker);
            if (this.owner != null) {
                this.timestamp = this.owner.m_21213_();
            }
            super.m_8056_();
        }
    }

    /**
     * Targets whatever the owner last attacked, keyed to the owner's m_21215_ value so that each
     * new attack starts it once.
     */
    public static class OwnerHurtTargetGoal extends TargetGoal {
        private LivingEntity owner;
        private LivingEntity target;
        private int timestamp;

        public OwnerHurtTargetGoal(PathfinderMob mob) {
            super(mob, true);
            m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            if (!this.f_26135_.getPersistentData().m_128471_("UndeadTamed")) return false;
            if (!this.f_26135_.getPersistentData().m_128403_("UndeadOwner")) return false;
            UUID ownerUuid = this.f_26135_.getPersistentData().m_128342_("UndeadOwner");
            Player player = this.f_26135_.m_9236_().m_46003_(ownerUuid);
            if (player == null) return false;
            this.owner = player;
            
            this.target = this.owner.m_21214_();
            int i = this.owner.m_21215_();
            return i != this.timestamp && m_26150_(this.target, TargetingConditions.f_26872_);
        }

        @Override
        public void m_8056_() {
            this.f_26135_.m_6710_(this.target);
            if (this.owner != null) {
                this.timestamp = this.owner.m_21215_();
            }
            super.m_8056_();
        }
    }
}
