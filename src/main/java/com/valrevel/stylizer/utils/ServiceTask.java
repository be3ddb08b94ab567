package com.valrevel.stylizer.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evgeniysharafan.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls one tag of the web service in the background and hands its JSON answer to parse; a failed
 * call or an answer that does not parse is told in a toast. Subclasses show the result in
 * onPostExecute.
 */
public abstract class ServiceTask extends AsyncTask<Void, Void, Void> {
    private static final String SERVICE_URL = "https://salon-api.example/webServices.php?tag=";

    private final Context context;
    private final String url;

    protected ServiceTask(Context context, String tagAndParams) {
        this.context = context;
        // tagAndParams is appended as it is, so the caller must URL-encode any values inside it.
        this.url = SERVICE_URL + tagAndParams;
    }

    /** Runs in the background with the service's answer. */
    protected abstract void parse(JSONObject json) throws JSONException;

    @Override
    protected Void doInBackground(Void... arg0) {
        // This runs off the main thread, and so does parse, so parse must not touch views.
        String jsonStr = new HttpHandler().makeServiceCall(url);
        if (jsonStr != null) {
            try {
                parse(new JSONObject(jsonStr));
            } catch (final JSONException e) {
                toast("Json parsing error: " + e.getMessage());
            }
        } else {
            toast("Couldn't get json from server. Check LogCat for possible errors!");
        }
        // onPostExecute runs after a failure too, with whatever parse collected before it failed.
        return null;
    }

    private void toast(final String message) {
        // Toasts need the main thread, so the message is posted there from this background thread.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
