// Stand-in for the multimedia library's visual.statik.sampled package: only what the game calls.
package visual.statik.sampled;

import io.ResourceFinder;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Makes Content from images found by a ResourceFinder.
 */
public class ContentFactory
{
    private final ResourceFinder finder;

    /**
     * Makes a factory that reads images through the given finder.
     */
    public ContentFactory(ResourceFinder finder)
    {
        this.finder = finder;
    }

    /**
     * Reads the named image; 4 channels keeps its alpha, any other number drops it.
     */
    public Content createContent(String name, int channels)
    {
        try (InputStream in = finder.findInputStream(name))
        {
            BufferedImage read = ImageIO.read(in);
            int type = (channels == 4) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
            BufferedImage image = new BufferedImage(read.getWidth(), read.getHeight(), type);
            Graphics g = image.getGraphics();
            g.drawImage(read, 0, 0, null);
            g.dispose();
            return new Content(image);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(name, e);
        }
    }
}
