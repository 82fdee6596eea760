// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContextBuilder, not that class.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private CommandNode<S> node;

    public CommandContextBuilder(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }

    public CommandNode<S> getNode() {
        return node;
    }

    public void setNode(CommandNode<S> node) {
        this.node = node;
    }

    public CommandContext<S> build() {
        return new CommandContext<>(source, new LinkedHashMap<>(arguments));
    }
}
