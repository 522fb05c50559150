package lib.taptarget.prompt.core;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;

/**
 * Shows TapTargetPrompt builders one after another (MaterialTapTargetSequence); addPrompt and show
 * come from the library.
 */
public class TapTargetSequence extends MaterialTapTargetSequence {

    public int getPromptCount() {
        return size();
    }
}
