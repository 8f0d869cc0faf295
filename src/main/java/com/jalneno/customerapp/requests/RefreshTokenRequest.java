/*
 * Fetches fresh auth tokens and signs the user out when that fails. The static get builds a
 * RefreshTokenRequest, a String-typed AppRequestHandler with an empty header map, and queues it
 * through VolleyHelper. parseNetworkResponse turns the raw body into text. On success the text is
 * parsed into an AuthResponseModel, saved with AppPreferences.saveTokens and handed to the caller.
 * On error, a stored userId leads to a server logout through LogoutRequest before local data is
 * cleared. Without one, local data is cleared at once. The caller's onFailure runs in both cases.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.network_utils.AppRequest;
import com.jalneno.customerapp.network_utils.AppRequestHandler;
import com.jalneno.customerapp.network_utils.AppResponseListener;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.VolleyHelper;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley request that yields the response body as a String rather than parsed JSON, so get's
 * listener does the Gson parsing.
 */
public class RefreshTokenRequest extends AppRequestHandler<String> {

    public RefreshTokenRequest(int method, String url,
                               Map<String, String> headersMap,
                               AppResponseListener<String> responseListener,
                               AppRequest.AppErrorListener errorListener,
                               int connectionTimeout,
                               boolean showLoader,
                               boolean isForegound,
                               Context context) {

        // Forwards every argument to AppRequestHandler and inserts null in the slot between the
        // header map and the response listener.
        super(method,url,headersMap,null,responseListener, errorListener, connectionTimeout, showLoader, isForegound, context);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        try {
            // Decodes the bytes with the charset named in the response's Content-Type header.
            // Volley's parseCharset falls back to ISO-8859-1 when the header names none.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            // Attaches a cache entry derived from the response headers, so Volley's cache rules
            // apply to this reply.
            return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {

            // Reached only when the named charset is unsupported. The ParseError is delivered to
            // the error listener rather than the response listener.
            return Response.error(new ParseError(e));
        }
    }

    public static void get(final Context context, final Listener<AuthResponseModel> callback){

        // Empty map, so this method adds no headers of its own.
        HashMap<String, String> headers = new HashMap<>();
        RefreshTokenRequest request = new RefreshTokenRequest(
                Request.Method.GET,
                UrlUtils.AUTHENTICATION,
                headers,
                new AppResponseListener<String>() {
                    @Override
                    public void onResponse(String response, int statusCode) {
                        // Logging sits in its own try block, so a failure to read preferences or
                        // write the log cannot stop the tokens from being saved below.
                        try{
                        SharedPreference preferences = new SharedPreference(context);
                        LogManager.d(context,"","","","eventTitle : AUTH_FAILED_REFRESH_TOKEN, CustId :"+preferences.getCustomerId()+", message: Refresh Customer Token","");
                        }catch (Exception e){
                            Log.e("RefreshTokenRequest",""+e.getMessage());
                        }

                        // Gson throws a JsonSyntaxException on malformed JSON, and it is not
                        // caught here. In that case saveTokens and onSuccess do not run.
                        AuthResponseModel responseModel = new Gson().fromJson(response, AuthResponseModel.class);

                        // Tokens are stored before the callback runs, so the caller already sees
                        // the new tokens when onSuccess fires.
                        AppPreferences.saveTokens(responseModel, context);
                        callback.onSuccess(responseModel);
                    }
                },
                new AppRequest.AppErrorListener() {
                    @Override
                    public void onError(int requestId, int statusCode,  VolleyError error) {

                        SharedPreference preferences = new SharedPreference(context);

                        // With a stored userId, the server logout is tried first and local data is
                        // cleared once it completes, whatever its outcome. Without one, local data is cleared at once.
                        if (!Validation.isEmptyString(AppPreferences.getTokens(context).userId))
                            logout(context);
                        else
                            clearAllSharedprefrencedata(context);

                        // Status code and error are forwarded unchanged after logout has been
                        // started or local data cleared.
                        callback.onFailure(statusCode,error);
                    }
                },
                0,
                false,
                true,
                context
        );

        // Nothing is sent until the request is added to the shared queue.
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Local data is cleared and the redirect happens whether or not the logout request succeeds.
     */
    private static void logout(final  Context context){
        LogoutRequest.getInstance().send( context,new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                clearAllSharedprefrencedata(context);
            }


            @Override
            public void onFailure(int statusCode, VolleyError error) {
                clearAllSharedprefrencedata(context);
            }
        });
    }

    /**
     * Does nothing when the stored customer group is 0, so such a user is neither logged nor
     * redirected. An exception anywhere in the sequence is printed and swallowed, and the steps
     * after it are skipped.
     */
    private static void clearAllSharedprefrencedata(Context context) {
        try {

            SharedPreference preferences=new SharedPreference(context);

            //clear stored customer data and redirect to login
            int customerGroup=preferences.getCustGroup();
            if(customerGroup!=0){

                try{
                    LogManager.d(context,"","","","eventTitle : AUTH_FAILED_REDIRECT_LOGIN, CustId :"+preferences.getCustomerId()+", message: Customer Redirect to Login","");
                }catch (Exception e){
                    Log.e("RefreshTokenRequest",""+e.getMessage());
                }

                // Order: Facebook disconnect, then both preference stores are cleared, then a
                // "clear" broadcast goes out to registered receivers, and last the login screen
                // opens.
                disconnectFromFacebook();
                preferences.Clear();
                AppPreferences.Clear();
                context.sendBroadcast(new Intent("clear"));
                PsychicsListFragment.newInstance(true);
                Intent intent = new Intent(context, LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity. Android
                // refuses startActivity from a non-Activity context without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to disconnect from facebook
     */
    private static void disconnectFromFacebook() {

        // Makes sure the SDK is initialized before AccessToken is read.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        // facebook account connected or not
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }
        // DELETE on /me/permissions/ revokes the app's Facebook permissions. The callback clears
        // the local token and logs out without checking graphResponse, so this happens whether or
        // not the call succeeded. executeAsync returns at once, so the caller goes on clearing
        // data before this completes.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                AccessToken.setCurrentAccessToken(null);
                LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }
}
