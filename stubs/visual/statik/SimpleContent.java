// Stand-in for the multimedia library's visual.statik package: only what the game calls.
package visual.statik;

import java.awt.Graphics;

/**
 * Content that can render itself.
 */
public interface SimpleContent
{
    /**
     * Draws this content.
     */
    void render(Graphics g);
}
