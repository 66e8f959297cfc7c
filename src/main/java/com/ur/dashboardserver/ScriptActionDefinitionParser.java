/*
 * Turns a command pattern into a regular expression: literal text is quoted and each <arg> becomes
 * a greedy group, and input is trimmed before matching.
 */
package com.ur.dashboardserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A command pattern in which each {@code <arg>} stands for one or more characters; case ignored.
 */
public class ScriptActionDefinitionParser {
    private static final String ARG = "<arg>";
    private final Pattern pattern;

    public ScriptActionDefinitionParser(String definition) {
        StringBuilder regex = new StringBuilder();
        int from = 0;
        // For "move <arg> to <arg>" this yields quoted "move ", (.+), quoted " to ", (.+), then
        // the quoted empty tail.
        for (int at; (at = definition.indexOf(ARG, from)) >= 0; from = at + ARG.length()) {
            regex.append(Pattern.quote(definition.substring(from, at))).append("(.+)");
        }
        regex.append(Pattern.quote(definition.substring(from)));
        pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    public boolean isMatch(String input) {
        return pattern.matcher(input.trim()).matches();
    }

    public String getArgument(int index, String input) {
        Matcher matcher = pattern.matcher(input.trim());
        matcher.matches();
        // index is zero-based, while group 0 is the whole match, hence the +1. Call this only on
        // input that isMatch accepts, or group throws.
        return matcher.group(index + 1);
    }
}
