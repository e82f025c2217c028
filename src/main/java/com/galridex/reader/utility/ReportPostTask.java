/*
 * Reports a feed item as abuse. doInBackground takes three strings (the feed ID, an optional
 * course ID and a reason), posts them with the current user ID, and reduces the outcome to "true",
 * "false", "no_internet" or an auth-mismatch string. showReportResult maps each string to a
 * success dialog, a toast, or a logout that closes the activity.
 */
package com.galridex.reader.utility;

import android.app.Activity;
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

import i9.AppRuntime;
import network.ApiClient;
import network.ApiResponse;
import res.StringRes;

public class ReportPostTask extends AsyncTask<String,Void,String> {

    private final Context context;

    public ReportPostTask(Context context)
    {
        this.context=context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {

		// Without a network connection no request is made and the result is "no_internet".
		if(AppUtils.isNetworkAvailable(context)){
            Map<String,String> urlParams=new HashMap<>();
            ApiResponse response;
            try {
                // The caller must pass at least three strings; an empty course ID is left out of
                // the parameters.
                if(!TextUtils.isEmpty(strings[1])){
                    urlParams.put("courseId",strings[1]);
                }
                urlParams.put("reason",strings[2]);
                urlParams.put("userId",AppRuntime.getInstance().getUserId());
                // Feed ID "p7" gives the path "/feeds/p7/reportabuse".
                response = ApiClient.postRequest("/feeds/"+strings[0]+"/reportabuse", urlParams);
            } catch (IllegalStateException |IOException e) {
                e.printStackTrace();
                return "false";
            }
            // This exact body is checked before the status code, so it forces a logout whatever
            // the status is.
            if(response.getBody().equals("Auth token do not match"))
			{
				return "Auth token do not match";
			}
			else
			{
				if(response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    return "true";
                } else {
                    return "false";
                }
			}
        }
        return "no_internet";
    }

    @Override
    protected void onPostExecute(String response) {
        showReportResult(response);
    }

    protected void showReportResult(String response) {
        super.onPostExecute(response);

        switch(response)
        {
            case "true":
                ReportBlockDialog reportBlockDialog = new ReportBlockDialog();
                reportBlockDialog.setCancelable(false);
                Bundle args = new Bundle();
                args.putBoolean("IS_POST_REPORTED_SUCCESS",true);
                reportBlockDialog.setArguments(args);
                reportBlockDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "");
                break;
            case "no_internet":
                Toast.makeText(context, ApplicationLevel.getInstance().getLocalizedString(StringRes.no_internet_connection2,"no_internet_connection2"),Toast.LENGTH_SHORT).show();
                break;
            case "Auth token do not match":
                // Cancels the task, logs the user out and closes the screen; the context must be
                // an Activity here.
                this.cancel(true);
                AppUtils.logout(context);
                ((Activity)context).finish();
                break;
            // "false" from a thrown or non-200 request falls here.
            default:
                Toast.makeText(context, ApplicationLevel.getInstance().getLocalizedString(StringRes.somethingwentwrong,"somethingwentwrong"),Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
