/*
 * Plays the game headlessly and checks what should be seen. Tests either start the whole game
 * through started(), which runs init() and the check together on the Swing event thread, or build
 * a Player, Anti, Wall or Virus by hand on this class's own stage. Sprites move only through
 * explicit handleTick calls, and keys are fed straight to the view's listeners. Positions are
 * compared as truncated "x,y" strings, so each expected value comes from a step count: for
 * example, two ticks down from 375 give 385, which is 5 pixels a tick.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.management.UnixOperatingSystemMXBean;

import io.ResourceFinder;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import resources.Marker;

import visual.VisualizationView;
import visual.dynamic.described.AbstractSprite;
import visual.dynamic.described.Stage;
import visual.statik.SimpleContent;
import visual.statik.sampled.Content;
import visual.statik.sampled.ContentFactory;

/**
 * Plays the game through its own classes, joined as CovidDodge and Vaccine join them.
 */
public class CovidDodgeTest
{
    /**
     * Loads images from the package of Marker, so the names below must sit beside that class on
     * the classpath.
     */
    private final ContentFactory factory = new ContentFactory(ResourceFinder.createInstance(Marker.class));
    /**
     * This stage is never started, so its timer never ticks; hand-built sprites move only when a
     * test calls tick.
     */
    private final Stage stage = new Stage(20);

    /**
     * Runs the game's init() on the event thread, then the check, before the stage's timer can tick.
     */
    private void started(Check check) throws Exception
    {
        // The width and height given here are the ones the first test expects back as the view's
        // bounds.
        CovidDodge game = new CovidDodge(new String[0], 1088, 816);
        // Runnable.run cannot throw a checked exception, so one thrown by the check is kept here
        // and rethrown on the test thread. Assertion errors are not Exceptions, so they leave
        // through invokeAndWait itself.
        Exception[] failure = new Exception[1];
        // init() and the check run as a single event-thread task, so a started Swing Timer cannot
        // fire between them and move sprites before the check.
        SwingUtilities.invokeAndWait(() ->
        {
            game.init();
            try
            {
                check.run(game.stage);
            }
            catch (Exception e)
            {
                failure[0] = e;
            }
        });
        if (failure[0] != null)
        {
            throw failure[0];
        }
    }

    /**
     * A check on the started stage.
     */
    private interface Check
    {
        /**
         * Checks the stage.
         */
        void run(Stage stage) throws Exception;
    }

    /**
     * Returns the contents of the stage of the given class.
     */
    private static <T> List<T> all(Stage stage, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        // Uses the stage's iterator, which walks the contents as they are at the time of the call,
        // so a list taken before a level load keeps the old sprites.
        for (Iterator<SimpleContent> i = stage.iterator(); i.hasNext();)
        {
            SimpleContent content = i.next();
            if (type.isInstance(content))
            {
                found.add(type.cast(content));
            }
        }
        return found;
    }

    /**
     * Sends a key to the listeners of the stage's view.
     */
    private static void key(Stage stage, int code, boolean pressed)
    {
        VisualizationView view = stage.getView();
        // The event is delivered by calling each listener directly, not through focus, so it works
        // even though no window is shown.
        KeyEvent e = new KeyEvent(view, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code,
                                  KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : view.getKeyListeners())
        {
            if (pressed)
            {
                listener.keyPressed(e);
            }
            else
            {
                listener.keyReleased(e);
            }
        }
    }

    /**
     * Returns the top-left corner of a sprite as "x,y".
     */
    private static String at(AbstractSprite sprite)
    {
        Rectangle2D bounds = sprite.getBounds2D();
        // The casts truncate, so a sprite at 299.9 reads as "299".
        return (int) bounds.getX() + "," + (int) bounds.getY();
    }

    /**
     * Ticks a sprite n times at the given time.
     */
    private static void tick(AbstractSprite sprite, int n, int time)
    {
        for (int i = 0; i < n; i++)
        {
            sprite.handleTick(time);
        }
    }

    /**
     * Makes a player on this test's stage as init does, listening to its view.
     */
    private Player player(int x, int y)
    {
        // The order of the images is east, west, north, south, matching the order passed to
        // Player.
        Content[] images = new Content[4];
        images[0] = factory.createContent("PlayerSpriteEast.png", 4);
        images[1] = factory.createContent("PlayerSpriteWest.png", 4);
        images[2] = factory.createContent("PlayerSpriteNorth.png", 4);
        images[3] = factory.createContent("PlayerSpriteSouth.png", 4);
        Player player = new Player(images, x, y);
        stage.add(player);
        stage.addKeyListener(player);
        return player;
    }

    /**
     * Makes an anti on this test's stage as Vaccine.loadNext does.
     */
    private Anti anti(boolean horizontal, Player player, int x, int y)
    {
        Content[] images = new Content[2];
        images[0] = factory.createContent("AntiSprite.png", 4);
        images[1] = factory.createContent("AntiSprite1.png", 4);
        Anti anti = new Anti(horizontal, images, stage, player, x, y);
        stage.add(anti);
        player.addAntagonist(anti);
        return anti;
    }

    /**
     * After init(), the stage is expected to hold just the player and the vaccine, and the view to
     * be the first child of its parent.
     */
    @Test
    public void initShowsPlayerAndVaccineOnTheStage() throws Exception
    {
        started(stage ->
        {
            assertEquals("300,375", at(all(stage, Player.class).get(0)));
            assertEquals("700,400", at(all(stage, Vaccine.class).get(0)));
            assertEquals(2, all(stage, SimpleContent.class).size());
            assertEquals(new Rectangle2D.Double(0, 0, 1088, 816), stage.getView().getBounds().getBounds2D());
            assertSame(stage.getView(), stage.getView().getParent().getComponent(0));
        });
    }

    @Test
    public void arrowKeysMoveThePlayerAndTurnItsImage() throws Exception
    {
        started(stage ->
        {
            Player player = all(stage, Player.class).get(0);
            Content east = (Content) player.getContent();
            // Two ticks down move the player from 375 to 385. The keypad left key is expected to
            // act like the left arrow, and the west image is expected to stay after the key is
            // released.
            key(stage, KeyEvent.VK_DOWN, true);
            tick(player, 2, 50);
            assertEquals("300,385", at(player));
            assertEquals(64, player.getBounds2D().getWidth());
            key(stage, KeyEvent.VK_DOWN, false);
            key(stage, KeyEvent.VK_KP_LEFT, true);
            tick(player, 1, 50);
            assertEquals("295,385", at(player));
            Content west = (Content) player.getContent();
            key(stage, KeyEvent.VK_KP_LEFT, false);
            tick(player, 1, 50);
            assertEquals("295,385", at(player));
            assertSame(west, player.getContent());
            key(stage, KeyEvent.VK_RIGHT, true);
            tick(player, 1, 50);
            assertSame(east, player.getContent());
            assertFalse(west == east);
        });
    }

    @Test
    public void thePlayerStopsAtTheScreenEdges()
    {
        Player player = player(300, 375);
        key(stage, KeyEvent.VK_RIGHT, true);
        key(stage, KeyEvent.VK_UP, true);
        tick(player, 300, 50);
        assertEquals("1020,0", at(player));
        key(stage, KeyEvent.VK_RIGHT, false);
        key(stage, KeyEvent.VK_UP, false);
        key(stage, KeyEvent.VK_LEFT, true);
        key(stage, KeyEvent.VK_DOWN, true);
        tick(player, 300, 50);
        assertEquals("0,750", at(player));
    }

    @Test
    public void touchingTheVaccineAfterTheGraceLoadsLevel1ThenLevel2() throws Exception
    {
        started(stage ->
        {
            Player first = all(stage, Player.class).get(0);
            // Eighty ticks right take the player from 300 to 700, onto the vaccine at 700,400. At
            // time 100 the touch is expected to be ignored; at 101 it is expected to load level 1.
            key(stage, KeyEvent.VK_RIGHT, true);
            tick(first, 80, 100);
            assertTrue(all(stage, Player.class).contains(first));
            tick(first, 1, 101);
            assertFalse(all(stage, SimpleContent.class).contains(first));
            assertEquals("40,20", at(all(stage, Player.class).get(0)));
            List<Anti> antis = all(stage, Anti.class);
            assertEquals(2, antis.size());
            assertEquals(3, all(stage, Wall.class).size());
            assertEquals(1, all(stage, Vaccine.class).size());
            // The seven contents are the player, 2 antis, 3 walls and the vaccine.
            assertEquals(7, all(stage, SimpleContent.class).size());
            all(stage, Vaccine.class).get(0).loadNext();
            assertEquals("40,700", at(all(stage, Player.class).get(0)));
            antis.get(0).handleTick(200);
            assertEquals(0, all(stage, Virus.class).size());
            assertEquals(1, all(stage, Vaccine.class).size());
            // Only works where the platform's bean is the Unix one. The check expects 20 more
            // level loads to raise the open descriptor count by fewer than 5.
            UnixOperatingSystemMXBean system = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
            long open = system.getOpenFileDescriptorCount();
            long most = open;
            for (int i = 0; i < 20; i++)
            {
                all(stage, Vaccine.class).get(0).loadNext();
                most = Math.max(most, system.getOpenFileDescriptorCount());
            }
            assertTrue(most < open + 5);
            // Repeated loads are expected to leave exactly one key listener on the view.
            assertEquals(1, stage.getView().getKeyListeners().length);
        });
    }

    @Test
    public void wallsBlockOnlyTheSideThePlayerTouches()
    {
        Player player = player(131, 500);
        player.addAntagonist(new Wall(200, 500));
        key(stage, KeyEvent.VK_RIGHT, true);
        tick(player, 3, 50);
        assertEquals("141,500", at(player));
        key(stage, KeyEvent.VK_UP, true);
        tick(player, 1, 50);
        assertEquals("141,495", at(player));
        key(stage, KeyEvent.VK_RIGHT, false);
        key(stage, KeyEvent.VK_UP, false);
        key(stage, KeyEvent.VK_DOWN, true);
        tick(player, 1, 50);
        player.addAntagonist(new Wall(141, 560));
        tick(player, 3, 50);
        assertEquals("141,500", at(player));
    }

    @Test
    public void antisAndVirusesSendThePlayerBackAfterTheGrace()
    {
        Player player = player(300, 375);
        Anti anti = anti(true, player, 340, 375);
        key(stage, KeyEvent.VK_RIGHT, true);
        // After two ticks the player is at 310 and its 64-pixel width reaches the anti at 340. The
        // overlap at time 100 is within the grace period; at 101 it is expected to send the player
        // back to 300,375.
        tick(player, 2, 100);
        key(stage, KeyEvent.VK_RIGHT, false);
        assertEquals("310,375", at(player));
        tick(player, 1, 101);
        assertEquals("300,375", at(player));
        player.removeAntagonist(anti);
        key(stage, KeyEvent.VK_DOWN, true);
        tick(player, 4, 200);
        key(stage, KeyEvent.VK_DOWN, false);
        assertEquals("300,395", at(player));
        // The anti is removed as an antagonist first, so only the sneeze's viruses can send the
        // player back here.
        anti.sneeze(330, 420);
        tick(player, 1, 300);
        assertEquals("300,375", at(player));
    }

    @Test
    public void anAntiPatrolsTurningAtWallsAndEdgesAndSneezes()
    {
        Player player = player(0, 600);
        Anti anti = anti(true, player, 100, 0);
        anti.addAntagonist(new Wall(300, 0));
        Content sneezing = (Content) anti.getContent();
        // One tick is expected to add 6 viruses, which are gone on the 26th tick, and the sneezing
        // image is expected to stay until the 30th.
        tick(anti, 1, 0);
        assertEquals(6, all(stage, Virus.class).size());
        tick(anti, 24, 0);
        assertEquals(6, all(stage, Virus.class).size());
        tick(anti, 1, 0);
        assertEquals(0, all(stage, Virus.class).size());
        tick(anti, 3, 0);
        assertSame(sneezing, anti.getContent());
        tick(anti, 1, 0);
        assertFalse(sneezing == anti.getContent());
        double least = 100;
        double most = 0;
        for (int i = 0; i < 400; i++)
        {
            anti.handleTick(0);
            least = Math.min(least, anti.getBounds2D().getX());
            most = Math.max(most, anti.getBounds2D().getX());
        }
        // Over 400 ticks the anti is expected to patrol between the left edge and x = 238, turning
        // before the wall at 300.
        assertEquals(0, least);
        assertEquals(238, most);
        Anti vertical = anti(false, player, 500, 20);
        tick(vertical, 20, 0);
        // A vertical anti starting at 500,20 is expected not to move over 20 ticks.
        assertEquals("500,20", at(vertical));
    }

    @Test
    public void aVirusSpeedsUpAlongItsSlopeAndLivesFor24Ticks()
    {
        Content[] images = new Content[4];
        for (int i = 0; i < 4; i++)
        {
            images[i] = factory.createContent("virus_" + i + ".png", 4);
        }
        // The boolean and slope set the direction. Six ticks move the left virus by -5,+5 and the
        // right one by +5,-5.
        Virus left = new Virus(500, 500, true, 1, images);
        Virus right = new Virus(500, 500, false, -1, images);
        tick(left, 6, 0);
        tick(right, 6, 0);
        assertEquals("495,505", at(left));
        assertEquals("505,495", at(right));
        assertSame(images[1], left.getContent());
        // A virus is expected to be alive after 24 ticks in all, showing image 2, and dead after
        // 25.
        tick(left, 18, 0);
        assertTrue(left.isAlive());
        assertSame(images[2], left.getContent());
        tick(left, 1, 0);
        assertFalse(left.isAlive());
    }
}
