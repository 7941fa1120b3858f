/*
 * Draws a round clock face from a ClockViewModel: a broken outer circle with dots for the hours,
 * an inner ring shaded by a sweep gradient, four hour labels, four temperatures between them and
 * weather icons around the outside. onSizeChanged works out every radius and builds the hand and
 * label paths, and onDraw only reads them. The gradient shader needs both the view size and a
 * model, so initScaleGradient is called from each setter and from onSizeChanged, and it acts only
 * once both are present. Views inflated with attributes draw hour and minute hands, while views
 * built in code print the city name along an inner circle instead.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.quarizo.weather.R;
import com.quarizo.weather.font.WeatherIconsFont;
import com.quarizo.weather.util.Pair;
import com.quarizo.weather.vm.ClockViewModel;
import com.quarizo.weather.vm.WeatherIconViewModel;

import java.util.Arrays;

public class HoursClockView extends View {

    private final float density;
    private final Paint paintCircle;
    private final Paint paintBulb;
    private final Paint paintScale;
    private final Paint paintArrow;
    private final Paint paintCenter;

    /**
     * The attribute constructor keeps this true and the context-only constructor clears it, which
     * makes onDraw choose between the two hands and the city name.
     */
    private boolean drawHands = true;

    private final Path bigArrowPath;
    private final Path smallArrowPath;
    private final TextPaint paintHours;
    private final TextPaint paintTemp;
    private final Rect bounds;

    private final Path namePath;
    private final Path namePathRaw;
    private final Matrix namePathMatrix;
    private final TextPaint paintName;
    private float nameHeight;

    private float centerX;
    private float centerY;
    private float clockRadius;
    private float iconRadius;
    private float scaleRadius;
    private float iconSize;

    private ClockViewModel clockViewModel;
    private Integer iconColor;

    public HoursClockView(Context context) {
        this(context, null);
        // The delegated constructor has already built every paint and path, so only the hand mode
        // is changed here.
        drawHands = false;
    }

    public HoursClockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This runs before any paint exists, but it is harmless: centerX is still 0, so
        // initScaleGradient returns without touching paintScale.
        if (this.isInEditMode()) {
            setClockViewModel(new ClockViewModel("Томск", 10, 10, 0,
                    new int[] {0xFFFF0000, 0xFFFFFFFF, 0xFF00FF00, 0xFF0000FF, 0xFF000000},
                    Arrays.asList("3", "6", "9", "12"),
                    Arrays.asList("+20°", "+21°", "+22°", "+23°"),
                    Arrays.asList(
                            Pair.make(1.2, WeatherIconViewModel.CLEAR),
                            Pair.make(4.5, WeatherIconViewModel.CLEAR),
                            Pair.make(7.5, WeatherIconViewModel.CLEAR),
                            Pair.make(10.8, WeatherIconViewModel.CLEAR)
                    ))
            );
        }

        bigArrowPath = new Path();
        smallArrowPath = new Path();
        bounds = new Rect();

        density = getResources().getDisplayMetrics().density;

        paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        paintCircle.setStrokeWidth(density);
        paintCircle.setColor(ViewUtils.resolveColor(context, R.attr.colorAppHours));
        paintCircle.setStyle(Paint.Style.STROKE);
        // Each later paint copies an earlier one, so they all share its anti-alias, dither and
        // colour settings and override only what differs.
        paintBulb = new Paint(paintCircle);
        paintBulb.setStyle(Paint.Style.FILL);
        paintScale = new Paint(paintCircle);
        paintScale.setStrokeWidth(4 * density);
        paintArrow = new Paint(paintBulb);
        paintCenter = new Paint(paintBulb);
        // The shadow lets the centre dot stand out over the hands, which are drawn before it with
        // the same colour.
        paintCenter.setShadowLayer(7 * density, 0, 2 * density, ViewUtils.resolveColor(context, R.attr.colorAppHoursShadow));

        paintHours = new TextPaint(paintCircle);
        paintHours.setStyle(Paint.Style.FILL);
        // The text paints are chained in the same way: the hour style is applied over the circle
        // paint, then the data and small styles over that.
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Hours, paintHours);
        paintTemp = new TextPaint(paintHours);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Data, paintTemp);

        namePath = new Path();
        namePathRaw = new Path();
        namePathMatrix = new Matrix();
        paintName = new TextPaint(paintHours);
        paintName.setTextAlign(Paint.Align.CENTER);
        ViewUtils.fillTextPaintStyles(context, R.style.Text_Small, paintName);
        Paint.FontMetrics fontMetrics = paintName.getFontMetrics();
        nameHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    public void setClockViewModel(ClockViewModel clockViewModel) {
        this.clockViewModel = clockViewModel;
        this.initScaleGradient();
        this.invalidate();
    }

    public void setIconColor(Integer iconColor) {
        this.iconColor = iconColor;
        this.initScaleGradient();
        this.invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Layout is based on min, half the shorter side. With 32 dp icons, an icon centred at
        // iconRadius reaches exactly to min, because clockRadius + iconSize + iconSize / 2 = min.
        this.centerX = w / 2.0f;
        this.centerY = h / 2.0f;
        float min = Math.min(centerX, centerY);
        this.iconSize = 32 * density;
        this.clockRadius = min - 1.5f * iconSize;
        this.iconRadius = clockRadius + iconSize;
        float minClockRadius = min * 2/3f;
        // When the view is small the ring is held at two thirds of min and the icons shrink to fit
        // the rest. For example, with min = 150 px and density 2: the default clockRadius would be
        // 150 - 96 = 54, so it is raised to 100, and iconSize becomes 2 * 50 / 3 ≈ 33.3 with
        // iconRadius ≈ 133.3.
        if (this.clockRadius < minClockRadius) {
            this.clockRadius = minClockRadius;
            // 4/6 icon, 1/6 space
            this.iconSize = 2 * (min - clockRadius) / 3f;
            this.iconRadius = clockRadius + iconSize;
        }
        this.scaleRadius = 7 * min / 18 + 2 * density;

        // The city name runs on a circle one text height inside the colour ring. Turning the
        // circle by 90° moves the start of the path from 3 o'clock to 6 o'clock.
        float radiusSublabel = scaleRadius - nameHeight;
        namePathRaw.reset();
        namePathRaw.addArc(centerX - radiusSublabel, centerY - radiusSublabel, centerX + radiusSublabel, centerY + radiusSublabel, 0, 360);
        namePath.reset();
        namePathMatrix.setRotate(90, centerX, centerY);
        namePath.addPath(namePathRaw, namePathMatrix);

        this.initScaleGradient();

        // Both hands are built at the origin pointing up, which is 12 o'clock. Each runs from a 4
        // dp base to a 2 dp rounded tip, and the tip is 105/180 of min for the long hand and
        // 64/180 of min for the short one. onDraw moves the paths to the centre and rotates them.
        bigArrowPath.reset();
        bigArrowPath.moveTo(-2 * density, 0);
        bigArrowPath.rLineTo(density, -min / 180 * 105);
        bigArrowPath.arcTo(-density, -min / 180 * 105 - density / 2, density, -min / 180 * 105 + density / 2, 180, 180, false);
        bigArrowPath.rLineTo(density, min / 180 * 105);
        bigArrowPath.close();

        smallArrowPath.reset();
        smallArrowPath.moveTo(-2 * density, 0);
        smallArrowPath.rLineTo(density, -min / 180 * 64);
        smallArrowPath.arcTo(-density, -min / 180 * 64 - density / 2, density, -min / 180 * 64 + density / 2, 180, 180, false);
        smallArrowPath.rLineTo(density, min / 180 * 64);
        smallArrowPath.close();
    }

    private void initScaleGradient() {
        if (centerX != 0 && clockViewModel != null) {
            // With null positions the colours are spread evenly round the circle, starting at 3
            // o'clock.
            paintScale.setShader(new SweepGradient(centerX, centerY, clockViewModel.getScaleColors(), null));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (clockViewModel == null) {
            return; // no data
        }

        //draw clock circle
        for (int i = 0; i < 4; i++) {
            // Four 66° arcs start at 12°, 102°, 192° and 282°, which leaves 24° gaps centred on
            // the four quarter angles where the hour labels sit.
            canvas.drawArc(centerX - clockRadius, centerY - clockRadius, centerX + clockRadius, centerY + clockRadius, 12 + 90 * i, 66, false, paintCircle);
        }
        // draw hour pointers
        for (int i = 0; i < 12; i++) {
            // Multiples of 3 are skipped, so only 8 dots are drawn; the other 4 positions hold the
            // labels.
            if (i % 3 == 0) continue;
            double angle = Math.PI / 6 * i;
            canvas.drawCircle(centerX + (clockRadius * (float) Math.cos(angle)), centerY + (clockRadius * (float) Math.sin(angle)), 2.5f * density, paintBulb);
        }

        // draw color ring
        canvas.save();
        // The ring turns by 90° for each unit of rotate distance, so the gradient moves with the
        // labels and temperatures, which are shifted by the same amount.
        canvas.rotate(90 * clockViewModel.getRotateDistance(), centerX, centerY);
        canvas.drawCircle(centerX, centerY, scaleRadius, paintScale);
        canvas.restore();

        if (drawHands) {
            canvas.save();
            canvas.translate(centerX, centerY);
            // The inner save lets the minute rotation be undone while the translation to the
            // centre stays in place for the hour hand.
            canvas.save();
            canvas.rotate(6 * clockViewModel.getMinutes());
            canvas.drawPath(bigArrowPath, paintArrow);
            canvas.restore();
            // The hour hand moves 30° per hour plus 0.5° per minute. At 10:30 the minute hand is
            // at 180° and the hour hand at 300 + 15 = 315°.
            canvas.rotate(30 * clockViewModel.getHours() + (clockViewModel.getMinutes() / 2f));
            canvas.drawPath(smallArrowPath, paintArrow);
            canvas.restore();
        }
        else {
            canvas.drawTextOnPath(clockViewModel.getCityName(), namePath, 0, 0, paintName);
        }

        // draw small center
        canvas.drawCircle(centerX, centerY, 5 * density, paintCenter);

        // hour texts
        for (int i = 0; i < 4; i++) {
            // The model must supply at least four hour texts and four temperatures, because each
            // is read by index 0 to 3.
            String text = clockViewModel.getHourTexts().get(i);
            paintHours.getTextBounds(text, 0, text.length(), bounds);
            double radialAngle = Math.PI / 2 * (clockViewModel.getRotateDistance() + i);
            // Angle 0 points to 3 o'clock and angles grow clockwise. Subtracting half the text
            // width and the vertical midpoint of the text bounds centres each label on its point.
            canvas.drawText(text, centerX + (clockRadius * (float) Math.cos(radialAngle)) - bounds.right / 2f, centerY + (clockRadius * (float) Math.sin(radialAngle)) - bounds.height() / 2f - bounds.top, paintHours);
        }

        // temp text
        float textR = (clockRadius + scaleRadius) / 2;
        for (int i = 0; i < 4; i++) {
            String text = clockViewModel.getTemperatures().get(i);
            paintTemp.getTextBounds(text, 0, text.length(), bounds);
            // The added π/4 places each temperature halfway between two hour labels, on a circle
            // midway between the clock ring and the colour ring.
            double radialAngle = Math.PI / 2 * (clockViewModel.getRotateDistance() + i) + Math.PI / 4;
            canvas.drawText(text, centerX + (textR * (float) Math.cos(radialAngle)) - bounds.right / 2f, centerY + (textR * (float) Math.sin(radialAngle)) - bounds.height() / 2f - bounds.top, paintTemp);
        }

        // icons
        for (Pair<Double, WeatherIconViewModel> icon : clockViewModel.getIcons()) {
            // The first value of each pair is in dial units of 30° each, measured from 3 o'clock
            // and shifted by the same rotation; for example, 1.2 lies at 36°.
            double iconAngle = Math.PI / 6 * icon.getFirst() + Math.PI / 2 * clockViewModel.getRotateDistance();
            canvas.save();
            // The canvas is moved to the top-left of the icon square, so the icon's centre lands
            // on the icon circle.
            canvas.translate(centerX + (iconRadius * (float) Math.cos(iconAngle)) - iconSize / 2, centerY + (iconRadius * (float) Math.sin(iconAngle)) - iconSize / 2);
            WeatherIconsFont.write(this.getContext(), icon.getSecond(), canvas, (int) iconSize, iconColor);
            canvas.restore();
        }
    }
}
