/*
 * Fetches url with a blocking HTTP GET and returns the body as one string. It checks the thread's
 * interrupt flag after the response and before each line, so a cancel stops reading early.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class RateDownloader {
    public static String downloadString(String url, Handler handler, Thread thread) {
        StringBuilder builder = new StringBuilder();
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        String text = null;

        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();

            // On interrupt text is still null, so a cancelled call returns null while any failed
            // one returns an empty string.
            if (thread.isInterrupted())
                return text;

            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream inputStream = httpEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;

                // Lines are joined without their line breaks, so "<a>\n<b>" comes back as
                // "<a><b>".
                while ((line = reader.readLine()) != null) {
                    if (thread.isInterrupted())
                        return text;

                    builder.append(line);
                }
            } else {
                // A non-200 status, like the exceptions below, only logs and falls through to
                // return the empty builder, giving "".
                Log.e(AppConstants.logTag, "Download fail. statusCode ==" + statusCode);
            }
        } catch (ClientProtocolException e) {
            Log.e(AppConstants.logTag, "ClientProtocolException " + e.toString());
        } catch (IOException e) {
            Log.e(AppConstants.logTag, "IOException " + e.toString());
        }

        text = builder.toString();
        return text;
    }
}
