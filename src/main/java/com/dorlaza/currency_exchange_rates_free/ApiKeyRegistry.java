/*
 * Keeps one process-wide map from currency char codes to API keys. init fills the map from two
 * parallel string-array resources, and getApiKey reads it afterwards, returning null for any code
 * that was never loaded.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ApiKeyRegistry {
    private Map apiKeys = new HashMap();

    private static ApiKeyRegistry instance;

    private ApiKeyRegistry(){}

    public synchronized static String getApiKey(String key){
        return (String) instance.apiKeys.get(key);
    }

    public synchronized static void init(Context context){
        ApiKeyRegistry.loadKeys(context);
    }

    private synchronized static void loadKeys(Context context){
        // Calling init again reuses the same instance and overwrites any entries whose char codes
        // repeat.
        if (instance == null) {
            instance = new ApiKeyRegistry();
        }
        String[] keys = context.getResources().getStringArray(R.array.BocApiKey);
        String[] charCodes = context.getResources().getStringArray(R.array.BocCharCodeSortOrder);

        // The two arrays pair by index, so the char-code array must have at least as many entries
        // as the key array.
        for(int i = 0; i < keys.length; i++){
            instance.apiKeys.put(charCodes[i], keys[i]);
        }
    }
}
