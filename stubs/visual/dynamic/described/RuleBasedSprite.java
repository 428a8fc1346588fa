// Stand-in for the multimedia library's visual.dynamic.described package: only what the game calls.
package visual.dynamic.described;

import java.util.ArrayList;

import visual.statik.TransformableContent;

/**
 * A sprite whose rules in handleTick look at the sprites it is set against.
 */
public abstract class RuleBasedSprite extends AbstractSprite
{
    protected ArrayList<Sprite> antagonists = new ArrayList<Sprite>();

    private final TransformableContent content;

    /**
     * Makes a sprite that shows the given content.
     */
    public RuleBasedSprite(TransformableContent content)
    {
        this.content = content;
    }

    /**
     * Returns the content given to the constructor.
     */
    protected TransformableContent getContent()
    {
        return content;
    }

    /**
     * Sets this sprite against another.
     */
    public void addAntagonist(Sprite antagonist)
    {
        antagonists.add(antagonist);
    }

    /**
     * No longer sets this sprite against the other.
     */
    public void removeAntagonist(Sprite antagonist)
    {
        antagonists.remove(antagonist);
    }
}
