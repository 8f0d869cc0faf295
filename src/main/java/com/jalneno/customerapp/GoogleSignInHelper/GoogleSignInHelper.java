/*
 * Runs Google sign-in for one activity and gathers the account's profile and birthday.
 * googleSignInInit must run first: it stores the activity, progress bar and a fresh
 * GoogleAuthUser, and builds the shared client. signIn shows the bar and launches the sign-in
 * screen, and the activity then passes the returned Intent to handleSignInResult. That method
 * copies the account fields into userData and, when an email is present, starts GetProfileDetails
 * to fetch names and birthdays in the background. Its onPostExecute writes birthdayDate, hands
 * userData to the stored listener and hides the bar.
 */
package com.jalneno.customerapp.GoogleSignInHelper;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.people.v1.PeopleService;
import com.google.api.services.people.v1.model.Birthday;
import com.google.api.services.people.v1.model.Date;
import com.google.api.services.people.v1.model.Person;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GoogleSignInHelper {

    /**
     * Null until googleSignInInit runs, so signIn before init would fail on show().
     */
    private ProgressBarHandler progressBarHandler;
    private String TAG = "GoogleSignInAccount";
    /**
     * Request code passed to startActivityForResult; the Intent returned for this code is what
     * handleSignInResult expects.
     */
    public static final int RC_SIGN_IN = 1;
    /**
     * Static and shared by all callers; set only by googleSignInInit and stays null until it
     * succeeds, which googleSignOut checks for.
     */
    public static GoogleSignInClient mGoogleSignInClient;
    public Activity mActivity;
    /**
     * Passed to GetProfileDetails, whose credential takes its context from this reference.
     */
    private WeakReference<Activity> weakAct;
    private GoogleUserDataListner mListner;
    /**
     * Replaced on each successful account result; onPostExecute writes the birthday into whichever
     * object is current when it runs.
     */
    private GoogleAuthUser userData;

    //Make singleton from the class
    private static volatile GoogleSignInHelper mSingleInstance = null;

    /**
     * Throws once the singleton exists; before the first getInstance call, new still succeeds and
     * yields a separate instance that is never stored.
     */
    public GoogleSignInHelper() {
        //Prevent from the reflection api.
        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Stores the listener that onPostExecute calls, so it must run before a sign-in result is
     * handled.
     */
    public void setListener(GoogleUserDataListner mListner) {
        this.mListner = mListner;
    }

    /**
     * The first null check skips locking on the common path, and the second, inside the lock,
     * keeps two racing threads from each creating an instance.
     */
    public static GoogleSignInHelper getInstance() {
        if (mSingleInstance == null) {
            synchronized (GoogleSignInHelper.class) {
                if (mSingleInstance == null)
                    mSingleInstance = new GoogleSignInHelper();
            }
        }
        return mSingleInstance;
    }


    /**
     * Must be called with the activity that will receive the sign-in result, since signIn starts
     * the flow from mActivity.
     */
    public void googleSignInInit(Activity activity) {
        try {
            mActivity = activity;
            progressBarHandler = new ProgressBarHandler(mActivity);
            weakAct = new WeakReference<Activity>(activity);
            userData = new GoogleAuthUser();

            // The birthday scope is what lets GetProfileDetails read birthdays, and the profile
            // scope covers names.
            Scope scope = new Scope("https://www.googleapis.com/auth/user.birthday.read");
            Scope scope_2 = new Scope("https://www.googleapis.com/auth/userinfo.profile");
            // The same web client id is used for the ID token and the server auth code, so both
            // are issued for that one client.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(scope, scope_2)
                    .requestIdToken(mActivity.getString(R.string.default_web_client_id))
                    .requestServerAuthCode(activity.getString(R.string.default_web_client_id))
                    .requestEmail()
                    .requestProfile()
                    .build();

            // Assigned last, so if anything above throws, the client keeps its previous value,
            // which is null on the first call.
            mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        } catch (Exception e) {
            LogManager.d(TwilioApplication.get(), "", "GoogleSignIn_LogEvent Exception if any data will be null in googleSignInInit() in GoogleSignInHelper.java class. I print the error= " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns null until googleSignInInit has succeeded.
     */
    public static GoogleSignInClient get() {
        return mGoogleSignInClient;
    }

    /**
     * The progress bar shown here is hidden later, either by an error branch in handleSignInResult
     * or by GetProfileDetails.
     */
    public void signIn() {
        progressBarHandler.show();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void handleSignInResult(Intent data) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, and its status
            // code is logged below.
            GoogleSignInAccount acct = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            if (acct != null) {
                userData = new GoogleAuthUser();
                userData.name = acct.getDisplayName();
                userData.fName = acct.getGivenName();
                userData.lName = acct.getFamilyName();
                userData.email = acct.getEmail();
                userData.id = acct.getId();
                // String.valueOf turns a missing photo Uri into the four-character text "null",
                // not a null field.
                userData.photoUrl = String.valueOf(acct.getPhotoUrl());
                userData.identityToken = acct.getIdToken();
                userData.authorizationCode = acct.getServerAuthCode();


                Log.e(TAG, "Full name: " + acct.getDisplayName());
                Log.e(TAG, "first name: " + acct.getGivenName());
                Log.e(TAG, "last name: " + acct.getFamilyName());
                Log.e(TAG, "email: " + acct.getEmail());
                Log.e(TAG, "Id: " + acct.getId());
                Log.e(TAG, "photo: " + acct.getPhotoUrl());
                Log.e(TAG, "*************************************************************************************************:\n ");
            }

            // The email names the Account the People API credential is built for, so no fetch is
            // started without one.
            if (!Validation.isEmptyString(userData.email)) {
                new GetProfileDetails(userData.email, weakAct, TAG).execute();
            }
        } catch (ApiException e) {
            progressBarHandler.hide();
            LogManager.d(TwilioApplication.get(), "", "GoogleSignIn_LogEvent Exception if any data will be null in handleSignInResult() in GoogleSignInHelper.java class. I print the error= " + e.getStatusCode());
            e.printStackTrace();
        } catch (Exception e) {
            progressBarHandler.hide();
            e.printStackTrace();
        }
    }


    /**
     * Inner, not static, so it reads and writes the helper's progressBarHandler, userData and
     * mListner.
     */
    public class GetProfileDetails extends AsyncTask<Void, Void, Person> {
        private WeakReference<Activity> weakAct;
        private String TAG;
        /**
         * -1 means no error; 0 is a recoverable auth error, 1 an error response from the API, 2
         * any other I/O failure.
         */
        private int authError = -1;
        private PeopleService ps;

        /**
         * Builds the People API client for the given account; if that throws, the error is only
         * printed and ps stays null.
         */
        GetProfileDetails(String acctName, WeakReference<Activity> act, String tag) {
            this.TAG = tag;
            this.weakAct = act;

            try {
                GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(act.get(), Arrays.asList("profile", "https://www.googleapis.com/auth/user.birthday.read"));
                Account a = new Account(acctName, "com.google");
                credential.setSelectedAccount(a);
                // Set up the HTTP transport and JSON factory
                HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
                JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                ps = new PeopleService.Builder(httpTransport, jsonFactory, credential)
                        .setApplicationName("Google Sign In Quickstart")
                        .build();

            } catch (Exception x) {
                x.printStackTrace();
            }
        }

        /**
         * Asks only for the names and birthdays of the signed-in user. The two specific exceptions
         * are subtypes of IOException, so they must be caught before it. Any of them leaves me
         * null.
         */
        protected Person doInBackground(Void... unused) {

            Person me = null;
            try {
                me = ps.people().get("people/me").setPersonFields("names,birthdays").execute();
            } catch (UserRecoverableAuthIOException e) {
                progressBarHandler.hide();
                e.printStackTrace();
                authError = 0;

            } catch (GoogleJsonResponseException e) {
                progressBarHandler.hide();
                e.printStackTrace();
                authError = 1;

            } catch (IOException e) {
                progressBarHandler.hide();
                e.printStackTrace();
                authError = 2;
            }
            return me;
        }

        /**
         * Runs on the UI thread after doInBackground, and calls the listener on every path, so a
         * failed fetch still delivers the account fields with an empty birthday.
         */
        protected void onPostExecute(Person result) {
            if (result != null) {
                List<Birthday> birthdays = result.getBirthdays();
                // Takes the first entry that has a date and formats it as month/day/year without
                // padding, leaving missing parts empty: month 3, day 7, no year gives "3/7/". If
                // no entry has a date, birthdayDate keeps the "" it started with.
                if ((birthdays != null) && (birthdays.size() > 0)) {
                    // Use the first birthday entry that has a date
                    for (Birthday bday : birthdays) {
                        Date d = bday.getDate();
                        if (d != null) {
                            String day = (d.getDay() != null) ? d.getDay().toString() : "";
                            String month = (d.getMonth() != null) ? d.getMonth().toString() : "";
                            String year = (d.getYear() != null) ? d.getYear().toString() : "";

                            String birthday = (month + "/" + day + "/" + year);
                            Log.e(TAG, "id: " + bday.getMetadata().getSource().getId());
                            userData.birthdayDate = birthday;
                            Log.e(TAG, "bday: " + userData.birthdayDate);
                            break;
                        }
                    }
                } else {
                    userData.birthdayDate = "";
                    Log.w(TAG, "saveAdvanced no birthday");
                }

            } else {
                userData.birthdayDate = "";
            }
            // mListner must already be set through setListener, or this call fails.
            mListner.getGoogleUserdata(userData);
            progressBarHandler.hide();
        }
    }

    /**
     * The completion listener is tied to act's lifecycle and does nothing, so callers get no
     * signal when sign-out finishes.
     */
    public void googleSignOut(final Activity act) {
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut().addOnCompleteListener(act, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // nothing to do after sign-out
                }
            });
        }
    }

}
