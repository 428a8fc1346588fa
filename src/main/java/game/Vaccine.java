/*
 * A still sprite that holds the name of the next level file; when the player touches it, loadNext
 * empties the stage and rebuilds it from that file. The file is read as sections, each opened by a
 * skipped line: the player's "x,y", a count of antis followed by that many "x,y,horizontal" lines,
 * a count of walls followed by that many "x,y" lines, and "x,y,nextFile" for the next vaccine.
 * Each wall is registered as an antagonist of the new player and of every anti, which wires up all
 * collisions. The new vaccine names the following file, so levels chain one after another.
 */
package game;

import io.ResourceFinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

import resources.Marker;

import visual.dynamic.described.AbstractSprite;
import visual.dynamic.described.Stage;
import visual.statik.SimpleContent;
import visual.statik.TransformableContent;
import visual.statik.sampled.Content;
import visual.statik.sampled.ContentFactory;

public class Vaccine extends AbstractSprite
{
    private Content image;
    
    /**
     * Resource name of the level file that loadNext reads.
     */
    private String nextLevel;
    
    private Stage stage;
    
    public Vaccine(int x, int y, String FileName, Stage stage)
    {
        //finds the sorces directory so that it can load the image from it
        ResourceFinder finder = ResourceFinder.createInstance(Marker.class);
        ContentFactory factory = new ContentFactory(finder);
        image = factory.createContent("Vaccine.png", 4);
        nextLevel = FileName;
        this.stage = stage;
        setLocation(x, y);
        setVisible(true);
    }
    
    protected TransformableContent getContent()
    {
        return image;
    }
    
    /**
     * A vaccine never moves, so each tick does nothing.
     */
    public void handleTick(int time)
    {
        
    }
    
    /**
     * Clears the stage and builds the next level from the level file
     */
    public void loadNext() throws IOException
    {
        String regex = ",";
        ResourceFinder finder = ResourceFinder.createInstance(Marker.class);
        ContentFactory factory = new ContentFactory(finder);
        BufferedReader reader = new BufferedReader(new InputStreamReader(finder.findInputStream(nextLevel)));
        
        //Remove the existing simpleContent objects
        Iterator<SimpleContent> itr = stage.iterator();
        // kill(false) on each removed anti means any later sneeze call adds no viruses to the new
        // level.
        while(itr.hasNext())
        {
            SimpleContent content = itr.next();
            stage.remove(content);
            if(content instanceof Anti)
            {
                ((Anti) content).kill(false);
            }
            // The old player stops listening for keys as it leaves the stage.
            if(content instanceof Player)
            {
                stage.removeKeyListener((Player) content);
            }
        }
        
        // The reader is closed however the level file ends.
        try(reader)
        {
            //Stores input
            String line;
            
            //Creates player
            line = reader.readLine();
            // The first line of each section is skipped as a label; the second holds the player's
            // "x,y".
            line = reader.readLine();
            String[] args = line.split(regex);
            Content[] playerImages = new Content[4];
            playerImages[0] = factory.createContent("PlayerSpriteEast.png", 4);
            playerImages[1] = factory.createContent("PlayerSpriteWest.png", 4);
            playerImages[2] = factory.createContent("PlayerSpriteNorth.png", 4);
            playerImages[3] = factory.createContent("PlayerSpriteSouth.png", 4);
            // The new player starts with a fresh loadCollision flag, so the vaccine built below
            // can trigger the next load.
            Player player = new Player(playerImages, Integer.parseInt(args[0]), Integer.parseInt(args[1]));
            stage.add(player);
            stage.addKeyListener(player);
            
            line = reader.readLine();
            line = reader.readLine();
            // For example "2" here means the next two lines, such as "100,200,true", give x, y and
            // the horizontal flag of each anti.
            int numInput = Integer.parseInt(line);
            // Kept so the walls read later can be registered with every anti.
            Anti[] enemies = new Anti[numInput];
            //Creates anti's
            for(int i = 0; i < numInput; i++)
            {
                line = reader.readLine();
                args = line.split(regex);
                Content[] antiImages = new Content[2];
                antiImages[0] = factory.createContent("AntiSprite.png", 4);
                antiImages[1] = factory.createContent("AntiSprite1.png", 4);
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // text makes a north/south mover.
                enemies[i] = new Anti(Boolean.parseBoolean(args[2]), antiImages, stage, player, Integer.parseInt(args[0]), Integer.parseInt(args[1]));
                stage.add(enemies[i]);
                player.addAntagonist(enemies[i]);
            }
            
            line = reader.readLine();
            line = reader.readLine();
            numInput = Integer.parseInt(line);
            //Creates walls
            for(int i = 0; i < numInput; i++)
            {
                line = reader.readLine();
                args = line.split(regex);
                // Walls are read after the antis, so each can be added to every anti's antagonists
                // right away.
                Wall wall = new Wall(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
                stage.add(wall);
                player.addAntagonist(wall);
                // Once registered, an anti reverses direction when it touches this wall.
                for(int j = 0; j < enemies.length; j++)
                {
                    enemies[j].addAntagonist(wall);
                }
            }
            
            line = reader.readLine();
            line = reader.readLine();
            args = line.split(regex);
            // The third field names the level file this vaccine will load in turn.
            Vaccine vax = new Vaccine(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], stage);
            stage.add(vax);
            // Without this registration the new player could never reach the following level.
            player.addAntagonist(vax);
        }
    }
}
