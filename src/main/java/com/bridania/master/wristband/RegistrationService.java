package com.bridania.master.wristband;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.WristbandPreferences;
import com.bridania.master.util.DateFormatter;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends wristband registrations and activations to the festival API (/api/Wristband.svc/register
 * and /activate) as JSON posts. The entered fields are kept in the wristband preferences, and a
 * successful registration marks the wristband registered.
 */
final class RegistrationService {

    private RegistrationService() {
    }

    static void register(RegistrationRequest registration, RegistrationCallback callback) {
        register(registration, null, callback);
    }

    static void register(RegistrationRequest registration, ProgressDialog progressDialog, RegistrationCallback callback) {
        WristbandPreferences prefs = PreferencesRegistry.getWristbandPrefs();
        prefs.putString("WP_PREF_001", registration.firstName);
        prefs.putString("WP_PREF_002", registration.lastName);
        prefs.putString("WP_PREF_003", registration.email);
        prefs.putString("WP_PREF_004", registration.phone);
        prefs.putString("WP_PREF_005", registration.wristbandId);
        DateFormatter.executeTask(new PostTask("register", registration, progressDialog, callback));
    }

    static void activate(int wristbandId, ProgressDialog progressDialog, RegistrationCallback callback) {
        DateFormatter.executeTask(new PostTask("activate", new WristbandActivation(wristbandId), progressDialog, callback));
    }

    private static final class PostTask extends AsyncTask<Void, Void, Boolean> {
        private final String path;
        private final RegistrationRequest request;
        private final ProgressDialog progressDialog;
        private final RegistrationCallback callback;

        PostTask(String path, RegistrationRequest request, ProgressDialog progressDialog, RegistrationCallback callback) {
            this.path = path;
            this.request = request;
            this.progressDialog = progressDialog;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            DefaultHttpClient client = null;
            try {
                HttpPost post = new HttpPost(PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Wristband.svc/" + path);
                post.addHeader("Content-Type", "application/json");
                post.setEntity(new StringEntity(request.toJson().toString(), "UTF-8"));
                client = new DefaultHttpClient(DateFormatter.getHttpParams());
                HttpResponse response = client.execute(post);
                if (response.getStatusLine().getStatusCode() != 200) {
                    return false;
                }
                request.parseResponse(EntityUtils.toString(response.getEntity(), "UTF-8"));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean answered) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!answered) {
                callback.onError(RegistrationError.NETWORK, null);
            } else if (!request.success) {
                callback.onError(RegistrationError.REJECTED, request.message);
            } else {
                if (request instanceof WristbandRegistration) {
                    PreferencesRegistry.getCorePrefs().setWristbandRegistered(true);
                }
                callback.onSuccess(request);
            }
        }
    }
}
