// Stand-in for Forge's net.minecraftforge.client.model.BakedModelWrapper, not that class.
package net.minecraftforge.client.model;

import net.minecraft.client.resources.model.BakedModel;

// Serves the wrapped model; the stand-in BakedModel has no members of its own to forward.
public abstract class BakedModelWrapper<T extends BakedModel> implements BakedModel {
    protected final T originalModel;

    public BakedModelWrapper(T originalModel) {
        this.originalModel = originalModel;
    }
}
