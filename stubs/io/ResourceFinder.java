// Stand-in for the multimedia library's io package: only what the game calls.
package io;

import java.io.InputStream;

/**
 * Finds resources in the package of a marker class on the classpath.
 */
public class ResourceFinder
{
    private final Class<?> marker;

    /**
     * Makes a finder for the package of the given class.
     */
    private ResourceFinder(Class<?> marker)
    {
        this.marker = marker;
    }

    /**
     * Returns a finder for the package of the given class.
     */
    public static ResourceFinder createInstance(Class<?> marker)
    {
        return new ResourceFinder(marker);
    }

    /**
     * Returns the named resource as a stream, or null when there is none.
     */
    public InputStream findInputStream(String name)
    {
        return marker.getResourceAsStream(name);
    }
}
