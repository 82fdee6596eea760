// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BannerBlockEntity, not that class.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

public class BannerBlockEntity extends BlockEntity {
    private static final Map<String, Holder<BannerPattern>> PATTERNS = new ConcurrentHashMap<>();

    private static Holder<BannerPattern> pattern(String hashname) {
        // Makes a holder for any hash and keys it by that hash, while Minecraft looks the hash up
        // in its banner pattern registry and skips entries whose hash is unknown.
        return PATTERNS.computeIfAbsent(hashname, h -> new Holder.Reference<>(
                ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "banner_pattern")), new ResourceLocation("minecraft", h)),
                new BannerPattern(h)));
    }

    public static ListTag m_58487_(ItemStack stack) {
        CompoundTag tag = BlockItem.m_186336_(stack);
        return tag != null && tag.m_128425_("Patterns", 9) ? tag.m_128437_("Patterns", 10) : null;
    }

    public static List<Pair<Holder<BannerPattern>, DyeColor>> m_58484_(DyeColor base, ListTag patterns) {
        List<Pair<Holder<BannerPattern>, DyeColor>> list = new ArrayList<>();
        list.add(Pair.of(pattern("b"), base));
        if (patterns != null) {
            for (int i = 0; i < patterns.size(); i++) {
                CompoundTag entry = patterns.m_128728_(i);
                list.add(Pair.of(pattern(entry.m_128461_("Pattern")), DyeColor.m_41053_(entry.m_128451_("Color"))));
            }
        }
        return list;
    }
}
