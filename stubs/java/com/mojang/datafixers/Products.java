// Stand-in for DataFixerUpper's com.mojang.datafixers.Products, not that class.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface Products {
    record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                                 RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
        /**
         * Ignores instance; DataFixerUpper builds the record through instance.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, O> function) {
            return RecordCodecBuilder.of(json -> function.apply(t1.read(json), t2.read(json), t3.read(json), t4.read(json)));
        }
    }
}
