/*
 * Custom view that plots one currency's stored rate history as a line chart with a dashed grid,
 * rotated date labels and value labels. The constructor picks the source from the saved
 * prefsSource mode, loads every matching row into the dates and values arrays, and closes the
 * cursor, so onDraw works only from those arrays. onDraw draws a border and a plot frame with a
 * LABEL_SPACE strip on the left and bottom. It then scales the values between padded bounds and
 * places points at even x steps.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.dorlaza.db_currency_free.DatabaseContentProvider;

public final class RateChartView extends View {
    // Отступы графика
    private static final float MARGIN = 6.0F;
    private static final float PADDING = 6.0F;
    private static final float LABEL_SPACE = 100.0F;

    // Переменные
    Context context;
    Paint paint;
    Path borderPath;
    Path plotAreaPath;
    Path horizontalGridPath;
    Path verticalGridPath;
    Path ratePath;
    DashPathEffect dashEffect;
    String[] dates;
    double[] values;
    private Cursor cursor;
    private int mode;
    String numericCode;
    String charCode;

    // Конструктор
    public RateChartView(Context c, String numericCode, String charCode) {
        super(c);
        StringResources.getInstance();
        SharedPreferences prefs = c.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
        mode = prefs.getInt(AppConstants.prefsSource, 0); // По умолчанию - ЦБРФ

        context = c;
        paint = new Paint();
        borderPath = new Path();
        plotAreaPath = new Path();
        horizontalGridPath = new Path();
        verticalGridPath = new Path();
        ratePath = new Path();
        dashEffect = new DashPathEffect(new float[] { 1, 7 }, 1);

        this.numericCode = numericCode;
        this.charCode = charCode;

        // Mode 0 reads the Cbr history, 2 the Ecb history, and any other value the Boc history.
        if (mode == 0)
            loadCbrData();
        else if (mode == 2)
            loadEcbData();
        else
            loadBocData();

        // The arrays already hold all rows and onDraw never reads the cursor, so it is closed
        // right after loading.
        cursor.close();
    }

    // Методы для получения курсоров
    private Cursor getCursorBocDyn() {
        String[] projection = {
                "DATE_CUR",
                "VALUE",
                "DIFF_VALUE",
                "DIFF_VALUE"
        };
        // Boc and Ecb rows are matched by CHAR_CODE and Cbr rows by NUM_CODE; no sort order is
        // passed, so points follow whatever order the provider returns.
        String selection = "CHAR_CODE = ?";
        String[] selectionArgs = { charCode };
        ContentResolver cr = context.getContentResolver();
        return cr.query(DatabaseContentProvider.CONTENT_ELEMENT_URI_BOC_ROW_DYN, projection, selection, selectionArgs, null);
    }

    private Cursor getCursorCbrfDyn() {
        String[] projection = {
                "DATE_CUR",
                "VALUE",
                "DIFF_VALUE",
                "DIFF_VALUE",
                "_id"
        };
        String selection = "NUM_CODE = ?";
        String[] selectionArgs = { numericCode };
        ContentResolver cr = context.getContentResolver();
        return cr.query(DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW_DYN, projection, selection, selectionArgs, null);
    }

    private Cursor getCursorEcbDyn() {
        String[] projection = {
                "DATE_CUR",
                "VALUE",
                "DIFF_VALUE",
                "DIFF_VALUE"
        };
        String selection = "CHAR_CODE = ?";
        String[] selectionArgs = { charCode };
        ContentResolver cr = context.getContentResolver();
        return cr.query(DatabaseContentProvider.CONTENT_ELEMENT_URI_ECB_ROW_DYN, projection, selection, selectionArgs, null);
    }

    // Методы загрузки данных: ЦБРФ, БОК, ЕЦБ
    void loadCbrData() {
        cursor = getCursorCbrfDyn();

        // Both arrays are sized to the row count, and j keeps them aligned: index j holds one date
        // and its rate.
        dates = new String[cursor.getCount()];
        values = new double[cursor.getCount()];
        int j = 0;

        while (cursor.moveToNext()) {
            dates[j] = DateTimeHelper.formatDate(cursor.getLong(cursor.getColumnIndex("DATE_CUR")), "dd-MMM-yyyy");
            // Cbr values can carry a decimal comma, which parseDouble rejects, so "76,85" becomes
            // "76.85" first.
            String value = cursor.getString(cursor.getColumnIndex("VALUE")).replace(",", ".");
            values[j] = Double.parseDouble(value);
            j++;
        }
    }

    void loadBocData() {
        cursor = getCursorBocDyn();

        dates = new String[cursor.getCount()];
        values = new double[cursor.getCount()];
        int j = 0;

        while (cursor.moveToNext()) {
            dates[j] = DateTimeHelper.formatDate(cursor.getLong(cursor.getColumnIndex("DATE_CUR")), "yyyy-MMM-dd");
            values[j] = Double.parseDouble(cursor.getString(cursor.getColumnIndex("VALUE")));
            j++;
        }
    }

    void loadEcbData() {
        cursor = getCursorEcbDyn();

        dates = new String[cursor.getCount()];
        values = new double[cursor.getCount()];
        int j = 0;

        while (cursor.moveToNext()) {
            dates[j] = DateTimeHelper.formatDate(cursor.getLong(cursor.getColumnIndex("DATE_CUR")), "yyyy-MMM-dd");
            values[j] = Double.parseDouble(cursor.getString(cursor.getColumnIndex("VALUE")));
            j++;
        }
    }

    // Метод рисования графика
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = this.getHeight();
        int w = this.getWidth();

        // Фон
        paint.setColor(Color.BLACK);
        canvas.drawPaint(paint);

        // Рамка графика
        paint.setColor(Color.parseColor("#31bcef"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        borderPath.reset();
        borderPath.moveTo(MARGIN, MARGIN);
        borderPath.lineTo(MARGIN, (h - MARGIN));
        borderPath.lineTo((w - MARGIN), (h - MARGIN));
        borderPath.lineTo((w - MARGIN), MARGIN);
        borderPath.lineTo(MARGIN, MARGIN);
        canvas.drawPath(borderPath, paint);

        // Белая клетка графика
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);

        plotAreaPath.reset();
        // The frame's left edge is at MARGIN+PADDING+LABEL_SPACE = 112 and its bottom at h-112,
        // leaving room for the value and date labels.
        plotAreaPath.moveTo((MARGIN + PADDING + LABEL_SPACE), (MARGIN + PADDING));
        plotAreaPath.lineTo((MARGIN + PADDING + LABEL_SPACE), (h - (MARGIN + PADDING + LABEL_SPACE)));
        plotAreaPath.lineTo((w - MARGIN - PADDING), (h - MARGIN - PADDING - LABEL_SPACE));
        plotAreaPath.lineTo((w - MARGIN - PADDING), (MARGIN + PADDING));
        plotAreaPath.lineTo((MARGIN + PADDING + LABEL_SPACE), (MARGIN + PADDING));
        canvas.drawPath(plotAreaPath, paint);

        // Вычисление максимальной и минимальной точек графика
        double maxValue = Double.MIN_VALUE;
        double minValue = Double.MAX_VALUE;

        for (int i = 0; i < values.length; i++) {
            if (values[i] > maxValue)
                maxValue = values[i];
            if (values[i] < minValue)
                minValue = values[i];
        }

        // The bounds are widened by 1/80 of each extreme: maxValue 80 and minValue 40 give max 81
        // and min 39.5.
        double max = maxValue + maxValue / 80;
        double min = minValue - minValue / 80;
        // scale is pixels per rate unit over the frame height h-112; with h=512 and the bounds
        // above it is 400/41.5 ≈ 9.64.
        float scale = (h - (MARGIN + PADDING + LABEL_SPACE)) / (float) (max - min);
        // pictureScaleValue is the x step between points: the usable width w-124 split into
        // values.length+2 slots, so w=624 with 8 values gives 50 px.
        float pictureScaleValue = (w - 2 * PADDING - 2 * MARGIN - LABEL_SPACE) / (values.length + 2);
        // pictureScaleRate splits the frame height into ten bands, 40 px for h=512.
        float pictureScaleRate = (h - (MARGIN + PADDING + LABEL_SPACE)) / 10;

        // Горизонтальная сетка
        paint.setPathEffect(dashEffect);

        float h_line_start_x = MARGIN + PADDING + LABEL_SPACE;
        float h_line_start_y;
        float h_line_end_x = w - MARGIN - PADDING;
        float h_line_end_y;

        horizontalGridPath.reset();
        // Nine dashed lines at y = 40, 80 … 360 for h=512, measured from the top of the view.
        for (int k = 0; k < 9; k++) {
            h_line_start_y = (k + 1) * pictureScaleRate;
            h_line_end_y = (k + 1) * pictureScaleRate;
            horizontalGridPath.moveTo(h_line_start_x, h_line_start_y);
            horizontalGridPath.lineTo(h_line_end_x, h_line_end_y);
        }

        canvas.drawPath(horizontalGridPath, paint);

        // Вертикальная сетка
        int countDots = dates.length;
        float dotSize = (w - (2 + MARGIN + PADDING + LABEL_SPACE)) / countDots;

        float v_line_start_x;
        float v_line_end_x;
        float v_line_start_y = MARGIN + PADDING;
        float v_line_end_y = h - MARGIN - PADDING - LABEL_SPACE;

        // With no rows, only the border, the frame and the horizontal grid are drawn.
        if (countDots > 0) {
            verticalGridPath.reset();
            // Under ten points every point gets a grid line; otherwise every (countDots/10)-th
            // does, so 25 points step by 2 and draw lines at indices 0, 2 … 24.
            if (countDots < 10) {
                for (int i = 0; i < countDots; i++) {
                    v_line_start_x = (i + 1) * pictureScaleValue + MARGIN + PADDING + LABEL_SPACE;
                    v_line_end_x = (i + 1) * pictureScaleValue + MARGIN + PADDING + LABEL_SPACE;
                    verticalGridPath.moveTo(v_line_start_x, v_line_start_y);
                    verticalGridPath.lineTo(v_line_end_x, v_line_end_y);
                }
            } else {
                for (int i = 0; i < countDots; i += countDots / 10) {
                    v_line_start_x = (i + 1) * pictureScaleValue + MARGIN + PADDING + LABEL_SPACE;
                    v_line_end_x = (i + 1) * pictureScaleValue + MARGIN + PADDING + LABEL_SPACE;
                    verticalGridPath.moveTo(v_line_start_x, v_line_start_y);
                    verticalGridPath.lineTo(v_line_end_x, v_line_end_y);
                }
            }

            canvas.drawPath(verticalGridPath, paint);

            // Значения графика
            float plotted_x;
            float plotted_y;

            ratePath.reset();
            for (int i = 0; i < values.length; i++) {
                // Flips y so larger rates sit higher: with the numbers above, min maps to y=400,
                // the frame's bottom, and max maps to y=0.
                plotted_y = h - (float) ((values[i] - min) * scale) - MARGIN - LABEL_SPACE - PADDING;
                // Point i sits on the grid line of the same index at (i+1)*pictureScaleValue +
                // 112, so with a 50 px step the first point is at x=162.
                plotted_x = (i + 1) * pictureScaleValue + MARGIN + LABEL_SPACE + PADDING;

                // The first point starts the path; each later one adds a segment from the previous
                // point.
                if (i == 0)
                    ratePath.moveTo(plotted_x, plotted_y);
                else
                    ratePath.lineTo(plotted_x, plotted_y);
            }

            paint.setPathEffect(null);
            paint.setColor(Color.RED);
            paint.setStrokeWidth(2);
            canvas.drawPath(ratePath, paint);

            // Сделать подписи под датами
            paint.setTextSize(12);
            // After rotating −90° about the origin, drawing at (x', y') lands at screen (y', −x').
            // x' = −h+15 starts each date 15 px above the bottom, running upward, and y' is the
            // column's x plus 3.
            canvas.rotate(-90, 0, 0);

            int stepXLabels = countDots / 10;

            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(Color.WHITE);

            if (countDots < 10) {
                for (int j = 0; j < countDots; j++) {
                    canvas.drawText(dates[j], -h + 15, (j + 1) * pictureScaleValue + MARGIN + PADDING + LABEL_SPACE + 3, paint);
                }
            } else {
                // Labels use the same step as the vertical grid, so each labelled date sits beside
                // its grid line.
                for (int i = 0; i < countDots; i += stepXLabels) {
                    canvas.drawText(dates[i], -h + 15, (i + 1) * pictureScaleValue + MARGIN + PADDING + LABEL_SPACE + 3, paint);
                }
            }

            canvas.rotate(90, 0, 0);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setStrokeWidth(0);

            // stepY is the rate change per band, so label j reads max − j·stepY at y =
            // j·pictureScaleRate: j=0 shows max at the top and j=10 shows min at the frame bottom.
            double stepY = (max - min) / 10;
            float y2;

            for (int j = 10; j >= 0; j--) {
                y2 = j * pictureScaleRate;

                // The top label is moved down 20 px, since a baseline at y=3 would leave its text
                // above the view.
                if (j == 0)
                    y2 = y2 + 20;

                // Mode 0 rounds labels to two decimals and other modes to four, so 76.8512 shows
                // as 76.85 or 76.8512.
                if (mode == 0)
                    canvas.drawText(String.valueOf((double) Math.round((max - j * stepY) * 100) / 100), 15 + MARGIN, y2 + 3, paint);
                else
                    canvas.drawText(String.valueOf((double) Math.round((max - j * stepY) * 10000) / 10000), 15 + MARGIN, y2 + 3, paint);
            }
        }
    }
}
