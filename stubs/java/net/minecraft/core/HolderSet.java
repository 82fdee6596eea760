// Stand-in for Minecraft's net.minecraft.core.HolderSet, not that class.
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;

public interface HolderSet<T> {
    boolean m_203333_(Holder<T> holder);

    /** The holders of a tag, as the tag files list them. */
    record Named<T>(TagKey<T> key) implements HolderSet<T> {
        @Override
        public boolean m_203333_(Holder<T> holder) {
            return holder.m_203543_().map(k -> TagManager.contains(key, k.m_135782_())).orElse(false);
        }
    }

    /** Holders named one by one. */
    record Direct<T>(Set<ResourceLocation> ids) implements HolderSet<T> {
        @Override
        public boolean m_203333_(Holder<T> holder) {
            return holder.m_203543_().map(k -> ids.contains(k.m_135782_())).orElse(false);
        }
    }
}
