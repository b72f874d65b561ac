/*
 * Downloads the tips feed on a background AsyncTask and reports back through TipsHandler. fetch
 * makes a new Message and task on every call and records whether the call is a refresh. The task
 * reads the whole response as ISO-8859-1 text, then, on the main thread, loads it into TipsData
 * and sends what 21, or 23 for a refresh, with the text as obj. Any failure sends what 22 with a
 * null obj and leaves TipsData unchanged.
 */
package com.evlenix.tips;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class TipsFetcher {
    TipsHandler handler;
    Message resultMessage;
    AsyncTask<String, Void, String> fetchTask;
    MainActivity activity;
    TipsData tipsData;
    int refreshMode = 0;


    public TipsFetcher(MainActivity act, TipsHandler hand, TipsData tips) {
        activity = act;
        handler = hand;
        tipsData = tips;
    }
    public void fetch(String kind) {
        resultMessage = new Message();
        fetchTask = new FetchTask();
        refreshMode = 0;
        // Any kind other than "refresh" is a plain load. kind must be non-null, since equals is
        // called on it.
        if (kind.equals("refresh" )) {
            refreshMode = 1;
        }
        // The feed's address is a setting, so that a run can point it at this machine.
        String feedUrl = System.getProperty("tips.feed.url",
                "https://tips.example/site/feed123/kos_inf.txt?attredirects=0&d=1");
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo ();
        if (networkInfo != null && networkInfo.isConnected()) {
            fetchTask.execute(feedUrl);
        }
        else {
            fetchTask.execute(feedUrl);
        }
    }

    private class FetchTask extends AsyncTask<String,Void,String> {
        // This task's own Message, the one fetch made just before it.
        private final Message resultMessage = TipsFetcher.this.resultMessage;

        private InputStream openStream(String stringUrl) throws IOException {
            int response = -1;
            HttpURLConnection conn;
            URL url = new URL(stringUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are 4000 ms: one for connecting and one for each read.
            conn.setReadTimeout(4000 /* milliseconds */);
            conn.setConnectTimeout(4000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(true);
            // getResponseCode gives -1 when the reply is not valid HTTP, and a new connection is
            // then opened and tried, for up to 10 rounds. These retried connections do not follow
            // redirects themselves, so a 3xx reply reaches the check below.
            for (int retries = 0; retries < 10; retries ++ ) {
                response =  conn.getResponseCode();
                if ( response != -1) {
                    break;
                }
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(4000 /* milliseconds */);
                conn.setConnectTimeout(4000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setInstanceFollowRedirects(false);
                response =  conn.getResponseCode();

            }
            // Only 302, 301 and 303 count as redirects. The Location target is opened once,
            // carrying any cookie the first reply set along with extra request headers.
            boolean redirect = (response == HttpURLConnection.HTTP_MOVED_TEMP
                    || response == HttpURLConnection.HTTP_MOVED_PERM
                    || response == HttpURLConnection.HTTP_SEE_OTHER);
            if (redirect) {
                String newUrl = conn.getHeaderField("Location");
                String cookies = conn.getHeaderField("Set-Cookie");

                conn = (HttpURLConnection) new URL(newUrl).openConnection();
                conn.setRequestProperty("Cookie", cookies);
                conn.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                conn.addRequestProperty("User-Agent", "Mozilla");
                conn.addRequestProperty("Referer", "google.com");
            }
            // getInputStream sends the request and throws for an error status, which downloadText
            // turns into "fail".
            return conn.getInputStream();
        }
        private String downloadText(String url) throws IOException {
            InputStream inputStream  = null;
            String result = "";
            try {
                inputStream = openStream(url);
                // Each line gets "\n" back because readLine strips line ends. The 8 is the
                // reader's buffer size in chars.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                inputStream.close();
                result = sb.toString();
            } catch (Exception e) {
                if (inputStream != null) inputStream.close();
                // Reported as 22, and TipsData keeps what it holds.
                return "fail";
            }
            return result;
        }

         @Override
         protected String doInBackground(String... urls) {
             try {
                 return downloadText(urls[0]);
             } catch (IOException e) {
                 return "fail";
             }
         }
        @Override
        protected void onPostExecute(String result) {
            // A cancelled task reports as a failure even if text arrived.
            if (isCancelled() || result.equals( "fail" ) ) {
                resultMessage.what = 22;
                resultMessage.obj = null;
            }
            else {
                // Loaded here, on the main thread that reads TipsData.
                tipsData.load(result);
                resultMessage.obj = result;
                // What 23 marks a refresh and 21 a plain load; TipsHandler treats both the same
                // way.
                resultMessage.what = (refreshMode == 1) ? 23 : 21;
            }
            handler.sendMessage (resultMessage);
        }

    }

}
