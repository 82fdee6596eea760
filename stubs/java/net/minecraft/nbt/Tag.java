// Stand-in for Minecraft's net.minecraft.nbt.Tag, not that class.
package net.minecraft.nbt;

public interface Tag {
    byte getId();

    Tag m_6426_();
}
