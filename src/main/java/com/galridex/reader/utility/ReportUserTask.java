/*
 * Reports a user. doInBackground takes a user ID, an optional course ID and a reason, posts them,
 * and returns "true" only on HTTP 200. It returns "no_internet" without sending anything when
 * offline, and "false" for any other outcome. showReportUserResult shows a success dialog or a
 * long localized toast.
 */
package com.galridex.reader.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.reader.fragments.ReportBlockDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import network.ApiClient;
import network.ApiResponse;
import res.StringRes;

public class ReportUserTask extends AsyncTask<String,Void,String> {

    private final Context context;

    public ReportUserTask(final Context context)
    {
        this.context=context;
    }

    @Override
	protected String doInBackground(String... strings) {
		if(!AppUtils.isNetworkAvailable(context)){
			return "no_internet";
		}
		// Starts from an empty-body response so a thrown request still reaches the status check
		// below.
		ApiResponse response = new ApiResponse("", AppUtils.DEFAULT_RESPONSE_CODE);

        Map<String,String> urlParams=new HashMap<>();
        try {
            // The three strings are read in order; an empty course ID is left out.
            if(!TextUtils.isEmpty(strings[1])){
                urlParams.put("courseId",strings[1]);
            }
            urlParams.put("reason",strings[2]);
            // User "u9" gives the path "users/u9/reportuser/".
            response=ApiClient.postRequest("users/"+strings[0]+"/reportuser/",urlParams);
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
        showReportUserResult(response);
    }

    protected void showReportUserResult(String response) {
        super.onPostExecute(response);

        ApplicationLevel app = ApplicationLevel.getInstance();

        // Compared ignoring case; "no_internet" gets its own toast and every other failure gets
        // the generic one.
        if(response.equalsIgnoreCase("true")) {
            ReportBlockDialog reportBlockDialog = new ReportBlockDialog();
            reportBlockDialog.setCancelable(false);
            Bundle args = new Bundle();
            args.putBoolean("IS_USER_REPORTED_SUCCESS", true);
            reportBlockDialog.setArguments(args);
            reportBlockDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "");
        } else {
            if(response.equalsIgnoreCase("no_internet")) {
                Toast.makeText(context, app.getLocalizedString(StringRes.no_internet_connection2, "no_internet_connection2"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, app.getLocalizedString(StringRes.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
