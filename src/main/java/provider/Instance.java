/*
 * An empty base type for the objects an InstanceFactory returns.
 */
package provider;

public class Instance {
}
