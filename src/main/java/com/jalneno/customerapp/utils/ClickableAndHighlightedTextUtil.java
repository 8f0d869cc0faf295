/*
 * Finds every occurrence of the phrase in the view's text and attaches a local ClickableSpan to
 * it. Each span draws bold, underlined text in an optional colour and passes taps to the given
 * listener. LinkMovementMethod is set so the spans receive touches.
 */
package com.jalneno.customerapp.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Marks every occurrence of a phrase in a TextView's current text as a bold, underlined link.
 */
public class ClickableAndHighlightedTextUtil {

    /**
     * The spans are added to a SpannableString built from tv.getText(), so spans already in the
     * text are kept. With no match, the text and the movement method are left unchanged.
     */
    public void setClickableHighLightedText(final TextView tv, String textToHighlight, final int highlightTextColor, final View.OnClickListener onClickListener) {
        String tvt = tv.getText().toString();
        int start = -1;

        // This first search only decides whether the loop runs at all, since the loop stops while
        // start is -1.
        start = tvt.indexOf(textToHighlight, 0);

        class HighlightedSpan extends ClickableSpan {

            @Override
            public void onClick(View widget) {
                if (onClickListener != null)
                    onClickListener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // A colour of 0 keeps the link colour applied by super.updateDrawState.
                if (highlightTextColor != 0)
                    ds.setColor(highlightTextColor);
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                ds.setUnderlineText(true);
            }

        }

        SpannableString mySpannableString =
                new SpannableString(tv.getText());

        // Searching resumes one character past the last match start, so overlapping matches each
        // get a span: "aa" in "aaa" matches at 0 and 1.
        for (int ii = 0; ii < tvt.length() && start != -1; ii = start + 1) {
            start = tvt.indexOf(textToHighlight, ii);

            if (start == -1)
                break;
            else {
                // Each match gets its own span, as the platform keeps a single range per span
                // object.
                mySpannableString.setSpan(
                        new HighlightedSpan(),
                        start,
                        start + textToHighlight.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // The text is set again after each match, and the last call carries every span.
                tv.setText(mySpannableString, TextView.BufferType.SPANNABLE);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

    }
}
