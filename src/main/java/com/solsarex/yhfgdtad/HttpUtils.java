/*
 * Sends URL-encoded form strings by POST on a new thread for each call and reports the outcome
 * through ZyHttpCallback; it also builds those form strings. The two senders differ only in their
 * path and in what they hand to onSuccessed. The server base comes from the system property
 * yhfgdtad.server, and a built-in default is used when the property is unset. Callbacks run on the
 * worker thread, not on the caller's thread, so callers that touch views must switch threads
 * themselves.
 */
package com.solsarex.yhfgdtad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Codes passed to onFailed are the server's own code when it is not "200", the HTTP status for
     * a non-200 reply, "300" when the body is not JSON or lacks code or msg, and "400" for an
     * IOException. On success the reply is not passed on, because onSuccessed receives a new empty
     * object.
     */
    public void sendRequestWithHttpURLConnection(final String params, final ZyHttpCallback callback){
        new Thread(){
            @Override
            public void run() {
                try{
                    //初始化URL对象
                    URL url= new URL(System.getProperty("yhfgdtad.server", "http://203.0.113.10:7003") + "/api/tyAd");
                    //发起请求，并且打开连接
                    HttpURLConnection connection=(HttpURLConnection)url.openConnection();
                    //设置请求方式
                    connection.setRequestMethod("POST");
                    // setDoOutput(true) must be set before getOutputStream, and it makes the
                    // connection send this body with the POST.
                    connection.setDoOutput(true);

                    Log.e(SdkConstants.TAG,"http params = " + params);
                    DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                    // writeBytes keeps only the low eight bits of each char, so no data is lost as
                    // long as params is ASCII, as the URL-encoded output of getHttpParams is.
                    outputStream.writeBytes(params);
                    outputStream.flush();
                    outputStream.close();

                    // getResponseCode blocks on this worker thread until the status line arrives.
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {//判断请求是否成功
                        //获取返回的数据
                        InputStream in = connection.getInputStream();
                        InputStreamReader inr = new InputStreamReader(in);
                        BufferedReader br = new BufferedReader(inr);
                        String line;
                        String resultData="";//封装服务器返回的数据
                        while ((line = br.readLine()) != null) {
                            resultData+=line+"\n";
                        }
                        br.close();
                        Log.e(SdkConstants.TAG,"resultData = " + resultData);

                        JSONObject object = null;
                        try {
                            object = new JSONObject(resultData);

                            // getString throws JSONException when the key is missing, so such a
                            // body reaches the catch below and is reported as "300". A numeric
                            // code 200 is coerced to the string "200" and still counts as success.
                            String code = object.getString("code");
                            String msg = object.getString("msg");

                            if(TextUtils.isEmpty(code) || !code.equals("200")){
                                callback.onFailed(code,msg);
                            }else{
                                callback.onSuccessed(new JSONObject());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailed("300",e.getMessage());
                        }
                    }else{
                        callback.onFailed(String.valueOf(responseCode),"http failed");
                    }
                    // Reached only after a reply has been read or a failure reported; an
                    // IOException jumps past it to the catch.
                    connection.disconnect();
                }catch(IOException e){
                    e.printStackTrace();
                    callback.onFailed("400",e.getMessage());
                }
            }
        }.start();

    }


    /**
     * Follows the same request flow against /api/zyError, except that success passes the reply's
     * "data" object. A missing or non-object data field throws JSONException and becomes
     * onFailed("300") instead.
     */
    public void sendError(final String params, final ZyHttpCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    //初始化URL对象
                    URL url = new URL(System.getProperty("yhfgdtad.server", "http://203.0.113.10:7003") + "/api/zyError");
                    //发起请求，并且打开连接
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    //设置请求方式
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);

                    Log.e(SdkConstants.TAG,"http params = " + params);
                    DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.writeBytes(params);
                    outputStream.flush();
                    outputStream.close();

                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {//判断请求是否成功
                        //获取返回的数据
                        InputStream in = connection.getInputStream();
                        InputStreamReader inr = new InputStreamReader(in);
                        BufferedReader br = new BufferedReader(inr);
                        String line;
                        String resultData="";//封装服务器返回的数据
                        while ((line = br.readLine()) != null) {
                            resultData+=line+"\n";
                        }
                        br.close();
                        Log.e(SdkConstants.TAG,"resultData = " + resultData);

                        JSONObject object = null;
                        try {
                            object = new JSONObject(resultData);

                            String code = object.getString("code");
                            String msg = object.getString("msg");

                            if (TextUtils.isEmpty(code) || !code.equals("200")) {
                                callback.onFailed(code, msg);
                            } else {
                                callback.onSuccessed(object.getJSONObject("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailed("300",e.getMessage());
                        }
                    } else {
                        callback.onFailed(String.valueOf(responseCode), "http failed");
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailed("400",e.getMessage());
                }
            }
        }.start();

    }



    //adid=%s&appId=%s&appVersion=%s&osVersion=%s&osType=%s&uid=%s&type=%s&unitId=%s&event=%s&earn=%s&time=%s
    public static String getHttpParams(String adId,String appId,String appVersion,String osVersion,
                                       String osType, String uid, String type,String unitId, String event,String earn,String time){
        // Joins the eleven values in the order of the template above, each URL-encoded as UTF-8.
        // For example, adId "a b" and appId "x&y" give a string that begins
        // "adid=a+b&appId=x%26y". A null argument makes URLEncoder.encode throw
        // NullPointerException, which this catch does not handle; the catch only resets the result
        // to an empty string.
        String param = "";
        try {
            param += ("adid=" + URLEncoder.encode(adId, "UTF-8"));
            param += ("&appId=" + URLEncoder.encode(appId, "UTF-8"));
            param += ("&appVersion=" + URLEncoder.encode(appVersion, "UTF-8"));
            param += ("&osVersion="+ URLEncoder.encode(osVersion, "UTF-8"));
            param += ("&osType="+ URLEncoder.encode(osType, "UTF-8"));
            param += ("&uid="+ URLEncoder.encode(uid, "UTF-8"));
            param += ("&type="+ URLEncoder.encode(type, "UTF-8"));
            param += ("&unitId="+ URLEncoder.encode(unitId, "UTF-8"));
            param += ("&event="+ URLEncoder.encode(event, "UTF-8"));
            param += ("&earn="+ URLEncoder.encode(earn, "UTF-8"));
            param += ("&time="+ URLEncoder.encode(time, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            param = "";
        }
        return param;
    }


    /**
     * Fills in the fields that the other overload takes as arguments: appId always from
     * SdkConstants.APP_ID, osVersion from the SDK level, osType "android", type "reward_video",
     * earn "0" and time as the current epoch milliseconds. It also adds devices_info, whose own &
     * and = are encoded, so the whole device string arrives as one field.
     */
    public static String getHttpParams(Context context,String adId, String uid, String unitId, String event){
        String param = "";
        try {
            param += ("adid=" + URLEncoder.encode(adId, "UTF-8"));
            param += ("&appId=" + URLEncoder.encode(SdkConstants.APP_ID, "UTF-8"));
            param += ("&appVersion=" + URLEncoder.encode(Utils.getAppVersionName(context), "UTF-8"));
            param += ("&osVersion="+ URLEncoder.encode(String.valueOf(Utils.getOSVersionCode()), "UTF-8"));
            param += ("&osType="+ URLEncoder.encode("android", "UTF-8"));
            param += ("&uid="+ URLEncoder.encode(uid, "UTF-8"));
            param += ("&type="+ URLEncoder.encode("reward_video", "UTF-8"));
            param += ("&unitId="+ URLEncoder.encode(unitId, "UTF-8"));
            param += ("&event="+ URLEncoder.encode(event, "UTF-8"));
            param += ("&earn="+ URLEncoder.encode("0", "UTF-8"));
            param += ("&devices_info="+ URLEncoder.encode(Utils.getDevicesInfo(context), "UTF-8"));
            param += ("&time="+ URLEncoder.encode(String.valueOf(System.currentTimeMillis()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            param = "";
        }
        return param;
    }


}
