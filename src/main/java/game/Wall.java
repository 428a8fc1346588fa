/*
 * A fixed obstacle drawn from one image at the given position; its tick does nothing. Player and
 * Anti hold walls among their antagonists, where the player is blocked by them and antis turn
 * around on touch.
 */
package game;

import io.ResourceFinder;

import resources.Marker;

import visual.dynamic.described.AbstractSprite;
import visual.statik.TransformableContent;
import visual.statik.sampled.Content;
import visual.statik.sampled.ContentFactory;

public class Wall extends AbstractSprite
{
    Content image;
    
    public Wall(int x, int y)
    {
        ResourceFinder finder = ResourceFinder.createInstance(Marker.class);
        ContentFactory factory = new ContentFactory(finder);
        image = factory.createContent("Wall.png", 4);
        
        setLocation(x, y);
        setVisible(true);
        
    }
    
    protected TransformableContent getContent()
    {
        return image;
    }
    
    public void handleTick(int time)
    {
        
    }
}
