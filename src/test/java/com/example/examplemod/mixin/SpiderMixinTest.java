/*
 * Checks a spider's onClimbable in a bare overworld Level: false on a new spider, true once
 * f_19862_ is set. HostLoader.load() is called first, before the level and spider are created.
 */
package com.example.examplemod.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.HostLoader;
import org.junit.jupiter.api.Test;

// Job 10: a spider touching a wall counts as climbing (SpiderMixin on onClimbable, applied by the host's agent).
class SpiderMixinTest {
    @Test
    void spiderTouchingAWallClimbs() {
        HostLoader.load();
        Level level = new Level(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld")), false);
        Spider spider = new Spider(EntityType.f_20479_, level);
        assertFalse(spider.onClimbable());
        // Only this field changes between the two checks, so it alone moves the answer.
        spider.f_19862_ = true;
        assertTrue(spider.onClimbable());
    }
}
