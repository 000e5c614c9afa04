/*
 * Uploads one image, given by content URI, to the server off the UI thread and appends the
 * server's reply to the fragment's post text. onPreExecute shows a progress dialog the user cannot
 * cancel, doInBackground encodes and POSTs the image, and onPostExecute dismisses the dialog and
 * either shows a failure toast or edits the post box. The background step reports only through the
 * fields succeeded and response.
 */
package com.bridania.master.scavenger;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ByteEncoder;
import com.bridania.master.util.DateFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

final class ImageUploadTask extends AsyncTask {

    final ScavengerDialogFragment fragment;
    /**
     * Cleared only by the background catch, so onPostExecute reads response only while this is
     * still true.
     */
    boolean succeeded = true;
    ProgressDialog progressDialog;
    String response;

    ImageUploadTask(ScavengerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return uploadImage((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        fragment.hashtag = fragment.getString(StringRes.social_upload_failed_discon);
        fragment.shareLink = fragment.getString(StringRes.social_upload_failed_server);
        progressDialog.dismiss();
        if (!succeeded) {
            Toast.makeText(fragment.getActivity(), fragment.hashtag, Toast.LENGTH_LONG).show();
        } else if (response.length() > 40) {
            Toast.makeText(fragment.getActivity(), fragment.shareLink, Toast.LENGTH_LONG).show();
        } else {
            // Drops escaped and plain quotes and unescapes slashes, so a quoted reply "img\/42"
            // becomes img/42, appended after a space.
            fragment.postEditBox.setText(fragment.postEditBox.getText().toString() + " " + response.replace("\\\"", "").replace("\"", "").replace("\\/", "/"));
        }
    }

    @Override
    protected final void onPreExecute() {
        fragment.mentionHandle  = fragment.getString(StringRes.social_uploading_pic);
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(fragment.mentionHandle);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    private String uploadImage(String... uri) {
        InputStream input = null;
        try {
            Uri selectedImaegUri = Uri.parse(uri[0]);
            input = fragment.getActivity().getContentResolver().openInputStream(selectedImaegUri);
            StringBuilder builder = new StringBuilder();
            byte[] buf = new byte[216];
            int n;
            while ((n = input.read(buf)) != -1) {
                // Each chunk is encoded separately; a short last read is trimmed so leftover bytes
                // from the previous chunk are not encoded.
                builder.append(ByteEncoder.encode(n == buf.length ? buf : Arrays.copyOf(buf, n)));
            }
            String imgstring = builder.toString();
            HttpClient client = new DefaultHttpClient(DateFormatter.getHttpParams());
            HttpPost post = new HttpPost(PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Images.svc/uploadsingle");
            post.addHeader("Content-Type", "text/plain");
            post.setEntity(new StringEntity(imgstring));
            HttpResponse httpResponse = client.execute(post);
            System.out.println(httpResponse.getStatusLine());
            response = DateFormatter.readStream(httpResponse.getEntity().getContent());
            System.out.println(response);
        } catch (Exception e) {
            // Any failure while opening, reading or sending ends here and marks the upload as
            // failed.
            succeeded = false;
        } finally {
            // Null if opening failed; a failure while closing is ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
