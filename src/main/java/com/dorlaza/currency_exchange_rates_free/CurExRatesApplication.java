/*
 * Process-wide setup: onCreate stores the application context for the static getter and
 * initializes the string, image, name-map, key, title, date and font helpers with it.
 * onConfigurationChanged pushes the new locale into DateFormatter and StringResources.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class CurExRatesApplication extends Application {

    private StringResources appSettings;
    /**
     * Null until onCreate assigns it.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DateFormatter.updateLocale(newConfig.locale);
        StringResources.getInstance().setLocale(newConfig.locale);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so the static getter returns a context before any helper below is
        // initialized.
        appContext = getApplicationContext();
        appSettings = StringResources.getInstance();
        appSettings.setContext(appContext);
        ImageCache.init(appContext);
        CountryNameMap.init(appContext);
        CbrNameMap.init(appContext);
        ApiKeyRegistry.init(appContext);
        SourceTitles.init();
        DateFormatter.setContext(appContext);
        FontManager.getInstance().load(appContext, R.xml.fonts);
    }
}
