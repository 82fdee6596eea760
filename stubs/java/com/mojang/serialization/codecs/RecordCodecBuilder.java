// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder, not that class.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

/** One field of a record (read from a JSON object), or the whole record. */
public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> reader;

    private RecordCodecBuilder(Function<JsonObject, F> reader) {
        this.reader = reader;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(MapCodec<F> field) {
        return new RecordCodecBuilder<>(field::parse);
    }

    public static <O> RecordCodecBuilder<O, O> of(Function<JsonObject, O> reader) {
        return new RecordCodecBuilder<>(reader);
    }

    public F read(JsonObject json) {
        return reader.apply(json);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        // Yields a decode-only JSON codec; DataFixerUpper's codec also encodes and works over any
        // DynamicOps.
        return json -> record.read(json.getAsJsonObject());
    }

    public static final class Instance<O> {
        public <T1, T2, T3, T4> Products.P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                                                                     RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }
    }
}
