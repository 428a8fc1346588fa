// Stand-in for the multimedia library's visual.dynamic.described package: only what the game calls.
package visual.dynamic.described;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import visual.statik.TransformableContent;

/**
 * A sprite that shows its current content at its location.
 */
public abstract class AbstractSprite implements Sprite
{
    private double x;
    private double y;
    private boolean visible;

    /**
     * Returns the content shown now.
     */
    protected abstract TransformableContent getContent();

    /**
     * Moves the sprite so that its top-left corner is at x, y.
     */
    public void setLocation(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Shows or hides the sprite.
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Returns the bounds of the current content at the sprite's location.
     */
    public Rectangle2D getBounds2D()
    {
        Rectangle2D bounds = getContent().getBounds2D();
        return new Rectangle2D.Double(x, y, bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Returns true when the bounds of this sprite and the other overlap.
     */
    public boolean intersects(Sprite other)
    {
        return getBounds2D().intersects(other.getBounds2D());
    }

    /**
     * Draws the current content at the sprite's location, unless the sprite is hidden.
     */
    public void render(Graphics g)
    {
        if (visible)
        {
            TransformableContent content = getContent();
            content.setLocation(x, y);
            content.render(g);
        }
    }
}
