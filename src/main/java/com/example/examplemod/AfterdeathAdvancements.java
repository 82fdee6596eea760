/*
 * Names the mod's advancements by their path strings and grants one to a server player. grant
 * looks the advancement up under the "afterdeath" namespace and passes each criterion name from
 * its progress to the player's m_8960_ tracker. It does nothing when a lookup yields null or the
 * progress already reports done, so callers can repeat the call freely.
 */
package com.example.examplemod;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class AfterdeathAdvancements {
    public static final String PATIENT_ZERO = "patient_zero";
    public static final String FEELING_UNWELL = "feeling_unwell";
    public static final String LOSING_CONTROL = "losing_control";
    public static final String AFTERDEATH = "afterdeath";
    public static final String FRESH_MEAT = "fresh_meat";
    public static final String ROTTING_AWAY = "rotting_away";
    public static final String ANCIENT_CORPSE = "ancient_corpse";
    public static final String BARE_BONES = "bare_bones";
    public static final String WITHERED = "withered";
    public static final String FIGHTING_IT_OFF = "fighting_it_off";
    public static final String A_SECOND_CHANCE = "a_second_chance";
    public static final String A_SOUL_FOR_A_SOUL = "a_soul_for_a_soul";
    public static final String SHATTERED_IMMORTALITY = "shattered_immortality";
    public static final String NOT_TODAY = "not_today";
    public static final String SPARK_OF_LIFE = "spark_of_life";
    public static final String EXTRA_POCKETS = "extra_pockets";
    public static final String RUSTY_BUT_TRUSTY = "rusty_but_trusty";
    public static final String TETANUS_SHOT_REQUIRED = "tetanus_shot_required";
    public static final String CONTAINMENT_BREACH = "containment_breach";
    public static final String CONTAGIOUS = "contagious";
    public static final String SUN_ALLERGY = "sun_allergy";
    public static final String FIELD_SURGEON = "field_surgeon";
    public static final String ARMY_OF_THE_DEAD = "army_of_the_dead";
    public static final String PINEAPPLE_UNDER_SEA = "pineapple_under_sea";
    public static final String TOUCH_SOME_SAND = "touch_some_sand";
    public static final String DAVY_JONES = "davy_jones";
    public static final String PHARAOH_CURSE = "pharaoh_curse";
    public static final String AQUAMAN = "aquaman";
    public static final String TIDE_TURNER = "tide_turner";
    public static final String DRY_BONES = "dry_bones";
    /**
     * The constant name differs from its path; the string "bogged_2nite" is what grant looks up.
     */
    public static final String SWAMP_THING = "bogged_2nite";
    public static final String FRESH_DROWNED_STAGE = "fresh_drowned_stage";
    public static final String ROTTING_DROWNED_STAGE = "rotting_drowned_stage";
    public static final String BLOATED_DROWNED_STAGE = "bloated_drowned_stage";
    public static final String FRESH_HUSK_STAGE = "fresh_husk_stage";
    public static final String ROTTING_HUSK_STAGE = "rotting_husk_stage";
    public static final String MUMMIFIED_HUSK_STAGE = "mummified_husk_stage";

    private AfterdeathAdvancements() {
    }

    public static void grant(ServerPlayer player, String advancementId) {
        // Without this guard the lookup chain below would dereference null.
        if (player.m_20194_() == null) {
            return;
        }
        ResourceLocation id = new ResourceLocation("afterdeath", advancementId);
        Advancement advancement = player.m_20194_().m_129889_().m_136041_(id);
        // An id with no loaded advancement is ignored instead of failing, so a path with no
        // matching advancement grants nothing and raises no error.
        if (advancement == null) {
            return;
        }
        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        // Complete progress returns early, which lets setInfection call grant on every update
        // above a threshold.
        if (progress.m_8193_()) {
            return;
        }
        // Every criterion name from m_8219_ goes to m_135988_, so an advancement with several
        // criteria has all of them awarded in one call.
        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }
}
