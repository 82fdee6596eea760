// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor, not that class.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id) {
        this.id = id;
    }

    public int m_135015_() {
        return id;
    }
}
