// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier, not that class.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) {
        this.values = new LinkedHashMap<>(values);
    }

    public Map<Attribute, Double> values() { return values; }

    public static AttributeSupplier.Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder() {}

        public Builder add(Attribute attribute) {
            values.put(attribute, attribute.getDefaultValue());
            return this;
        }

        public Builder m_22268_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /**
         * The builder stays editable after build here, whereas Minecraft throws if a built builder
         * is changed.
         */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }
    }
}
