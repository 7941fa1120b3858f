/*
 * Builds, at class initialisation, one SharedInstances and a kotlin.l from ServiceFactory(0).
 */
package unnamed;

public final class SharedInstances {

    public static final SharedInstances instance = new SharedInstances();

    public static final kotlin.l lazyInstance = androidx.work.impl.model.f.r(new ServiceFactory(0));

}
