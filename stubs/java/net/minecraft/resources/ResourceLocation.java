package net.minecraft.resources;

/** Stand-in for Minecraft's namespaced id, "namespace:path". */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        return new ResourceLocation(namespace, path);
    }
    public static ResourceLocation withDefaultNamespace(String path) { return fromNamespaceAndPath("minecraft", path); }
    /** Null for text that is no valid location; without a colon the namespace is minecraft. */
    public static ResourceLocation tryParse(String text) {
        int colon = text.indexOf(':');
        // Unlike the game, ":path" gives null rather than minecraft:path, and an empty path is
        // rejected.
        try { return colon < 0 ? withDefaultNamespace(text) : fromNamespaceAndPath(text.substring(0, colon), text.substring(colon + 1)); }
        catch (IllegalArgumentException ex) { return null; }
    }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
}
