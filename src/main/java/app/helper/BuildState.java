/*
 * One mutable static flag, false unless code sets it at runtime.
 */
package app.helper;

public final class BuildState {
    public static boolean debug = false;
}
