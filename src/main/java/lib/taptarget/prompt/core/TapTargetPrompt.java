package lib.taptarget.prompt.core;

import android.app.Activity;
import android.view.View;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.CirclePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;

/**
 * Tap-target prompt with a descriptive builder, drawn by the MaterialTapTargetPrompt library.
 */
public final class TapTargetPrompt {

    private TapTargetPrompt() {
    }

    /**
     * Builder over MaterialTapTargetPrompt.Builder; a TapTargetSequence takes it as a prompt.
     */
    public static class Builder extends MaterialTapTargetPrompt.Builder {

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder addTarget(View target) {
            setTarget(target);
            return this;
        }

        public Builder description(int textRes) {
            setSecondaryText(textRes);
            return this;
        }

        /**
         * Colour of the circle around the target.
         */
        public Builder targetColor(int colour) {
            setFocalColour(colour);
            return this;
        }

        /**
         * Whether the pulsing ring is drawn around the target while the prompt waits.
         */
        public Builder drawTargetRing(boolean draw) {
            setIdleAnimationEnabled(draw);
            return this;
        }

        /**
         * True keeps the text inside the coloured circle; false lays it on a coloured rectangle.
         */
        public Builder textColoredInsideRing(boolean inside) {
            setPromptBackground(inside ? new CirclePromptBackground() : new RectanglePromptBackground());
            return this;
        }

        /**
         * The listener gets the prompt and its MaterialTapTargetPrompt state (STATE_FINISHED is 4,
         * STATE_DISMISSED is 6).
         */
        public Builder addTapListener(MaterialTapTargetPrompt.PromptStateChangeListener listener) {
            setPromptStateChangeListener(listener);
            return this;
        }
    }
}
