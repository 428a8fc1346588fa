// Stand-in for the multimedia library's visual package: only what the game calls.
package visual;

import java.awt.Graphics;
import java.awt.event.HierarchyEvent;

import javax.swing.JComponent;

import visual.statik.SimpleContent;

/**
 * A component that fills its background and draws contents in the order given.
 */
public class VisualizationView extends JComponent
{
    private final Iterable<SimpleContent> contents;

    /**
     * Makes a view of the given contents that takes the keyboard focus once it is shown.
     */
    public VisualizationView(Iterable<SimpleContent> contents)
    {
        this.contents = contents;
        setFocusable(true);
        addHierarchyListener(e ->
        {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing())
            {
                requestFocusInWindow();
            }
        });
    }

    /**
     * Fills the background and draws the contents.
     */
    protected void paintComponent(Graphics g)
    {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        for (SimpleContent content : contents)
        {
            content.render(g);
        }
    }
}
