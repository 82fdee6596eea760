// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestions, not that class.
package com.mojang.brigadier.suggestion;

import java.util.List;

/**
 * Holds plain strings, where Brigadier's Suggestions holds a text range and Suggestion objects.
 */
public record Suggestions(List<String> list) {
}
