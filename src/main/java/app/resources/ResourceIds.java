/*
 * Holds three int identifiers, each assigned exactly once when the class first loads.
 */
package app.resources;

// String resource identifiers.
public final class ResourceIds {
    public static final int string7f100005;
    public static final int string7f10013f;
    public static final int string7f10014b;
    static {
        // Assigned here rather than inline, so other classes do not inline these values.
        string7f100005 = 2131755013;
        string7f10013f = 2131755327;
        string7f10014b = 2131755339;
    }
}
