/*
 * Keeps the API 28 short-edges cutout behaviour without change.
 */
package edge;

public class EdgeImplApi29 extends EdgeImplApi28 {
}
