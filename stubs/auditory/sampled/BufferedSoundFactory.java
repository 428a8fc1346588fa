// Stand-in for the multimedia library's auditory.sampled package: only what the game calls.
package auditory.sampled;

import io.ResourceFinder;

import java.io.BufferedInputStream;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Reads sounds found by a ResourceFinder into memory.
 */
public class BufferedSoundFactory
{
    private final ResourceFinder finder;

    /**
     * Makes a factory that reads sounds through the given finder.
     */
    public BufferedSoundFactory(ResourceFinder finder)
    {
        this.finder = finder;
    }

    /**
     * Reads the whole of the named sound file.
     */
    public BufferedSound createBufferedSound(String name)
        throws IOException, UnsupportedAudioFileException
    {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(
            new BufferedInputStream(finder.findInputStream(name))))
        {
            return new BufferedSound(in.getFormat(), in.readAllBytes());
        }
    }
}
