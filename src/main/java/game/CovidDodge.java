/*
 * Builds the game window at 1088 by 816, places the opening vaccine and the player on a dark gray
 * stage, then starts the theme music and the stage. The vaccine is registered as one of the
 * player's antagonists, so touching it loads the level file named "level1" and everything after
 * follows from level files. The player also serves as the stage's key listener, so arrow keys
 * drive it. A failure to load or play the theme is caught and ignored, and the game goes on
 * without music.
 */
package game;

import app.JApplication;

import auditory.sampled.BoomBox;
import auditory.sampled.BufferedSound;
import auditory.sampled.BufferedSoundFactory;

import io.ResourceFinder;

import java.awt.Color;
import java.io.IOException;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JPanel;

import resources.Marker;

import visual.VisualizationView;
import visual.dynamic.described.Stage;
import visual.statik.sampled.Content;
import visual.statik.sampled.ContentFactory;

public class CovidDodge extends JApplication
{
    Stage stage;
    
    public CovidDodge(String[] args, int width, int height)
    {
        super(args, width, height);
    }

    public static void main(String[] args)
    {
        JApplication game = new CovidDodge(args, 1088, 816);
        invokeInEventDispatchThread(game);
    }
    
    public void init()
    {
        // These match the size passed in main, so the stage view covers the whole content pane.
        int width = 1088;
        int height = 816;
        
        ResourceFinder finder = ResourceFinder.createInstance(Marker.class);
        ContentFactory factory = new ContentFactory(finder);
        
        stage = new Stage(20);
        stage.setBackground(Color.DARK_GRAY);
        VisualizationView stageView = stage.getView();
        stageView.setBounds(0, 0, width, height );
        
        JPanel contentPane = (JPanel) (this.getContentPane()); // get a reference to this class's content pane object
        contentPane.add(stageView);
        
        // The vaccine carries the name of the first level file; reaching it is the only way off
        // this opening screen.
        Vaccine vax = new Vaccine(700, 400, "level1", stage);
        stage.add(vax);
        
        
        Content[] playerImages = new Content[4];
        playerImages[0] = factory.createContent("PlayerSpriteEast.png", 4);
        playerImages[1] = factory.createContent("PlayerSpriteWest.png", 4);
        playerImages[2] = factory.createContent("PlayerSpriteNorth.png", 4);
        playerImages[3] = factory.createContent("PlayerSpriteSouth.png", 4);
        Player player = new Player(playerImages, 300, 375);
        stage.add(player);
        
        stage.addKeyListener(player);
        // Player.handleTick only checks its antagonists, so without this line touching the vaccine
        // would never load a level.
        player.addAntagonist(vax);
        
        BufferedSoundFactory soundFactory = new BufferedSoundFactory(finder);
        
        BufferedSound theme = null;
        // The catch blocks only swallow load and playback errors; stage.start below still runs
        // either way.
        try {
            theme = soundFactory.createBufferedSound("CovidDodgeTheme.wav");
            BoomBox themeBox = new BoomBox(theme);
            try
            {
                themeBox.start();
            }
            catch(LineUnavailableException e){}
        }
        catch(IOException e){}
        catch(UnsupportedAudioFileException f){}
        
        // Started last, after every sprite and listener is in place, so the first tick sees the
        // complete scene.
        stage.start();
    }
}
