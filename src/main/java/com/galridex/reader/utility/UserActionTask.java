/*
 * Sends a POST with no parameters to a user path built from two strings and reports only failures.
 * doInBackground returns "no_internet" without a request when offline, otherwise "true" on HTTP
 * 200 and "false" for anything else. The result handler stays silent on "true" and shows a long
 * localized toast for the other two.
 */
package com.galridex.reader.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galridex.applicationlevel.ApplicationLevel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import network.ApiClient;
import network.ApiResponse;
import res.StringRes;

public class UserActionTask extends AsyncTask<String,Void,String> {

    private final Context context;

    public UserActionTask(final Context context)
    {
        this.context=context;
    }

    @Override
	protected String doInBackground(String... strings) {
		if(!AppUtils.isNetworkAvailable(context)) {
            return "no_internet";
        }
		// Starts from an empty-body response so a thrown request still reaches the status check
		// below.
		ApiResponse response = new ApiResponse("",AppUtils.DEFAULT_RESPONSE_CODE);
        HashMap<String,String> urlParams=new HashMap<>();
        try {
			// Strings "u9" and "x" give the path "users/u9/x".
			response=ApiClient.postRequest("users/"+strings[0]+"/"+strings[1], urlParams);
        } catch (IOException e) {
            e.printStackTrace();

        }
		if(response.getStatusCode()==HttpURLConnection.HTTP_OK) {
			return "true";
		} else {
			return "false";
		}
	}

    @Override
    protected void onPostExecute(String response) {
        showUserActionResult(response);
    }

    protected void showUserActionResult(String response) {
        super.onPostExecute(response);

        ApplicationLevel app = ApplicationLevel.getInstance();

        // Success shows nothing; only failures reach a toast.
        if(!response.equalsIgnoreCase("true")) {
            if(response.equalsIgnoreCase("no_internet")) {
                Toast.makeText(context, app.getLocalizedString(StringRes.no_internet_connection2, "no_internet_connection2"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, app.getLocalizedString(StringRes.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
