/*
 * A factory whose call method returns an Instance.
 */
package provider;

public interface InstanceFactory {
    Instance call();
}
