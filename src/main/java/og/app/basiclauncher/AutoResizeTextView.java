/*
 * Fits one line of text to the view's width by trying sizes from the largest down in one-pixel
 * steps, measured on a copy of the paint, and applying the first size that fits. Text changes and
 * size changes both trigger the fit with the current width.
 */
package og.app.basiclauncher;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose text size shrinks until the whole text fits its width, and grows back
 * up to the size the layout gives when the text gets shorter.
 */
public class AutoResizeTextView extends TextView {

    float enBuyukBoyut;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        enBuyukBoyut = getTextSize();
    }

    void BoyutuAyarla(int genislik) {
        try {
            // Before layout the width is 0, so text set early is skipped here and fitted later by
            // onSizeChanged.
            int alan = genislik - getPaddingLeft() - getPaddingRight();
            if (alan <= 0) {
                return;
            }
            float boyut = enBuyukBoyut;
            TextPaint paint = new TextPaint(getPaint());
            paint.setTextSize(boyut);
            // Example: largest size 60px, 300px of room, text 360px wide at 60px: the size drops
            // by 1 until the text measures 300px or less. Empty text measures 0 and keeps 60px.
            while (boyut > 1 && paint.measureText(getText().toString()) > alan) {
                boyut--;
                paint.setTextSize(boyut);
            }
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, boyut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        BoyutuAyarla(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        BoyutuAyarla(w);
    }
}
