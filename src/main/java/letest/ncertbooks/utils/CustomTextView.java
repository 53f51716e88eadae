/*
 * Draws each frame twice, first as a black stroke and then filled with the view's own text colour
 * on top, which gives outlined text.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/*
Text view that draws its text with a black outline
*/


public class CustomTextView extends AppCompatTextView{

    private static final float mStrokeWidth = 6f;
    private final int mOutlineColor;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mOutlineColor = ContextCompat.getColor(context, android.R.color.black);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour must be captured before the outline pass, because setTextColor replaces it.
        // It is restored before the fill pass.
        int textColor = getTextColors().getDefaultColor();

        // set the outline
        setTextColor(mOutlineColor);
        // The stroke is centred on the glyph edge, so about half of the 6 px width shows outside
        // the letters.
        getPaint().setStrokeWidth(mStrokeWidth);
        getPaint().setStyle(Paint.Style.STROKE);
        super.onDraw(canvas);

        // set the inside
        setTextColor(textColor);
        getPaint().setStrokeWidth(0);
        getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }
}
