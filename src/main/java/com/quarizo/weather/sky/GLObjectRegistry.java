package com.quarizo.weather.sky;

import java.util.ArrayList;

/**
 * GL objects registry.
 */
class GLObjectRegistry {
    private final ArrayList<GLObject> registry;
    private GLInfo info;

    /**
     * @param info GL info.
     */
    GLObjectRegistry(final GLInfo info) {
        this.info = info;
        this.registry = new ArrayList<>();
    }

    /**
     * Get GL info.
     *
     * @return GL info.
     */
    public GLInfo getInfo() {
        return info;
    }

    /**
     * Add object to registry.
     *
     * @param obj GL object to register.
     */
    public void register(final GLObject obj) {
        registry.add(obj);
    }

    /**
     * Initialize all registered objects.
     */
    public void initObjects() {
        // Objects are initialized in registration order. The first failing init stops the loop and
        // leaves later objects uninitialized.
        for (final GLObject obj : registry)
            obj.init();
    }

    /**
     * Release all objects and clear registry.
     */
    public void releaseObjects() {
        // Release errors are swallowed so that every object still gets released.
        for (final GLObject obj : registry) {
            try {
                obj.release();
            } catch (final Exception ignore) {
            }
        }
        // Clearing the list lets the registry be filled and reused.
        registry.clear();
    }
}
