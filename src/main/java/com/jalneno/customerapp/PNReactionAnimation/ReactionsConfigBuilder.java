/*
 * Collects the look of the reaction picker in one ReactionsConfig; every with method changes it
 * and returns this for chaining. build hands back that same object, not a copy, so later calls on
 * the builder still change a config already passed to a ReactionViewGroup. Left alone, the config
 * has no reactions, 40 dp icons, a panel alpha of 230, white 12 sp text, no label background, and
 * zero margins and paddings.
 */
package com.jalneno.customerapp.PNReactionAnimation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Builds the look of a ReactionViewGroup. Sizes, margins and paddings are pixels; the text size is
 * in sp.
 */
public class ReactionsConfigBuilder {

    /**
     * Label shown above the reaction at the given index while the finger is on it.
     */
    public interface ReactionTextProvider {
        CharSequence getReactionText(int position);
    }

    /**
     * The values a ReactionViewGroup is drawn with.
     */
    public static class ReactionsConfig {
        /**
         * The empty default gives a picker with no icons.
         */
        Drawable[] reactions = new Drawable[0];
        /**
         * Null leaves every label empty.
         */
        ReactionTextProvider reactionTextProvider;
        int popupAlpha = 230;
        /**
         * The constructor sets this to 40 dp in pixels. onLayout may still shrink the icons to
         * fit.
         */
        int reactionSize;
        int horizontalMargin;
        int verticalMargin;
        int popupMargin;
        /**
         * TextView.setTextSize(float) reads this as sp.
         */
        float textSize = 12;
        int textHorizontalPadding;
        int textVerticalPadding;
        int textColor = Color.WHITE;
        /**
         * Null leaves the label with no background.
         */
        Drawable textBackground;
    }

    private final Context context;
    private final ReactionsConfig config = new ReactionsConfig();

    public ReactionsConfigBuilder(Context context) {
        this.context = context;
        // For example, a density of 3 gives 120 px, and a density of 2.625 gives 105.
        config.reactionSize = Math.round(40 * context.getResources().getDisplayMetrics().density);
    }

    public ReactionsConfigBuilder withReactions(int[] drawableIds) {
        // Replaces any earlier reactions. The array length decides how many icons the picker has.
        config.reactions = new Drawable[drawableIds.length];
        for (int i = 0; i < drawableIds.length; i++) {
            // The picker gives each drawable to one ImageView.
            config.reactions[i] = ContextCompat.getDrawable(context, drawableIds[i]);
        }
        return this;
    }

    public ReactionsConfigBuilder withReactionTexts(ReactionTextProvider reactionTextProvider) {
        config.reactionTextProvider = reactionTextProvider;
        return this;
    }

    /**
     * Alpha (0 to 255) of the white rounded panel behind the reactions; 0 hides it.
     */
    public ReactionsConfigBuilder withPopupAlpha(int popupAlpha) {
        config.popupAlpha = popupAlpha;
        return this;
    }

    public ReactionsConfigBuilder withReactionSize(int reactionSize) {
        config.reactionSize = reactionSize;
        return this;
    }

    /**
     * Space between two reactions and between the outer reactions and the panel's ends.
     */
    public ReactionsConfigBuilder withHorizontalMargin(int horizontalMargin) {
        config.horizontalMargin = horizontalMargin;
        return this;
    }

    /**
     * Space between the reactions and the panel's top and bottom; a negative value lets the
     * reactions stand out of the panel.
     */
    public ReactionsConfigBuilder withVerticalMargin(int verticalMargin) {
        config.verticalMargin = verticalMargin;
        return this;
    }

    /**
     * Space kept around the panel inside the view.
     */
    public ReactionsConfigBuilder withPopupMargin(int popupMargin) {
        config.popupMargin = popupMargin;
        return this;
    }

    public ReactionsConfigBuilder withTextSize(float textSize) {
        config.textSize = textSize;
        return this;
    }

    public ReactionsConfigBuilder withTextHorizontalPadding(int textHorizontalPadding) {
        config.textHorizontalPadding = textHorizontalPadding;
        return this;
    }

    public ReactionsConfigBuilder withTextVerticalPadding(int textVerticalPadding) {
        config.textVerticalPadding = textVerticalPadding;
        return this;
    }

    public ReactionsConfigBuilder withTextColor(int textColor) {
        config.textColor = textColor;
        return this;
    }

    public ReactionsConfigBuilder withTextBackground(Drawable textBackground) {
        config.textBackground = textBackground;
        return this;
    }

    public ReactionsConfig build() {
        return config;
    }
}
