// Stand-in for the multimedia library's visual.dynamic.described package: only what the game calls.
package visual.dynamic.described;

import java.awt.Color;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

import visual.VisualizationView;
import visual.statik.SimpleContent;

/**
 * Contents drawn in one view, whose sprites are updated on a timer. Contents may be added and
 * removed while they are walked or ticked.
 */
public class Stage
{
    private final List<SimpleContent> contents = new CopyOnWriteArrayList<SimpleContent>();
    private final VisualizationView view = new VisualizationView(contents);
    private final int timeStep;
    private int time;

    /**
     * Makes a stage whose sprites are updated every timeStep milliseconds once started.
     */
    public Stage(int timeStep)
    {
        this.timeStep = timeStep;
    }

    /**
     * Returns the view that draws this stage.
     */
    public VisualizationView getView()
    {
        return view;
    }

    /**
     * Sets the colour behind the contents.
     */
    public void setBackground(Color color)
    {
        view.setBackground(color);
    }

    /**
     * Adds content, drawn after what is already there.
     */
    public void add(SimpleContent content)
    {
        contents.add(content);
    }

    /**
     * Removes content; it is no longer drawn or ticked.
     */
    public void remove(SimpleContent content)
    {
        contents.remove(content);
    }

    /**
     * Returns an iterator over the contents as they are now.
     */
    public Iterator<SimpleContent> iterator()
    {
        return contents.iterator();
    }

    /**
     * Sends the keys that reach the view to the listener.
     */
    public void addKeyListener(KeyListener listener)
    {
        view.addKeyListener(listener);
    }

    /**
     * Stops sending the view's keys to the listener.
     */
    public void removeKeyListener(KeyListener listener)
    {
        view.removeKeyListener(listener);
    }

    /**
     * Starts ticking every sprite and repainting on the Swing event thread.
     */
    public void start()
    {
        new Timer(timeStep, e ->
        {
            time += timeStep;
            for (SimpleContent content : contents)
            {
                if (content instanceof Sprite && contents.contains(content))
                {
                    ((Sprite) content).handleTick(time);
                }
            }
            view.repaint();
        }).start();
    }
}
