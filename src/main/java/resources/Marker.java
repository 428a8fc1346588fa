package resources;

/**
 * Marks the package that holds the game's images, sounds and level files.
 */
public class Marker
{
}
