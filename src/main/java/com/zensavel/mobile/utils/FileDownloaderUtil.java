/*
 * Sends a POST request carrying the tkno and phonenum values taken from a URL's query string and
 * saves the response body to a file. downloadFile2 parses the URL, sets request headers, writes
 * the request body, then streams the reply into the file through a 1 MiB buffer; buildFormBody
 * encodes the form fields, and logResponseHeaders logs the status and headers before the copy
 * starts. All of it runs on the calling thread and blocks until the transfer ends.
 */
package com.zensavel.mobile.utils;

import android.net.Uri;
import android.util.Log;

import com.zensavel.mobile.utils.apache.BasicNameValueParam;
import com.zensavel.mobile.utils.apache.NameValueParam;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloaderUtil {


    /**
     * Posts the tkno and phonenum query values from fileUrl back to fileUrl and writes the
     * response body to file. IO errors are printed and false is returned, so the caller can report
     * the failure; the file may then be partial or missing.
     */
    public static boolean downloadFile2(String fileUrl, File file, String key) {

        try {
            Log.v("FileDownloader", "downloadFile() fileUrl " + fileUrl);

            URL url = new URL(fileUrl);

            Uri uri = Uri.parse(fileUrl);
            // getQueryParameter returns the decoded value, or null when the parameter is absent.
            String tkno = uri.getQueryParameter("tkno");
            String phonenum = uri.getQueryParameter("phonenum");

            // Wrapped by Firebase Performance so this request appears in its network traces.
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("urlConnectionection", "Keep-Alive");
            urlConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
            urlConnection.setRequestProperty("prd", "ANDR");
            // The key header is sent only when a key is given.
            if (key != null)
                urlConnection.setRequestProperty("key", key);

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("charset", "utf-8");

            JSONObject data = new JSONObject();

            try {
                // org.json's put with a null value removes the name, so a null key, phonenum or
                // tkno is simply absent from this JSON.
                data.put("key", key);
                data.put("prd", "ANDR");
                data.put("version", "85");
                data.put("phonenum", phonenum);
                data.put("tkno", tkno);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The JSON text is written first; the form body below goes to the same output stream
            // after it.
            new DataOutputStream(urlConnection.getOutputStream()).writeBytes(data.toString());

            // Form parameters for the request body
            List<NameValueParam> params = new ArrayList<>();
            // Unlike the JSON, the form always carries all five fields, with empty strings
            // standing for nulls.
            params.add(new BasicNameValueParam("key", key != null ? key : ""));
            params.add(new BasicNameValueParam("tkno", tkno != null ? tkno : ""));
            params.add(new BasicNameValueParam("phonenum", phonenum != null ? phonenum : ""));
            params.add(new BasicNameValueParam("prd", "ANDR"));
            params.add(new BasicNameValueParam("version", "85"));

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, StandardCharsets.UTF_8));
            String formBody = buildFormBody(params);
            writer.write(formBody);
            writer.flush();
            os.close();
            // For an error status getInputStream next throws an IOException (FileNotFoundException
            // for 404 and 410), so the method returns false before the file is opened or created.
            urlConnection.connect();

            // Get the InputStream from the connection
            InputStream inputStream = urlConnection.getInputStream();

            // Create a FileOutputStream to write to the file
            FileOutputStream outputStream = new FileOutputStream(file);

            urlConnection.getContentLength();

            logResponseHeaders(urlConnection);

            // Create a buffer to read from the input stream
            byte[] buffer = new byte[1024 * 1024];
            // read returns -1 at the end of the stream; a reply with an empty body leaves an empty
            // file and still returns true.
            int bytesRead;

            // Write data to the file
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // Close streams
            outputStream.close();
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Joins URL-encoded name=value pairs with &; URLEncoder turns a space into + and & into %26,
     * and the five fields end as ...&prd=ANDR&version=85.
     */
    private static String buildFormBody(List<NameValueParam> params) throws UnsupportedEncodingException {
        StringBuilder formBodyBuilder = new StringBuilder();
        boolean isFirst = true;

        for (NameValueParam param : params) {
            if (isFirst) {
                isFirst = false;
            } else {
                formBodyBuilder.append("&");
            }

            formBodyBuilder.append(URLEncoder.encode(param.getName(), "UTF-8"));
            formBodyBuilder.append("=");
            formBodyBuilder.append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }

        return formBodyBuilder.toString();
    }

    private static void logResponseHeaders(HttpURLConnection urlConnection) throws IOException {
        // getResponseCode reads the status line if it has not been read yet.
        Log.d("logConnection", "status: " + urlConnection.getResponseCode());

        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        // The status line comes under a null key, so one entry logs as null=[...].
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            Log.d("logConnection", entry.getKey() + "=" + entry.getValue());
        }
    }
}
