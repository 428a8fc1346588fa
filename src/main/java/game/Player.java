/*
 * Moves a keyboard-driven sprite each tick and resolves its collisions with the sprites registered
 * as its antagonists. Key presses and releases set four separate movement flags, so two held keys
 * give diagonal motion, and the last pressed key picks the image shown. On each tick the area
 * limits come first, then each antagonist is tested: an Anti or Virus sends the player back to its
 * spawn point and may play a death sound, a Wall blocks movement on the side it touches, and a
 * Vaccine loads the next level once. Only after all checks does the position change and get
 * applied.
 */
package game;

import auditory.sampled.BoomBox;
import auditory.sampled.BufferedSound;
import auditory.sampled.BufferedSoundFactory;

import io.ResourceFinder;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Iterator;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import resources.Marker;

import visual.dynamic.described.RuleBasedSprite;
import visual.dynamic.described.Sprite;
import visual.statik.TransformableContent;
import visual.statik.sampled.Content;

public class Player extends RuleBasedSprite
                    implements KeyListener
{
    
    /**
     * Each flag stays true while its key is held; if both opposite flags are true, the two steps
     * cancel within one tick.
     */
    private boolean movingNorth;
    private boolean movingEast;
    private boolean movingSouth;
    private boolean movingWest;
    
    /**
     * Set on the first vaccine hit so loadNext runs only once for this player; the level load
     * creates a new Player, which starts with this flag clear.
     */
    private boolean loadCollision;
    
    /**
     * This initial array is replaced by the constructor's argument.
     */
    private Content[] images = new Content[4];
    
    private int playerX;
    private int playerY;
    
    /**
     * Where the player is put back when an Anti or Virus touches it.
     */
    private int spawnX;
    private int spawnY;
    
    //0 east, 1 west, 2 north, 3 south
    private int direction;
    
    private int movementSpeed;
    
    /**
     * Time value of the last death sound start, used to avoid restarting the sound while it is
     * still playing.
     */
    private int deathSoundTime;
    
    private BufferedSound deathSound;
    
    private BoomBox deathBoombox;
    
    /**
     * Constructor for objects of class Player
     */
    public Player(Content[] images, int x, int y)
    {
        // direction starts at 0, so the first image shown matches images[0], the east-facing one.
        super(images[0]);
        this.images = images;
        movingNorth = false;
        movingEast = false;
        movingSouth = false;
        movingWest = false;
        loadCollision = false;
        movementSpeed = 5;
        playerX = x;
        spawnX = x;
        playerY = y;
        spawnY = y;
        deathSound = null;
        ResourceFinder finder = ResourceFinder.createInstance(Marker.class);
        BufferedSoundFactory factory = new BufferedSoundFactory(finder);
        // A failure here is ignored and the death sound stays unloaded.
        try {
            deathSound = factory.createBufferedSound("CovidDodgeDeath.wav");
            deathBoombox = new BoomBox(deathSound);
            deathSoundTime = 0;
        }
        catch(IOException e){}
        catch(UnsupportedAudioFileException f){}
        
        setLocation(playerX, playerY);
        setVisible(true);
    }
    
    /**
     * Needed so we can implement KeyListener as an interface
     */
    public void keyTyped(KeyEvent e){}
    
    /**
     * Key is held down check to see if a key was pressed and sets the appropriate boolean to move the player
     */
    public void keyPressed(KeyEvent e){
        int keyCode = e.getKeyCode();
        // Keypad and regular arrow keys map to the same direction; any other key changes nothing.
        switch(keyCode) { 
            case KeyEvent.VK_KP_RIGHT:
            case KeyEvent.VK_RIGHT:
                movingEast = true;
                // direction is not reset on release, so the sprite keeps facing the last pressed
                // key.
                direction = 0;
                break;
            case KeyEvent.VK_KP_LEFT:
            case KeyEvent.VK_LEFT:
                movingWest = true;
                direction = 1;
                break;
            case KeyEvent.VK_KP_UP:
            case KeyEvent.VK_UP:
                movingNorth = true;
                direction = 2;
                break;
            case KeyEvent.VK_KP_DOWN:
            case KeyEvent.VK_DOWN:
                movingSouth = true;
                direction = 3;
                break;
         }
    }
    
    /**
     * Key is not held down anymore check to see if a key was previously pressed and stop it's movement
     */
    public void keyReleased(KeyEvent e){
        int keyCode = e.getKeyCode();
        // Releasing only clears the movement flag; the facing image is left as it was.
        switch( keyCode ) { 
            case KeyEvent.VK_KP_RIGHT:
            case KeyEvent.VK_RIGHT:
                movingEast = false;
                break;
            case KeyEvent.VK_KP_LEFT:
            case KeyEvent.VK_LEFT:
                movingWest = false;
                break;
            case KeyEvent.VK_KP_UP:
            case KeyEvent.VK_UP:
                movingNorth = false;
                break;
            case KeyEvent.VK_KP_DOWN:
            case KeyEvent.VK_DOWN:
                movingSouth = false;
                break;
         }
    }
    
    /**
     * Returns the image that represents the player
     */
    public TransformableContent getContent()
    {
        // Only keyPressed sets direction, always to 0 through 3, so the index stays inside the
        // four images.
        return images[direction];
    }
    
    /**
     * This is the internal logic that moves the player when the needed boolean is true
     */
    public void handleTick(int time)
    {
        // The limits are checked before the 5-pixel step, so the edge can be overshot: at playerX
        // 1018 east is allowed and the player ends at 1023.
        Boolean canMoveEast = playerX < 1020;
        Boolean canMoveWest = playerX > 0;
        Boolean canMoveNorth = playerY > 0;
        Boolean canMoveSouth = playerY < 748;
        
        Iterator<Sprite> i = antagonists.iterator();
        while(i.hasNext()){
            Sprite enemy = i.next();
            if (intersects(enemy))
            {
                // Deadly and level-loading hits are ignored until the tick time passes 100, which
                // gives a grace period at the start.
                if((enemy instanceof Anti || enemy instanceof Virus) && time > 100)
                {
                    // The sound restarts only after more than its length has passed; e.g. with a
                    // 1500 length and a start at 2000, a hit at 3000 respawns without sound.
                    if(time - deathSoundTime > deathSound.getMillisecondLength())
                    {
                        deathSoundTime = time;
                        try{
                            deathBoombox.start();
                        }
                        catch(LineUnavailableException e){}
                    }
                    // The reset position takes effect through setLocation at the end of this tick.
                    playerX = spawnX;
                    playerY = spawnY;
                }
                else if(enemy instanceof Wall)
                {
                    Rectangle2D enemyBounds = enemy.getBounds2D();
                    Rectangle2D playerBounds = getBounds2D();
                    // The wall's side comes from the overlap depth: a wall with right edge 200 and
                    // a player with left edge 185 give 15, at most 20, so west is blocked. The
                    // checks are ordered, so each wall blocks one direction, and a shallow corner
                    // overlap blocks a horizontal one first.
                    if(enemyBounds.getMaxX() - playerBounds.getMinX() <= 20)
                    {
                        canMoveWest = false;
                    }
                    else if(playerBounds.getMaxX() - enemyBounds.getMinX() <= 20)
                    {
                        canMoveEast = false;
                    }
                    else if(enemyBounds.getMaxY() - playerBounds.getMinY() <= 20)
                    {
                        canMoveNorth = false;
                    }
                    else if(playerBounds.getMaxY() - enemyBounds.getMinY() <= 20)
                    {
                        canMoveSouth = false;
                    }
                }
                else if((enemy instanceof Vaccine) && time > 100 && !loadCollision)
                {
                    // An IOException while reading the level is ignored, yet the flag is still
                    // set, so the load is not retried.
                    try{
                        ((Vaccine) enemy).loadNext();
                    }
                    catch(IOException e){}
                    loadCollision = true;
                }
            }
        }
        
        // Each flag is applied on its own, which lets two held keys move the player along both
        // axes in one tick.
        if(movingEast && canMoveEast)
        {
            playerX = playerX+movementSpeed;
        }
        if(movingWest && canMoveWest)
        {
            playerX = playerX-movementSpeed;
        }
        if(movingNorth && canMoveNorth)
        {
            playerY = playerY-movementSpeed;
        }
        if(movingSouth && canMoveSouth)
        {
            playerY = playerY+movementSpeed;
        }
        setLocation(playerX, playerY);
    }
}
