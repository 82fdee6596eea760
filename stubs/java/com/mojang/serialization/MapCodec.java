// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec, not that class.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

/** A named field of a JSON object, read with its codec. */
public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public A parse(JsonObject json) {
        if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
        return codec.parse(json.get(name));
    }

    /**
     * The getter is dropped, so these builders only read, where DataFixerUpper keeps it to encode.
     */
    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(this);
    }
}
