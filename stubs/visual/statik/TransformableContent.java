// Stand-in for the multimedia library's visual.statik package: only what the game calls.
package visual.statik;

import java.awt.geom.Rectangle2D;

/**
 * Content with a location and bounds.
 */
public interface TransformableContent extends SimpleContent
{
    /**
     * Moves this content so that its top-left corner is at x, y.
     */
    void setLocation(double x, double y);

    /**
     * Returns the bounds of this content at its location.
     */
    Rectangle2D getBounds2D();
}
