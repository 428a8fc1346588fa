// Stand-in for the multimedia library's visual.dynamic.described package: only what the game calls.
package visual.dynamic.described;

import java.awt.geom.Rectangle2D;

import visual.statik.SimpleContent;

/**
 * Content that a Stage updates on every tick.
 */
public interface Sprite extends SimpleContent
{
    /**
     * Updates this sprite; time is the milliseconds since the stage started.
     */
    void handleTick(int time);

    /**
     * Returns the bounds of this sprite at its location.
     */
    Rectangle2D getBounds2D();
}
