/*
 * Exposes SharedInstances.instance as an interface constant, so every implementer reaches that
 * same object.
 */
package unnamed;

public interface SharedInstancesHolder {

    public static final SharedInstances sharedInstance = SharedInstances.instance;

}
