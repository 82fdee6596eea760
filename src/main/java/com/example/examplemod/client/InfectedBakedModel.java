package com.example.examplemod.client;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraftforge.client.model.BakedModelWrapper;

/**
 * The model of an infected block or item: the original's baked model, served unchanged, so the
 * infected copy looks like the block it replaced. AfterdeathClientEvents puts it in place.
 */
public class InfectedBakedModel extends BakedModelWrapper<BakedModel> {
    /**
     * Every query goes to the original model, so quads, lighting and transforms match it exactly.
     */
    public InfectedBakedModel(BakedModel originalModel) {
        super(originalModel);
    }
}
