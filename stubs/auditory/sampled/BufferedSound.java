// Stand-in for the multimedia library's auditory.sampled package: only what the game calls.
package auditory.sampled;

import javax.sound.sampled.AudioFormat;

/**
 * A sound held whole in memory.
 */
public class BufferedSound
{
    private final AudioFormat format;
    private final byte[] bytes;

    /**
     * Makes a sound of the given format from its bytes.
     */
    BufferedSound(AudioFormat format, byte[] bytes)
    {
        this.format = format;
        this.bytes = bytes;
    }

    /**
     * Returns the format of the sound.
     */
    AudioFormat getFormat()
    {
        return format;
    }

    /**
     * Returns the bytes of the sound.
     */
    byte[] getBytes()
    {
        return bytes;
    }

    /**
     * Returns how long the sound plays, in milliseconds.
     */
    public int getMillisecondLength()
    {
        int frames = bytes.length / format.getFrameSize();
        return (int) (frames * 1000L / format.getFrameRate());
    }
}
