/*
 * Process-wide store of decoded bitmaps from the app's assets: two arrow images and one flag per
 * key in R.array.KeyImage. init must run before any getter, because the getters read the static
 * instance without creating it. All static methods lock on the class, so loading and reading never
 * interleave.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ImageCache {
    // Переменные
    private static ImageCache instance;
    private Bitmap arrowDownBitmap;
    private Bitmap arrowUpBitmap;
    /**
     * Maps a KeyImage key to its decoded flag; it is a raw map, so getFlag casts the result.
     */
    private Map flagBitmaps;
    private StringResources strings;

    // Конструктор
    private ImageCache() {
        flagBitmaps = new HashMap();
        strings = StringResources.getInstance();
    }

    // Методы
    public static synchronized Bitmap getArrowDown() {
        return instance.arrowDownBitmap;
    }

    public static synchronized Bitmap getArrowUp() {
        return instance.arrowUpBitmap;
    }

    public static synchronized Bitmap getFlag(String key) {
        return (Bitmap) instance.flagBitmaps.get(key);
    }

    public static synchronized void init(Context c) {
        loadBitmaps(c);
    }

    /**
     * Each image is decoded only if still missing, so a repeated init retries only the assets
     * whose open failed and leaves loaded ones alone.
     */
    private static synchronized void loadBitmaps(Context c) {
        if (instance == null) {
            instance = new ImageCache();
        }

        // Загрузить изображения стрелок
        if (instance.arrowUpBitmap == null) {
            try (InputStream in = c.getAssets().open(instance.strings.getString(R.string.name_for_arrow_up))) {
                instance.arrowUpBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e(AppConstants.logTag, "IOException " + e.toString());
            }
        }

        if (instance.arrowDownBitmap == null) {
            try (InputStream in = c.getAssets().open(instance.strings.getString(R.string.name_for_arrow_down))) {
                instance.arrowDownBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e(AppConstants.logTag, "IOException " + e.toString());
            }
        }

        // Загрузить флаги стран
        String[] images = c.getResources().getStringArray(R.array.KeyImage);

        for (int i = 0; i < images.length; i++) {
            if (!instance.flagBitmaps.containsKey(images[i])) {
                // The asset name is name_for_flag_part1 + key + name_for_flag_part2. If
                // decodeStream returns null, the key is still stored, so that flag is not retried;
                // an IOException stores nothing.
                try (InputStream in = c.getAssets().open(instance.strings.getString(R.string.name_for_flag_part1) + images[i] + instance.strings.getString(R.string.name_for_flag_part2))) {
                    instance.flagBitmaps.put(images[i], BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    Log.e(AppConstants.logTag, "IOException " + e.toString());
                }
            }
        }
    }
}
