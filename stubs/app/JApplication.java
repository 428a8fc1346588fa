// Stand-in for the multimedia library's app package: only what the game calls.
package app;

import java.awt.Container;
import java.awt.Dimension;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * An application that builds its content in init() and shows it in a window of a fixed size.
 */
public abstract class JApplication implements Runnable
{
    private final int width;
    private final int height;
    private final JPanel contentPane;

    /**
     * Keeps the window size; the window itself is only made in run().
     */
    public JApplication(String[] args, int width, int height)
    {
        this.width = width;
        this.height = height;
        contentPane = new JPanel(null);
    }

    /**
     * Runs the application on the Swing event thread.
     */
    public static void invokeInEventDispatchThread(Runnable application)
    {
        SwingUtilities.invokeLater(application);
    }

    /**
     * Builds the application's content.
     */
    public abstract void init();

    /**
     * Returns the content pane, a JPanel with no layout manager.
     */
    public Container getContentPane()
    {
        return contentPane;
    }

    /**
     * Calls init() and shows a window of the given size that holds the content pane.
     */
    public void run()
    {
        init();
        contentPane.setPreferredSize(new Dimension(width, height));
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.setContentPane(contentPane);
        frame.pack();
        frame.setVisible(true);
    }
}
