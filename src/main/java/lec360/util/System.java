/*
 * Holds the version string; this class hides java.lang.System, so Network must name
 * java.lang.System in full.
 */
package lec360.util;

public class System {
    public static final String VERSION = "v3.0";
}
