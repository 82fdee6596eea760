// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher, not that class.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source);
        CommandSyntaxException error = parseNodes(root, reader, context);
        return new ParseResults<>(context, reader, error);
    }

    /**
     * Takes the first child whose subtree parses to the end, unlike Brigadier, which weighs every
     * relevant child and keeps the best result; this stub also ignores redirects.
     */
    private CommandSyntaxException parseNodes(CommandNode<S> node, StringReader reader, CommandContextBuilder<S> context) {
        CommandSyntaxException first = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            int start = reader.getCursor();
            java.util.Map<String, Object> saved = new java.util.LinkedHashMap<>(context.getArguments());
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                            reader.getString(), reader.getCursor());
                }
                context.setNode(child);
                if (!reader.canRead()) return null;
                reader.skip();
                CommandSyntaxException sub = parseNodes(child, reader, context);
                if (sub == null) return null;
                throw sub;
            } catch (CommandSyntaxException e) {
                boolean literalMismatch = child instanceof LiteralCommandNode<?> && e.getCursor() == start;
                if (!literalMismatch && (first == null || e.getCursor() > first.getCursor())) first = e;
                reader.setCursor(start);
                context.getArguments().clear();
                context.getArguments().putAll(saved);
                context.setNode(node == root ? null : node);
            }
        }
        if (first == null) {
            int start = reader.getCursor();
            reader.readUnquotedString();
            first = new CommandSyntaxException("Unknown or incomplete command, see below for error", reader.getString(), reader.getCursor());
            reader.setCursor(start);
        }
        return first;
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) throw parse.getError();
        CommandNode<S> node = parse.getContext().getNode();
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error",
                    parse.getReader().getString(), parse.getReader().getCursor());
        }
        // Runs only the final node's command, with no redirects, forks or result callbacks as
        // Brigadier's execute has.
        return node.getCommand().run(parse.getContext().build());
    }
}
