/*
 * Runs one HTTP request on an AsyncTask worker thread and reports the reply through an
 * APICallback. setParameter must run before execute, because doInBackground reads the url, par and
 * method it stores. doInBackground opens the connection, writes a body for POST, reads the reply
 * and picks the callback overload. The callback runs on the worker thread, and the task's own
 * result is always null.
 */
package com.allefen.scratch.API;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APIHttpConnect extends AsyncTask<String, String, String> {
    APICallback callback = null;
    /**
     * Joined parameter string; it is emptied for GET once moved into the URL.
     */
    String par = null;
    String url = null;
    String method = "POST";
    public APIHttpConnect(APICallback call)
    {
        callback = call;
    }
    protected void setParameter(String URL, HashMap<String,String> _par, String sMethod)
    {
        // Entries join in the HashMap's iteration order, so {a=1, b=2} may give a=1&b=2 or
        // b=2&a=1.
        Iterator<Map.Entry<String, String>> it = _par.entrySet().iterator();
        int count = 0;
        int maxSize = _par.size();
        par="";
        while (it.hasNext()) {
            Map.Entry<String, String> pair = it.next();
            par+=pair.getKey()  + "=" + pair.getValue();
            // The count check keeps & off after the last pair; an empty map leaves par empty.
            if(count != maxSize-1) {
                par+="&";
            }
            count++;
        }
        url = URL;
        method = sMethod;
        // GET sends the parameters as a query string instead of a body
        if(method.equals("GET"))
        {
            // With an empty map the URL ends in a bare ?.
            url+="?"+par;
            par="";
        }
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
    @Override
    protected String doInBackground(String... strings) {
        Log.v("ACCOUNTKIT", url+par);

        HttpURLConnection urlConnection = null;
        try {

            OutputStream out = null;

            URL url_obj = new URL(url);
            urlConnection = (HttpURLConnection) url_obj.openConnection();
            urlConnection.setRequestMethod(method);
            // Only POST writes a body; with GET the parameters already sit in the URL.
            if(method.equals("POST")) {
                urlConnection.setDoOutput(true);
                out = new BufferedOutputStream(urlConnection.getOutputStream());

                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(out, "UTF-8"));
                writer.write(par);
                writer.flush();
                writer.close();
            }
            // getInputStream throws on a status of 400 or above. Control then jumps to the outer
            // catch, which hands the error to the callback as text.
            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            StringBuilder result = new StringBuilder();
            String line;
            // readLine drops line breaks, so a reply spread over several lines is joined into one
            // before parsing.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            Log.v("ACCOUNTKIT", result.toString());
            // Hand over JSON if the response parses, the raw text otherwise
            try{
                JSONObject json = new JSONObject(result.toString());
                callback.onFeedback(json);
            }
            catch (JSONException e){
                callback.onFeedback(result.toString());
            }
            if(out!=null) {
                out.close();
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("APIACCOUNT", "ERROR:" + e.getMessage());
            // Any exception, including a URL left null by a skipped setParameter, reaches the
            // callback as text starting with ERROR:.
            callback.onFeedback("ERROR:" + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // onPostExecute gets null; results travel only through the callback.
        return null;
    }
}
