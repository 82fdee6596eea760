// Stand-in for DataFixerUpper's com.mojang.serialization.Codec, not that class.
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    Codec<Integer> INT = JsonElement::getAsInt;

    /**
     * Returns the value directly, where DataFixerUpper's parse returns a DataResult.
     */
    A parse(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
