// Replacement for circleprogress' DonutProgress (not the library's code): a grey ring with a
// blue arc for progress/max and the percentage in its middle; android:progress gives its first progress.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int max = 100;
    private float progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        text.setColor(Color.GRAY);
        text.setTextAlign(Paint.Align.CENTER);
        // This stub takes its first progress from android:progress, whereas the library reads its
        // own donut_ attributes; colours, max, text and the other attributes in XML are ignored
        // here.
        progress = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "progress", 0);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        ring.setStrokeWidth(stroke);
        box.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        ring.setColor(Color.LTGRAY);
        canvas.drawOval(box, ring);
        ring.setColor(Color.rgb(0x19, 0x76, 0xd2));
        canvas.drawArc(box, -90, 360 * progress / max, false, ring);
        text.setTextSize(size / 4);
        canvas.drawText((int) (100 * progress / max) + "%", size / 2, (size - text.ascent() - text.descent()) / 2, text);
    }
}
