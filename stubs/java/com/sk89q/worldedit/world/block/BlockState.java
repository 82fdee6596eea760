// Stand-in for WorldEdit's com.sk89q.worldedit.world.block.BlockState, not that class.
package com.sk89q.worldedit.world.block;

// WorldEdit's view of a game block state; ForgeAdapter converts both ways.
public final class BlockState {
    private final net.minecraft.world.level.block.state.BlockState handle;

    public BlockState(net.minecraft.world.level.block.state.BlockState handle) {
        this.handle = handle;
    }

    public net.minecraft.world.level.block.state.BlockState handle() {
        return handle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState other && other.handle == handle;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(handle);
    }

    @Override
    public String toString() {
        return String.valueOf(handle);
    }
}
