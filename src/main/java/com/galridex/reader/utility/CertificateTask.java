/*
 * Asks the server for one course's certificate details on a worker thread, then on the UI thread
 * opens the certificate page in a browser, shows the server's message in a dialog, or shows an
 * error toast. doInBackground fills certificateMessage and hasCertificate and returns "true" or
 * "false". onPostExecute passes that string to showCertificateResult, which reads the two fields.
 * When an animation view is given, the browser opens only after its animation ends, and a
 * cancelled animation opens nothing.
 */
package com.galridex.reader.utility;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.reader.fragments.CertificateMessageDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import i9.AppRuntime;
import network.ApiClient;
import network.ApiResponse;
import res.StringRes;

public class CertificateTask extends AsyncTask<Void,Void,String> {

    private final Context context;
    private final String courseId;
    private final ApplicationLevel app;
    /**
     * Stays null with the two-argument constructor, and then a certificate opens at once instead
     * of after an animation.
     */
    private LottieAnimationView animationView;

    /**
     * Built once from the session's domain at construction, so a later domain change does not
     * reach a task already created.
     */
    private String baseUrl ;
    /**
     * Written by doInBackground on the worker thread and read by showCertificateResult after the
     * result is posted; both keep their defaults when the request or parsing fails.
     */
    String certificateMessage;
    boolean hasCertificate = false;

    public CertificateTask(final Context context,final String courseId)
    {
        this.context = context;
        this.courseId = courseId;
        app = ApplicationLevel.getInstance();
        baseUrl = "https://" + SessionUtility.getInstance(context).getDomain() + "/readerapi";
    }

    public CertificateTask(final Context context,final String courseId,final LottieAnimationView animationView)
    {
        this.context = context;
        this.courseId = courseId;
        this.animationView = animationView;
        app = ApplicationLevel.getInstance();
        baseUrl = "https://" + SessionUtility.getInstance(context).getDomain() + "/readerapi";
    }

    @Override
    protected String doInBackground(Void... voids) {

        // Starts from an empty-body response so a thrown request still reaches the status check,
        // and an empty body cannot parse as JSON, so that path ends in "false".
        ApiResponse response = new ApiResponse("", AppUtils.DEFAULT_RESPONSE_CODE);
        HashMap<String,String> urlParams=new HashMap<>();
        try {
            // For course "42" the path is "v1/courses/42/certificate/details", with no query
            // parameters.
            response = ApiClient.getRequest("v1/courses" + "/" + this.courseId + "/certificate/details", urlParams, true);
        } catch (IllegalStateException |IOException e)
        {
            e.printStackTrace();
        }
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            try {
                final JSONObject object = new JSONObject(response.getBody());
                // getString throws when "response" is absent, which lands in the catch below and
                // gives "false".
                boolean result = object.getString("response").equals("true");
                if (result) {
                    certificateMessage = object.optString("message","");
                    // "true" is returned even when certificateDetails is false; the UI thread then
                    // shows certificateMessage instead of opening the certificate.
                    hasCertificate = object.optBoolean("certificateDetails",false);
                    return "true";
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return "false";
        }

    @Override
    protected void onPostExecute(String response) {
        showCertificateResult(response);
    }

    private void openCertificate(){
        // For course "42" this gives baseUrl +
        // "/courses/42/certificate?mobile=mobile&authToken=…&userId=…&orgId=…", with each value
        // appended as plain text.
        String url =  baseUrl + "/courses" + "/" + this.courseId + "/certificate" + "?mobile=mobile&authToken=" + app.getAuthToken() +"&userId=" + AppRuntime.getInstance().getUserId()
                + "&orgId=" + app.getOrgId() ;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        context.startActivity(browserIntent);
    }

    /**
     * Separate from onPostExecute so a result string can be handled directly; it still runs the
     * base onPostExecute first.
     */
    protected void showCertificateResult(String response) {
        super.onPostExecute(response);

        if (response.equals("true")){
            if (hasCertificate) {
                if (animationView == null)
                    openCertificate();
                else {
                    animationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removing itself first stops a later replay of the same view, or
                            // another task using it, from opening the certificate again.
                            animationView.removeAnimatorListener(this);
                            openCertificate();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animationView.removeAnimatorListener(this);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                }
            } else {
                // Without a certificate, the server's message becomes the dialog's "TITLE"
                // argument.
                CertificateMessageDialog dialog = new CertificateMessageDialog();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE",certificateMessage);
                dialog.setArguments(bundle);
                // The context must be an AppCompatActivity or this cast throws; getTag() is null
                // for a fragment not yet added, so the dialog is shown without a tag.
                dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), dialog.getTag());
            }
        } else {
            // Every "false" path ends here with a short localized toast.
            Toast.makeText(context, app.getLocalizedString(StringRes.somethingwentwrong2,"somethingwentwrong2"), Toast.LENGTH_SHORT).show();
        }
    }

}
