// Stand-in for the multimedia library's visual.statik.sampled package: only what the game calls.
package visual.statik.sampled;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import visual.statik.TransformableContent;

/**
 * An image with a location.
 */
public class Content implements TransformableContent
{
    private final BufferedImage image;
    private double x;
    private double y;

    /**
     * Makes content of the given image at 0, 0.
     */
    public Content(BufferedImage image)
    {
        this.image = image;
    }

    /**
     * Draws the image at its location.
     */
    public void render(Graphics g)
    {
        g.drawImage(image, (int) x, (int) y, null);
    }

    /**
     * Moves the image so that its top-left corner is at x, y.
     */
    public void setLocation(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns the bounds of the image at its location.
     */
    public Rectangle2D getBounds2D()
    {
        return new Rectangle2D.Double(x, y, image.getWidth(), image.getHeight());
    }
}
