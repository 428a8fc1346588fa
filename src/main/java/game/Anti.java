package game;

import io.ResourceFinder;

import java.util.ArrayList;
import java.util.Iterator;

import resources.Marker;

import visual.dynamic.described.RuleBasedSprite;
import visual.dynamic.described.Sprite;
import visual.dynamic.described.Stage;
import visual.statik.TransformableContent;
import visual.statik.sampled.Content;
import visual.statik.sampled.ContentFactory;

/**
 * Enemy that patrols along one axis, turning at walls and screen edges, and sneezes six viruses
 * once every 100 ticks.
 */
public class Anti extends RuleBasedSprite
{
    
    //These handle the visual aspects of the anti
    private Boolean visible;
    private Content[] images;
    private int antiX;
    private int antiY;
    
    //Moves east/west if true, north/south if false, movement speed
    private Boolean horizontal;
    private int movementSpeed;
    
    //Used to store the viruses that are released by this anti
    private ArrayList<Virus> viruses;
    private Stage stage;
    
    //Used for handling sneezing animation/timing
    private int sneezeTime;
    
    //Used for creating the virus images
    private Content[][] virusImages;
    
    //Used for accessing the player
    private Player player;
    
    //Used to determine movement of the anti when it contacts a wall
    private boolean movingSouth;
    private boolean movingEast;
    
    /**
     * Constructor for objects of class Anti
     */
    public Anti(Boolean horizontal, Content[] content, Stage stage, Player player, int x, int y)
    {
        // The content array needs at least two images, because getContent also reads index 1 for
        // the sneeze image.
        super(content[0]);
        this.stage = stage;
        this.images = content;
        this.player = player;
        movingSouth = false;
        movingEast = false;
        visible = true;
        this.horizontal = horizontal;
        movementSpeed = 2;
        sneezeTime = 0;
        antiX = x;
        antiY = y;
        viruses = new ArrayList<Virus>();
        
        //finds the sorces directory so that it can load each image from it
        ResourceFinder finder = ResourceFinder.createInstance(Marker.class);
        ContentFactory factory = new ContentFactory(finder);
        
        //Sets up the images to be used for the viruses
        virusImages = new Content[6][4];
        // Each of the six rows gets its own four-frame set loaded from the same files, one row per
        // virus in a sneeze. Sneeze reads rows 0 to 5.
        for(int i = 0; i < 6; i++)
        {
            for(int j = 0; j < 4; j++)
            {
                virusImages[i][j] = factory.createContent("virus_"+j+".png", 4);
            }
        }
        
        setLocation(antiX, antiY);
        setVisible(true);
    }
    
    /**
     * Change the image based on time spent sneezing
     */
    public TransformableContent getContent()
    {
        //Shows the sneezing image for the first 30 ticks of each sneeze cycle
        if(sneezeTime < 30)
        {
            return images[1];
        }
        return images[0];
        
    }
    
    /**
     * Updates the anti enemy taking into account movement and sneezing
     */
    public void handleTick(int time)
    {
        //Sneezes at time 0
        if(sneezeTime == 0)
        {
            // Viruses start 20 right of and 25 below the anti's location.
            sneeze(antiX+20, antiY+25);
        }
        //Deletes the viruses 25 ticks after the sneeze
        else if(sneezeTime == 25)
        {
            // Every virus from the last sneeze leaves both the player's collision list and the
            // stage. Then the list is replaced, so the next sneeze starts from empty.
            Iterator<Virus> itr = viruses.iterator();
            while(itr.hasNext()){
                Virus toremove = itr.next();
                player.removeAntagonist(toremove);
                stage.remove(toremove);
            }
            viruses = new ArrayList<Virus>();
        }
        // The cycle runs 0 to 99: sneeze at 0, sneeze image for 0 to 29, viruses cleared at 25,
        // then it wraps to 0.
        sneezeTime = (sneezeTime+1) % 100;
        
        //Test to see if the anti bumped into a wall and if it did turn around
        Iterator<Sprite> i = antagonists.iterator();
        while(i.hasNext()){
            Sprite obstacle = i.next();
            // Each touched wall flips direction once, so touching two walls on the same tick flips
            // twice and keeps the old direction.
            if (intersects(obstacle))
            {
                if(horizontal)
                {
                    movingEast = !movingEast;
                }
                else
                {
                    movingSouth = !movingSouth;
                }
            }
        }
    
        //Moves the anti
        if(horizontal)
        {
            if(movingEast)
            {
                antiX = antiX+movementSpeed;
                // These limits (x 0 to 1020, y 0 to 748) are the same ones Player uses. The
                // position may pass them by up to one step before turning.
                if(antiX >= 1020)
                {
                    movingEast = !movingEast;
                }
            }
            else
            {
                antiX = antiX-movementSpeed;
                if(antiX <= 0)
                {
                    movingEast = !movingEast;
                }
            }
        }
        else
        {
            if(movingSouth)
            {
                antiY = antiY+movementSpeed;
                if(antiY >= 748)
                {
                    movingSouth = !movingSouth;
                }
            }
            else
            {
                antiY = antiY-movementSpeed;
                if(antiY <= 0)
                {
                    movingSouth = !movingSouth;
                }
            }
        }
        setLocation(antiX, antiY);
    }
    
    /**
     * Creates the virus sprites in 6 different directions and starts them moving
     */
    public void sneeze(int x, int y)
    {
        // Only gates sneezing. After kill(false) the anti still moves in handleTick but releases
        // no viruses.
        if(visible)
        {
            // Left picks the x direction and slope is the y step per x step: -1 up, 1 down, 0
            // level. Rows 0 to 5 go right-up, right-down, left-up, left-down, left, right.
            Virus virus0 = new Virus(x, y, false, -1, virusImages[0]);
            stage.add(virus0);
            viruses.add(virus0);
            player.addAntagonist(virus0);
            Virus virus1 = new Virus(x, y, false, 1, virusImages[1]);
            stage.add(virus1);
            viruses.add(virus1);
            player.addAntagonist(virus1);
            Virus virus2 = new Virus(x, y, true, -1, virusImages[2]);
            stage.add(virus2);
            viruses.add(virus2);
            player.addAntagonist(virus2);
            Virus virus3 = new Virus(x, y,true, 1, virusImages[3]);
            stage.add(virus3);
            viruses.add(virus3);
            player.addAntagonist(virus3);
            Virus virus4 = new Virus(x, y,true, 0, virusImages[4]);
            stage.add(virus4);
            viruses.add(virus4);
            player.addAntagonist(virus4);
            Virus virus5 = new Virus(x, y, false, 0, virusImages[5]);
            stage.add(virus5);
            viruses.add(virus5);
            player.addAntagonist(virus5);
        }
    }

    /**
     * Stops the anti from sneezing
     * used when passing to the next level
     */
    public void kill(boolean visible)
    {
        this.visible = visible;
    }
}
