/*
 * Immutable path split into non-empty parts, plus an absolute flag and a separator style. The
 * constructors split on '/', or for WINDOWS on either slash, and drop empty pieces, so repeated or
 * trailing separators vanish. setPart and addPart copy the list and return a new ZPath. format
 * rebuilds the string with a chosen separator and puts one in front when the path is absolute.
 */
package br.zul.zwork2.io;

import java.util.ArrayList;
import java.util.List;

/**
 * Caminho imutável (arquivo ou recurso) dividido em partes.
 */
public class ZPath {

    public enum ZPathPattern {
        WINDOWS,
        LINUX
    }

    private final List<String> parts;
    private final boolean absolute;
    private final ZPathPattern pattern;

    /**
     * Detecta o padrão pela presença de '\'.
     */
    public ZPath(String path) {
        // One backslash anywhere picks WINDOWS; e.g. "a\b/c" splits into a, b and c.
        this(path, path.contains("\\") ? ZPathPattern.WINDOWS : ZPathPattern.LINUX);
    }

    /**
     * No padrão WINDOWS aceita '\' e '/' como separadores.
     */
    public ZPath(String path, ZPathPattern pattern) {
        String regex = pattern == ZPathPattern.WINDOWS ? "[\\\\/]" : "/";
        this.parts = new ArrayList<>();
        for (String part : path.split(regex)) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        // Absolute only when the first character is a separator. E.g. "/usr//lib/" gives the parts
        // usr and lib and formats back as "/usr/lib". A drive path like "C:\x" is not absolute
        // here; the drive is simply its first part.
        this.absolute = !path.isEmpty() && path.substring(0, 1).matches(regex);
        this.pattern = pattern;
    }

    /**
     * Caminho absoluto do pacote, como usado em Class.getResource.
     */
    public ZPath(Package pack) {
        // E.g. package a.b becomes "/a/b".
        this("/" + pack.getName().replace('.', '/'), ZPathPattern.LINUX);
    }

    private ZPath(List<String> parts, boolean absolute, ZPathPattern pattern) {
        this.parts = parts;
        this.absolute = absolute;
        this.pattern = pattern;
    }

    public String getFirstPart() {
        // An empty path yields "" instead of throwing.
        return parts.isEmpty() ? "" : parts.get(0);
    }

    public String getLastPart() {
        return parts.isEmpty() ? "" : parts.get(parts.size() - 1);
    }

    public ZPath setPart(int index, String part) {
        List<String> list = new ArrayList<>(parts);
        // Throws IndexOutOfBoundsException for an index outside the current parts; the original
        // ZPath is left untouched either way.
        list.set(index, part);
        return new ZPath(list, absolute, pattern);
    }

    public ZPath addPart(String part) {
        List<String> list = new ArrayList<>(parts);
        list.add(part);
        return new ZPath(list, absolute, pattern);
    }

    public String format(ZPathPattern pattern) {
        String separator = pattern == ZPathPattern.WINDOWS ? "\\" : "/";
        return (absolute ? separator : "") + String.join(separator, parts);
    }

    public String asString() {
        return format(pattern);
    }

}
