/*
 * Holds one shared instance and a value built from LazyInitializer(3).
 */
package unnamed;

public final class ThirdHolder {

    public static final ThirdHolder INSTANCE = new ThirdHolder();

    public static final kotlin.l lazyThird = androidx.work.impl.model.f.r(new LazyInitializer(3));
}
