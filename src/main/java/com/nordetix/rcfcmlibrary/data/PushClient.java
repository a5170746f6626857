/*
 * Registers this device's Firebase Cloud Messaging token with a remote service and reports when a
 * push is received or clicked. initialize fetches the current token. If RegistrationState says the
 * server lacks it, uploadUserInfo starts a RegisterTokenTask. postUserInfo builds a JSON device
 * profile and sends it through doPost using Apache HttpClient. The two report methods build a
 * similar payload from DeviceInfo and POST it with HttpURLConnection. All network methods here
 * block; startReportPushReceived and uploadUserInfo hand the work to AsyncTask subclasses.
 */
package com.nordetix.rcfcmlibrary.data;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushClient {
    /**
     * Each start method overwrites these with its newest task; earlier tasks keep running but are
     * no longer referenced here.
     */
    static AsyncTask<Void, Void, Void> registerTask;
    static AsyncTask<Void, Void, Void> reportTask;
    private static String userInfoUrl = "http://userinfo.example/api/userinfo/addUserInfo.json";
    private static String pushReceivedUrl = "http://push.example/AndroidPushWeb/push/receivePushStatus.do";
    private static String pushClickedUrl = "http://push.example/AndroidPushWeb/push/clickPushStatus.do";

    /**
     * Set by initialize. dispatchToken forwards only non-empty tokens and does nothing while this
     * is null.
     */
    public static TokenListener tokenListener = null;

    public static void dispatchToken(String token) {
        if (tokenListener != null && !TextUtils.isEmpty(token))
            tokenListener.onTokenReceived(token);
    }

    public static void initialize(Context context, TokenListener listener) {
        // RegistrationState must be initialized before isRegisteredOnServer reads it below.
        RegistrationState.init(context);
        tokenListener = listener;
        // getToken can be null or empty before Firebase has issued a token; then nothing is
        // uploaded here and RcFirebaseInstanceIDService uploads the token once it is refreshed.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.e("register", "Refreshed token: " + token);
        if (!TextUtils.isEmpty(token)) {
            if (RegistrationState.isRegisteredOnServer(context)) {
                Log.e("register", "isRegisteredOnServer:" + "true");
            } else {
                uploadUserInfo(context, token);
                Log.e("register", "isRegisteredOnServer:" + "false");
            }
        }
    }

    public static void uploadUserInfo(Context context, String token) {
        registerTask = new RegisterTokenTask(context, token);
        // execute with null params runs the task on AsyncTask's default serial executor.
        registerTask.execute(null, null, null);
    }


    /**
     * 向服务器上报notificaition被收到
     */
    public static void startReportPushReceived(Context context, String pushid, int pushType, String packageName, int notificationId) {
        reportTask = new ReportPushReceivedTask(context, pushid, pushType, packageName, notificationId);
        reportTask.execute(null, null, null);
    }

    /**
     * 向服务器上报推送状态
     *
     * @param pushType 1002 时上报传入的 packageName
     */
    static void reportPushReceived(Context context, String pushid,
                                   int pushType, String packageName, int notificationId) {
        Log.e("GCM_SERVER", "push received " + packageName);
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-numeric pushid throws NumberFormatException out of this method, because only
            // JSONException is caught here.
            jsonObject.put("pushId", Integer.parseInt(pushid));
            jsonObject.put("appId", DeviceInfo.getAppId(context));
            jsonObject.put("country", DeviceInfo.getCountry());
            jsonObject.put("deviceId", DeviceInfo.getDeviceId(context));
            jsonObject.put("clientMac", DeviceInfo.getMacAddress(context));
            jsonObject.put("language", DeviceInfo.getLanguage(context));
            jsonObject.put("timeZoneId", DeviceInfo.getTimeZone(context));
            // For example, pushType 1001 with "a.b" still sends DeviceInfo.getPackageName, and so
            // does pushType 1002 with an empty name.
            if (!TextUtils.isEmpty(packageName) && pushType == 1002) {
                jsonObject.put("packageName", packageName);
            } else {
                jsonObject.put("packageName", DeviceInfo.getPackageName(context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("GCM_SERVER", jsonObject.toString());
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream fo = null;
        try {
            URL url = new URL(pushReceivedUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 5000 ms; a timeout surfaces as an IOException
            // below.
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");

            connection.addRequestProperty("Content-Type", "application/json;charset=UTF-8");

            byte[] entity = jsonObject.toString().getBytes("UTF-8");
            fo = connection.getOutputStream();
            fo.write(entity);
            is = connection.getInputStream();
            InputStreamReader isReader = new InputStreamReader(is, "UTF-8");
            StringBuilder jsonBuilder = new StringBuilder();
            char[] buffer = new char[1024];
            int readedNum = 0;
            while ((readedNum = isReader.read(buffer, 0, 1024)) != -1) {
                jsonBuilder.append(new String(buffer, 0, readedNum));
            }
            isReader.close();

        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure there, including a stream that was never
            // opened, still lets the disconnect run.
            try {
                fo.close();
            } catch (Exception e) {

            }
            try {
                is.close();
            } catch (Exception e) {

            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    /**
     * Keys here differ from the report payloads (deviceid, timeZone, countryid against deviceId,
     * timeZoneId, country), and each set has to match what its endpoint reads. A null return means
     * no 200 reply.
     */
    static String postUserInfo(Context context, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pushtoken", token);
            jsonObject.put("appId", DeviceInfo.getAppId(context));
            jsonObject.put("packageName", DeviceInfo.getPackageName(context));
            jsonObject.put("deviceid", DeviceInfo.getDeviceId(context));
            jsonObject.put("mac", DeviceInfo.getMacAddress(context));
            jsonObject.put("language", DeviceInfo.getLanguage(context));
            jsonObject.put("timeZone", DeviceInfo.getTimeZone(context));
            jsonObject.put("countryid", DeviceInfo.getCountry());
            jsonObject.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return doPost(userInfoUrl, jsonObject.toString());
    }

    public static String doPost(String url, String json) {
        String result = null;
        HttpPost post = new HttpPost(url);

        HttpClient httpClient = new DefaultHttpClient();
        // Both timeouts are 10000 ms, twice the 5000 ms used by the report methods.
        httpClient.getParams().setParameter("http.connection.timeout", 10000);
        httpClient.getParams().setParameter("http.socket.timeout", 10000);
        StringEntity se;
        try {
            se = new StringEntity(json, "UTF-8");
            post.setEntity(se);
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        post.addHeader("Content-Type", "application/json;charset=UTF-8");
        try {
            HttpResponse response = httpClient.execute(post);
            Log.e("DoPost", "getStatusCode: " + response.getStatusLine().getStatusCode());
            // Only a 200 reply yields a body; any other status, or an IOException, leaves the
            // result null.
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity());
                System.out.println("result1:" + result);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A new client is built and shut down on every call, so no connection is reused
            // between posts.
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    public static void reportPushClicked(Context context, String type,
                                         String pushid, int pushType, int notificationId) {
        Log.e("GCM_SERVER", "click notification " + type);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pushId", Integer.parseInt(pushid));
            jsonObject.put("appId", DeviceInfo.getAppId(context));
            jsonObject.put("country", DeviceInfo.getCountry());
            jsonObject.put("deviceId", DeviceInfo.getDeviceId(context));
            jsonObject.put("clientMac", DeviceInfo.getMacAddress(context));
            jsonObject.put("language", DeviceInfo.getLanguage(context));
            jsonObject.put("timeZoneId", DeviceInfo.getTimeZone(context));
            // Same payload as reportPushReceived, except that a non-empty type alone sets
            // packageName, with no pushType check.
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("packageName", type);
            } else {
                jsonObject.put("packageName", DeviceInfo.getPackageName(context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("GCM_SERVER", jsonObject.toString());
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream fo = null;
        try {
            URL url = new URL(pushClickedUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setRequestMethod("POST");

            byte[] entity = jsonObject.toString().getBytes("UTF-8");
            fo = connection.getOutputStream();
            fo.write(entity);

            is = connection.getInputStream();
            InputStreamReader isReader = new InputStreamReader(is, "UTF-8");
            StringBuilder jsonBuilder = new StringBuilder();
            char[] buffer = new char[1024];
            int readedNum = 0;
            while ((readedNum = isReader.read(buffer, 0, 1024)) != -1) {
                jsonBuilder.append(new String(buffer, 0, readedNum));
            }
            isReader.close();

        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fo.close();
            } catch (Exception e) {

            }
            try {
                is.close();
            } catch (Exception e) {

            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
