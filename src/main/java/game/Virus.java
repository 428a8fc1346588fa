package game;

import visual.dynamic.described.RuleBasedSprite;
import visual.statik.TransformableContent;
import visual.statik.sampled.Content;

/**
 * Short-lived projectile thrown out by an Anti sneeze.
 */
public class Virus extends RuleBasedSprite
{
    private Content[] images;
    
    private int currImage;
    
    private int virusX;
    private int virusY;
    
    private int animationWait;
    
    private int lifeTime;
    
    private double slope;
    
    private boolean left;
    
    /**
     * Constructor for objects of class Virus
     */
    public Virus(int x, int y, Boolean left, double slope, Content[] content)
    {
        super(content[0]);
        this.images = content;
        currImage = 0;
        virusX = x;
        virusY = y;
        lifeTime = 0;
        this.left = left;
        this.slope = slope;
        
        setLocation(virusX, virusY);
        setVisible(true);
    }

    /**
     * Change the image of the virus to get animation
     */
    public TransformableContent getContent()
    {
        return images[currImage % 4];
    }
    
    /**
     * Updates the positionn of the virus
     */
    public void handleTick(int time)
    {
        lifeTime++;
        animationWait++;
        // Advances one animation frame every 4 ticks.
        if(animationWait >= 4)
        {
            currImage = (currImage+1) % 4;
            animationWait = 0;
        }
        if(left){
            // The step grows with age by integer division: 0 for ticks 1 to 2, 1 for ticks 3 to 5,
            // and 8 by tick 24, so the virus speeds up.
            virusX = virusX-(lifeTime/3);
        }
        else{
            virusX = virusX+(lifeTime/3);
        }
        // Slope scales the same step; the int cast truncates fractional slopes toward zero.
        virusY = (int)(virusY+((lifeTime/3) * slope));
        
        setLocation(virusX, virusY);
    }
    
    /**
     * Returns if this virus entity should still be considered alive, based on its lifetime
     */
    public Boolean isAlive()
    {
        // True for the first 24 ticks only.
        if(lifeTime < 25)
        {
            return true;
        }
        return false;
    }

}
