/*
 * A Volley request that signs in with HTTP Basic credentials and stores the returned tokens. The
 * static getAuthenticationResponse method builds a GET to UrlUtils.AUTHENTICATION and queues it
 * through VolleyHelper. On success it parses an AuthResponseModel, saves it with AppPreferences,
 * and only then notifies the listener. getHeaders builds the Authorization header from the email
 * and password fields each time Volley asks for headers. parseNetworkResponse turns the body bytes
 * into a String for the AppResponseListener. Requests such as AddTestimonialRequest and
 * AllPsychicNotificationRequest read the user id from the tokens saved here.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.network_utils.AppRequest;
import com.jalneno.customerapp.network_utils.AppResponseListener;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.VolleyHelper;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AuthenticationRequest extends AppRequest<String> {

    /**
     * These keys name the credential entries that getAuthenticationResponse puts into its params
     * map.
     */
    private static String PARAM_USERNAME = "username", PARAM_PASSWORD = "password";
    /**
     * getHeaders reads only email and password. The short constructor stores its userName argument
     * in email.
     */
    private String email, password;
    private String provider, state;
    private String oauthToken, oauthVerifier;
    private boolean rememberMe;
    private String _continue;
    private String uri, response, qop, nc, cnonce, nonce;
    private boolean useTokenCookie;
    private Map<String, String> meta;
    private String userName;
    /**
     * This map starts empty, is filled only by addParam, and is what getParams returns.
     */
    private Map<String, String> mParams = new HashMap<String, String>();

    /**
     * Passes params, the cache flag, a fixed false and the context on to AppRequest, and keeps the
     * credentials for the Basic header.
     */
    public AuthenticationRequest(int method, String url, Map<String, String> params,
                                 String userName, String password,
                                 AppResponseListener<String> responseListener, AppErrorListener errorListener,
                                 int socketTimeOut, boolean shouldCache, Context context) {
        super(method, url, params, responseListener, errorListener, socketTimeOut, shouldCache, false, context);
        this.email = userName;
        this.password = password;
    }


    /**
     * Carries sign-in, digest-style and meta values, but calls the shorter AppRequest constructor
     * with only the method, URL, listeners and timeout.
     */
    public AuthenticationRequest(int method, String url, String email, String password, String provider, String state,
                                 String oauthToken, String oauthVerifier, Boolean rememberMe, String _continue,
                                 String nonce, String uri, String response, String qop, String nc, String cnonce, Boolean useTokenCookie,
                                 Map<String, String> meta, AppResponseListener<String> responseListener,
                                 AppErrorListener errorListener, int socketTimeOut,
                                 boolean shouldCache, Context context) {

        super(method, url, responseListener, errorListener, socketTimeOut);
        this.email = email;
        this.password = password;
        this.provider = provider;
        this.state = state;
        this.oauthToken = oauthToken;
        this.oauthVerifier = oauthVerifier;
        // rememberMe and useTokenCookie arrive as Boolean and are unboxed into primitive fields,
        // so passing null for either throws NullPointerException.
        this.rememberMe = rememberMe;
        this._continue = _continue;
        this.nonce = nonce;
        this.uri = uri;
        this.response = response;
        this.qop = qop;
        this.nc = nc;
        this.cnonce = cnonce;
        this.useTokenCookie = useTokenCookie;
        this.meta = meta;

    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        try {
            // Decodes the body with the charset named in the Content-Type header. Volley falls
            // back to ISO-8859-1 when no charset is given.
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Volley builds the cache entry for this response from its headers.
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset becomes a ParseError, which Volley delivers to the error listener
            // instead of throwing.
            return Response.error(new ParseError(e));
        }

    }


    /**
     * Adding a name that already exists replaces its earlier value.
     */
    public void addParam(String name, String value) {
        mParams.put(name, value);
    }


    /**
     * Returns the live map itself, so later addParam calls change what this returns.
     */
    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json; charset=utf-8");

        String auth = "Basic "
                + Base64.encodeToString(
                String.format("%s:%s", email, password).getBytes(),
                Base64.NO_WRAP);
        headers.put("Authorization", auth);

        return headers;
    }


    /**
     * Entry point for signing in. The request runs asynchronously and reports back through the
     * listener.
     */
    public static void getAuthenticationResponse(final Context context, String email, String password, final Listener<AuthResponseModel> listener) {
        final Map<String, String> params = new HashMap<>();

        final AuthenticationRequest request = new AuthenticationRequest(Request.Method.GET, UrlUtils.AUTHENTICATION,
                params,
                email,
                password,
                new AppResponseListener<String>() {

                    @Override
                    public void onResponse(String response, int lastRequestId) {

                        AuthResponseModel obj = new Gson().fromJson(response, AuthResponseModel.class);

                        // The tokens are saved before the listener runs, so code in the listener
                        // can already read the new user id.
                        AppPreferences.saveTokens(obj, context);
                        listener.onSuccess(obj);
                    }
                },
                new AppErrorListener() {
                    @Override
                    public void onError(int type, int statusCode, VolleyError error) {
                        // The error type is dropped; only the status code and VolleyError reach
                        // the listener.
                        listener.onFailure(statusCode, error);
                    }
                },
                0,
                false,
                context);

        // The credentials go into the map that was handed to the constructor. They also reach the
        // server in the Authorization header.
        params.put(PARAM_USERNAME, email);
        params.put(PARAM_PASSWORD,password);

        // Queuing starts the network call. The callbacks above run once it finishes.
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }
}
