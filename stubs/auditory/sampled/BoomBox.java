// Stand-in for the multimedia library's auditory.sampled package: only what the game calls.
package auditory.sampled;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;

/**
 * Plays a BufferedSound.
 */
public class BoomBox
{
    private final BufferedSound sound;

    /**
     * Makes a player of the given sound.
     */
    public BoomBox(BufferedSound sound)
    {
        this.sound = sound;
    }

    /**
     * Starts playing the sound once and returns at once; throws when there is no audio line.
     */
    public void start() throws LineUnavailableException
    {
        Clip clip;
        try
        {
            clip = AudioSystem.getClip();
        }
        catch (IllegalArgumentException e)
        {
            throw new LineUnavailableException(e.getMessage());
        }
        byte[] bytes = sound.getBytes();
        clip.open(sound.getFormat(), bytes, 0, bytes.length);
        clip.addLineListener(e ->
        {
            if (e.getType() == LineEvent.Type.STOP)
            {
                clip.close();
            }
        });
        clip.start();
    }
}
