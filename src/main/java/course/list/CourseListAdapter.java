/*
 * Binds a list of course entities to cards in a RecyclerView and handles the per-course actions
 * offered from each card. Each constructor fixes one of three modes: the normal list, an archive
 * list, or an unarchive list. The mode decides which overflow-menu items appear and what a menu
 * choice does. Navigation, archiving, unhiding and certificate requests go to the
 * CourseActionListener. Importing from a document tree and removing a course from the device run
 * in AsyncTasks. Each task calls the server, then writes the returned downloaded-courses list into
 * the session and updates the item's download status before redrawing the list.
 */
package course.list;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.reader.entities.BookEntity;
import com.galridex.reader.fragments.MyCoursesFragment;
import com.galridex.reader.utility.AppConstants;
import com.galridex.reader.utility.AppUtils;
import com.galridex.reader.utility.SessionUtility;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import network.ApiClient;
import network.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import res.ColorRes;
import res.DrawableRes;
import res.LayoutIds;
import res.MenuIds;
import res.StringRes;
import res.ViewIds;

import storage.DocumentNode;

public class CourseListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final SessionUtility session;
    private final RequestManager imageLoader;
    private final ApplicationLevel appLevel;
    private final CourseActionListener listener;
    /**
     * Raw list whose elements are cast to BookEntity everywhere. updateCourses replaces it, and
     * setDownloadStatus changes entries in place, so callers that share this list see those status
     * changes.
     */
    private ArrayList courses;
    /**
     * The first constructor leaves both mode flags false, which gives the normal list. The second
     * sets exactly one of them.
     */
    private boolean archiveMode = false;
    private boolean unarchiveMode = false;
    /**
     * Only the first constructor reads this from the session, so archive and unarchive lists keep
     * the default of true.
     */
    private boolean archiveCourseSupport = true;
    private String supportEmail;
    private final String liveLabel;
    /**
     * One dialog shared by the import and remove tasks. onPreExecute creates it only when it is
     * null and reuses it otherwise. The first task to finish dismisses it and sets it back to
     * null.
     */
    private ProgressDialog progressDialog;

    /**
     * Builds the adapter for the normal list, with neither archive mode nor unarchive mode set.
     */
    public CourseListAdapter(CourseActionListener listener, Context context, ArrayList courses) {
        this.courses = courses;
        this.listener = listener;
        this.context = context;
        this.session = SessionUtility.getInstance(context);
        this.imageLoader = Glide.with(context);
        this.appLevel = ApplicationLevel.getInstance();
        archiveCourseSupport = session.getBoolean("archiveCourseSupport", true);
        supportEmail = session.getString("supportEmailBCC");
        // An empty session value falls back to AppConstants.SUPPORT_EMAIL. The address later fills
        // the not-downloadable alert.
        if (supportEmail.length() == 0) {
            supportEmail = AppConstants.SUPPORT_EMAIL;
        }
        // The normal list labels live courses with the live string, while the other constructor
        // uses live_now.
        liveLabel = appLevel.getLocalizedString(StringRes.live, "live");
    }

    /**
     * Builds an archive-mode adapter when unarchiveMode is false and an unarchive-mode adapter
     * when it is true. It never builds a normal-mode adapter.
     */
    public CourseListAdapter(CourseActionListener listener, Context context, ArrayList courses, boolean unarchiveMode) {
        this.courses = courses;
        this.listener = listener;
        this.context = context;
        if (unarchiveMode)
            this.unarchiveMode = true;
        else
            this.archiveMode = true;
        this.session = SessionUtility.getInstance(context);
        this.imageLoader = Glide.with(context);
        this.appLevel = ApplicationLevel.getInstance();
        supportEmail = session.getString("supportEmailBCC");
        if (supportEmail.length() == 0) {
            supportEmail = AppConstants.SUPPORT_EMAIL;
        }
        liveLabel = appLevel.getLocalizedString(StringRes.live_now, "live_now");
    }

  /**
   * Runs on a background thread. It fetches and stores the course report, then tells the server
   * the course is downloaded on this device. It returns the server's downloadedCourses array as
   * JSON text. It returns "false" when a request fails, and an empty string when there is no
   * network or the JSON cannot be parsed.
   */
  private String fetchDownloadedCourses(String courseId){
    String result = "";
    // If a request throws, this placeholder stays in place with AppUtils.DEFAULT_RESPONSE_CODE,
    // and the status checks below treat the failure as that code.
    ApiResponse apiResponse = new ApiResponse("", AppUtils.DEFAULT_RESPONSE_CODE);
    Map<String, String> params = new HashMap<>();
    try {
      apiResponse = ApiClient.getRequest("courses/" + courseId + "/report/get", params, true);
    } catch (IllegalStateException | IOException e) {
      e.printStackTrace();
    }
    // Only a successful report request leads to the downloaded call. Any other status skips
    // straight to returning "false".
    if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
      try {
        JSONObject courseReportJson = new JSONObject();
        courseReportJson.put("course_id", courseId);
        courseReportJson.put("report", new JSONObject(apiResponse.getBody()));
        // The report is saved wrapped as {course_id, report}. If parsing fails, the error is only
        // logged and the downloaded call still runs.
        session.saveCourseReport(courseId, courseReportJson);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The same params map sent empty with the report request now carries the device id and model
      // for the POST.
      params.put("deviceId", AppUtils.getDeviceId(context));
      params.put("model", appLevel.getModel());
      try {
        apiResponse = ApiClient.postRequest("/offline/courses/" + courseId + "/downloaded", params);
      } catch (IllegalStateException | IOException e) {
        e.printStackTrace();
      }
      // On success the result is the downloadedCourses array re-serialised, for example
      // ["c1","c2"]. A missing key leaves the result empty.
      if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
        try {
          JSONObject jsonObject = new JSONObject(apiResponse.getBody());
          JSONArray courses = jsonObject.getJSONArray("downloadedCourses");
          result = courses.toString();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else if (!AppUtils.isNetworkAvailable(context)) {
        // With no network the method gives up without retrying. onResult treats the empty string
        // as a failure.
        result = "";
      } else {
        // The network is available but the call was not OK, so the POST is sent once more. A
        // second failure returns "false".
        try {
          apiResponse = ApiClient.postRequest("/offline/courses/" + courseId + "/downloaded", params);
        } catch (IllegalStateException | IOException e) {
          e.printStackTrace();
        }
        if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
          try {
            JSONObject jsonObject = new JSONObject(apiResponse.getBody());
            JSONArray courses = jsonObject.getJSONArray("downloadedCourses");
            result = courses.toString();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          result = "false";
        }
      }
    } else {
      result = "false";
    }
    return result;
  }

    /**
     * Imports a course whose files the user picked from a document tree. Only the folder listing
     * and the server calls run off the UI thread. On success the course is marked imported and on
     * device. On failure its status goes back to download and an alert is shown.
     */
    private void importCourseFromUri(final String courseId, final Uri courseUri) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // STYLE_HORIZONTAL with max 100 applies only when this task creates the dialog. A
                // dialog left by a running remove task keeps its spinner style and message.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.setMessage(appLevel.getLocalizedString(StringRes.processing, "processing"));
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            // Returns "no_data" when the folder cannot be listed or no child path contains the
            // course id. Otherwise it returns the outcome of fetchDownloadedCourses, so the server
            // is called only after a matching file is found.
            protected String runInBackground(Void... params) {
                String result = "no_data";
                DocumentNode coursePath = DocumentNode.fromUri(context, courseUri);
                DocumentNode[] files = coursePath.listFiles();
                // listFiles can return null, for example when the Uri is not a readable folder.
                // That counts the same as finding no match.
                if (files == null) {       //if no files found
                    return result;
                }

                for (DocumentNode node : files) {
                    // This is a substring test on the whole path, so the first node whose path
                    // contains the id text at any position is enough.
                    if (node.getPath().contains(courseId)) {
                        return fetchDownloadedCourses(courseId);
                    }
                }
                return result;
            }

            protected void onResult(String result) {
                super.onPostExecute(result);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Three outcomes: "no_data" is a path error, "false" or empty is a generic error,
                // and any other text is taken as the downloaded-courses JSON.
                if (result.equals("no_data")) {
                    // With type sdcard, deleteCourseFiles removes nothing, so this only resets the
                    // status to download and redraws.
                    markDownloadFailed(courseId, "sdcard");
                    AppUtils.showAlert(context, appLevel.getLocalizedString(StringRes.import_course_error, "import_course_error"),
                            appLevel.getLocalizedString(StringRes.import_path_error, "import_path_error"));
                } else if (result.equals("false") || result.length() <= 0) {
                    markDownloadFailed(courseId, "sdcard");

                    String errMsg = appLevel.getLocalizedString(StringRes.somethingwentwrong, "somethingwentwrong");
                    AppUtils.showAlert(context, appLevel.getLocalizedString(StringRes.import_course_error, "import_course_error"), errMsg);
                } else {
                    // Records the import, then replaces the session's downloaded-courses list with
                    // the server's copy, then shows the remove option on the card.
                    session.setCourseImported(courseId);

                    session.setDownloadedCourses(result);
                    markOnDevice(courseId);

                    AppUtils.showAlert(context, appLevel.getLocalizedString(StringRes.import_successful, "import_successful"),
                            appLevel.getLocalizedString(StringRes.course_import_success_msg, "course_import_success_msg"));
                }
            }

            @Override
            protected void onPostExecute(String result) {
                onResult(result);
            }

            @Override
            protected String doInBackground(Void... params) {
                return runInBackground(params);
            }
        }.execute(null, null, null);
    }

    /**
     * The import type comes from the session's last recorded import, not from the course entity.
     * importFromSdcard stores sdcard, which makes removal skip local file deletion.
     */
    private void onDeleteConfirmed(BookEntity courseEntity, DialogInterface dialog, int which) {
        removeCourseFromDevice(courseEntity.getBookId(), session.getCourseImportType());
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onImportConfirmed(BookEntity courseEntity, DialogInterface dialog, int which) {
        dialog.dismiss();
        requestDownload(courseEntity);
    }

    private static void onImportCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onActivationOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Sets the item back to the download state after a successful removal and redraws every row.
     */
    private void markNotOnDevice(String courseId) {
        setDownloadStatus(courseId, "download");
        notifyDataSetChanged();
    }

    /**
     * Clears MyCoursesFragment.refreshRequired before marking the course as downloaded.
     */
    private void markOnDevice(String courseId) {
        MyCoursesFragment.refreshRequired = false;
        setDownloadStatus(courseId, "remove");
        notifyDataSetChanged();
    }

    /**
     * Runs after a failed import. It deletes local files unless the type is sdcard, clears the
     * fragment refresh flag and resets the status to download.
     */
    private void markDownloadFailed(String courseId, String courseType) {
        deleteCourseFiles(courseId, courseType);
        MyCoursesFragment.refreshRequired = false;
        setDownloadStatus(courseId, "download");
        notifyDataSetChanged();
    }

    /**
     * Offers deletion only when the network is up, because removal needs the server call. OK
     * starts removeCourseFromDevice. Offline, only a toast is shown.
     */
    private void confirmDelete(BookEntity courseEntity) {
        if (AppUtils.isNetworkAvailable(context)) {
            new AlertDialog.Builder(context)
                    .setTitle(appLevel.getLocalizedString(StringRes.delete_course_label, "delete_course_label"))
                    .setMessage(appLevel.getLocalizedString(StringRes.delete_course_alert, "delete_course_alert"))
                    .setCancelable(true)
                    .setNeutralButton(appLevel.getLocalizedString(StringRes.ok, "ok"), (dialog, i) -> CourseListAdapter.this.onDeleteConfirmed(courseEntity, dialog, i))
                    .setNegativeButton(appLevel.getLocalizedString(StringRes.cancel, "cancel"), (dialog, i) -> CourseListAdapter.onDeleteCancelled(dialog, i))
                    .show();
        } else {
            Toast.makeText(context, appLevel.getLocalizedString(StringRes.delete_course_network_alert, "delete_course_network_alert"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the status on the first entry whose book id equals courseId, after trimming the new
     * value. An unknown id changes nothing. Callers must call notifyDataSetChanged themselves.
     */
    private void setDownloadStatus(String courseId, String status) {

        BookEntity courseEntity;
        for (int i = 0; i < courses.size(); i++) {
            courseEntity = (BookEntity) courses.get(i);
            if (courseEntity.getBookId().equals(courseId)) {
                courseEntity.setDownloadStatus(status.trim());
                break;
            }
        }
    }

    /**
     * Hands the import request to the listener. The adapter does not start the import itself.
     */
    private void requestDownload(BookEntity courseEntity) {
        listener.onImportRequested(courseEntity);
    }

  /**
   * Removes a course from this device. The server is told first. Local files are deleted only
   * after the server answers OK, so a server failure leaves the files in place.
   */
  private void removeCourseFromDevice(String courseId, String courseType){
        new AsyncTask<Void,Void,String>(){
            // Courses of type sdcard have no app-owned folder, so removal always succeeds for
            // them. For other types it succeeds only if deleteCourseFiles actually deleted an
            // existing folder.
            private boolean isRemovalAllowed(String courseId, String courseType){
              if (courseType.equalsIgnoreCase("sdcard")) {
                /* Do nothing */
                return true;
              } else {
                if (deleteCourseFiles(courseId, courseType)) {
                  return true;
                }
              }
              return false;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(appLevel.getLocalizedString(StringRes.removing_course_from_device, "removing_course_from_device"));
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            // Returns the downloadedCourses JSON text on success. It returns "false" when the
            // request or the local deletion fails, and an empty string when there is no network.
            protected String runInBackground(Void... params) {

                String result = "";
                ApiResponse apiResponse = new ApiResponse("", AppUtils.DEFAULT_RESPONSE_CODE);
                Map<String, String> postParams = new HashMap<>();
                postParams.put("deviceId", AppUtils.getDeviceId(context));
                postParams.put("studentUserId", appLevel.getStudentUserId());
                try {
                    // The POST carries the device id and the student user id. As in the import
                    // flow, a thrown exception leaves the placeholder response.
                    apiResponse = ApiClient.postRequest("/offline/courses/" + courseId + "/remove", postParams);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject jsonObject = new JSONObject(apiResponse.getBody());
                        JSONArray courses = jsonObject.getJSONArray("downloadedCourses");
                        result = courses.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The server has already removed the course, but a failed local deletion still
                    // makes the whole task report "false".
                    return isRemovalAllowed(courseId, courseType) ? result : "false";
                } else if (!AppUtils.isNetworkAvailable(context)) {
                    // With no network there is no retry. onResult shows the generic error toast
                    // for the empty string.
                    result = "";
                } else {
                    try {
                        // One retry when the network is up but the first call was not OK. It uses
                        // the same params and the same success handling.
                        apiResponse = ApiClient.postRequest("/offline/courses/" + courseId + "/remove", postParams);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                      try {
                        JSONObject jsonObject = new JSONObject(apiResponse.getBody());
                        JSONArray courses = jsonObject.getJSONArray("downloadedCourses");
                        result = courses.toString();
                      } catch (JSONException e) {
                        e.printStackTrace();
                      }
                      return isRemovalAllowed(courseId, courseType) ? result : "false";
                    } else {
                        return "false";
                    }
                }
                return result;
            }

            protected void onResult(String result) {
                super.onPostExecute(result);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Any "false" or empty result keeps the current status and only shows an error
                // toast.
                if (result.equals("false") || result.length() <= 0) {
                    Toast.makeText(context, appLevel.getLocalizedString(StringRes.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_LONG).show();
                } else {
                    // Clears the downloaded flag, stores the server's list and resets the card to
                    // the download state, in that order, before the success toast.
                    session.clearCourseDownloaded(courseId);
                    session.setDownloadedCourses(result);
                    markNotOnDevice(courseId);
                    Toast.makeText(context, appLevel.getLocalizedString(StringRes.course_removed_from_device, "course_removed_from_device"), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void onPostExecute(String result) {
                onResult(result);
            }

            @Override
            protected String doInBackground(Void... params) {
                return runInBackground(params);
            }
        }.execute(null, null, null);
  }

    /**
     * Deletes the course folder under the downloaded-books base path. It returns true for type
     * sdcard without touching anything. It returns false when the base path is empty or the folder
     * is missing. Otherwise it returns the result of AppUtils.deleteDirectory.
     */
    private boolean deleteCourseFiles(String courseId, String courseType) {

        if (courseType.equalsIgnoreCase("sdcard")) {
            /* Do nothing */
            return true;
        } else {

            String downloadPath = session.getDownloadedBooksBasePath("");
            if (downloadPath.length() > 0) {
                // For example, base "/books", student "u7" and course "c3" give "/books/u7/c3".
                String courseFolderPath = downloadPath + "/" + ApplicationLevel.getInstance().getStudentUserId() + "/" + courseId;
                File courseFolder = new File(courseFolderPath);
                if (courseFolder.exists()) {
                    return AppUtils.deleteDirectory(courseFolder);
                }
            }
        }
        return false;
    }

    /**
     * Asks before importing from external storage. The dialog cannot be cancelled by tapping
     * outside it. The import button only forwards to requestDownload, that is, to the listener.
     */
    public void showImportDialog(BookEntity courseEntity) {
        new AlertDialog.Builder(context)
                .setMessage(appLevel.getLocalizedString(StringRes.import_sdcard_course_msg, "import_sdcard_course_msg"))
                .setCancelable(false)
                .setPositiveButton(appLevel.getLocalizedString(StringRes.import_course, "import_course"), (dialog, i) -> CourseListAdapter.this.onImportConfirmed(courseEntity, dialog, i))
                .setNegativeButton(appLevel.getLocalizedString(StringRes.cancel, "cancel"), (dialog, i) -> CourseListAdapter.onImportCancelled(dialog, i))

                .show();
    }

    /**
     * Allows a download while this course's download count is below the session limit
     * "downloadsPerCourse". At or above the limit, only the device check decides.
     */
    public boolean canDownloadCourse(String courseId) {
      // Integer.parseInt throws NumberFormatException if the stored value is empty or not a
      // number.
      int downloadPerCourseCount = Integer.parseInt(session.getString("downloadsPerCourse"));

        int alreadyDownloadedTimes = session.getDownloadCount(courseId);

        // For example, with a limit of 3 a count of 2 returns true, while a count of 3 asks
        // session.isDeviceAllowed for this device id.
        if (alreadyDownloadedTimes < downloadPerCourseCount) {
            return true;
      } else
            return session.isDeviceAllowed(courseId, AppUtils.getDeviceId(context));
    }

    public boolean isCourseInCsvList(String courseId) {
        String csvList = session.getCourseCsvList();
        // The regex removes whitespace only around commas. "a, b ,c" gives a, b and c, but leading
        // or trailing spaces on the whole string stay attached to the first or last id. The match
        // is exact.
        return Arrays.asList(csvList.split("\\s*,\\s*")).contains(courseId);
    }

    /**
     * Opens the first list entry with this id through the listener. An id not in the list does
     * nothing.
     */
    public void openCourse(String courseId) {
        for (int i = 0; i < courses.size(); i++) {

            if (((BookEntity) courses.get(i)).bookId.equals(courseId)) {
                listener.onCourseClicked(((BookEntity) courses.get(i)));
                break;
            }
        }
    }

    /**
     * Shows the downloading state before the task starts. It records the Uri as the import path
     * with type sdcard, which later makes deletion skip local files.
     */
    public void importFromSdcard(final Uri uri, final String courseId) {
        setDownloadStatus(courseId, "downloading");
        notifyDataSetChanged();
        session.setCourseImportPath(uri.toString(), "sdcard");
        importCourseFromUri(courseId, uri);
    }

    /**
     * A single OK button that only closes the alert. The alert is not cancelable.
     */
    public void showActivationAlert() {

        new AlertDialog.Builder(context)
                .setMessage(appLevel.getLocalizedString(StringRes.show_course_activation_alert_message, "show_course_activation_alert_message"))
                .setCancelable(false)
                .setPositiveButton(appLevel.getLocalizedString(StringRes.ok, "ok"), (dialog, i) -> CourseListAdapter.onActivationOk(dialog, i))

                .show();
    }

    /**
     * Fills the alert with the raw downloadsPerCourse setting and the support address chosen in
     * the constructor.
     */
    public void showNotDownloadableAlert() {

        AppUtils.showAlert(context,
                appLevel.getLocalizedString(StringRes.download_error, "download_error"),
                appLevel.getFormattedString(StringRes.course_not_downloadable_alert, "course_not_downloadable_alert",
                        session.getString("downloadsPerCourse"), supportEmail));
    }

    /**
     * Replaces the list and redraws every row. The new list is kept as given, not copied.
     */
    public void updateCourses(ArrayList courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // A null list shows as empty rather than throwing.
        if (courses != null) {
            return courses.size();
        } else {
            return 0;
        }
    }

    /**
     * The position doubles as the id, so ids move whenever items are added or removed.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row uses the same holder type, so the cast always matches what onCreateViewHolder
        // returns.
        final CourseViewHolder vh = (CourseViewHolder) holder;
        vh.bind((BookEntity) courses.get(position), position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.my_course_item_new, parent, false);
        return new CourseViewHolder(view);
    }

    /**
     * Holds the views of one course card. bind refreshes them every time the holder is reused, so
     * each bind must set every view state it depends on.
     */
    private class CourseViewHolder extends RecyclerView.ViewHolder {
        private final Chip chip;
        private final LinearProgressIndicator progressBar;
        TextView titleText;
        TextView authorText;
        TextView validityText;
        LinearLayoutCompat validityContainer;
        TextView genericText;
        ImageView archiveIcon;
        ImageView validityIcon;
        ImageView thumbnail;
        private final LinearLayoutCompat membershipLayout;
        private final AppCompatTextView membershipText;
        private AppCompatTextView txtPaymentDuration, payNowText;
        private MaterialCardView installmentCard;

        public CourseViewHolder(View itemView) {
            super(itemView);
            txtPaymentDuration = itemView.findViewById(ViewIds.txt_payment_duration);
            payNowText = itemView.findViewById(ViewIds.txt_pay_now);
            installmentCard = itemView.findViewById(ViewIds.card_installment_payment);

            titleText = itemView.findViewById(ViewIds.course_item_title);
            authorText = itemView.findViewById(ViewIds.course_item_author);
            validityText = itemView.findViewById(ViewIds.txt_validity);
            validityContainer = itemView.findViewById(ViewIds.validity_container);
            genericText = itemView.findViewById(ViewIds.txt_generic);
            archiveIcon = itemView.findViewById(ViewIds.archive_course_icon);
            validityIcon = itemView.findViewById(ViewIds.validity_icon);
            chip = itemView.findViewById(ViewIds.generic_chip);
            thumbnail = itemView.findViewById(ViewIds.course_item_thumbnail);
            progressBar = itemView.findViewById(ViewIds.course_progress_bar);
            membershipLayout = itemView.findViewById(ViewIds.membership_layout);
            membershipText = itemView.findViewById(ViewIds.tv_included_in_membership);
            // The membership text never changes, so it is set once when the holder is created
            // instead of on each bind.
            membershipText.setText(appLevel.getLocalizedString(StringRes.included_in_membership,
                    "included_in_membership"));
        }

        /**
         * Opens the payment screen as a part payment for the course's instalment plan. It is used
         * when the due date has passed.
         */
        private void onPayDelayedClick(BookEntity courseEntity, View view) {
            Intent paymentIntent = AppUtils.createPaymentIntent(context);
            paymentIntent.putExtra("COURSE_WEB_URL", courseEntity.getWebUrlId());
            paymentIntent.putExtra("IS_ACTION_PART_PAYMENT", true);
            paymentIntent.putExtra("INSTALLMENT_PAYMENT_PLAN_ID", courseEntity.getInstalmentPlanId());
            context.startActivity(paymentIntent);
        }

        /**
         * Starts the same part-payment intent as the delayed case. It is used when the due date is
         * up to five days away.
         */
        private void onPayInstallmentClick(BookEntity courseEntity, View view) {
            Intent paymentIntent = AppUtils.createPaymentIntent(context);
            paymentIntent.putExtra("COURSE_WEB_URL", courseEntity.getWebUrlId());
            paymentIntent.putExtra("IS_ACTION_PART_PAYMENT", true);
            paymentIntent.putExtra("INSTALLMENT_PAYMENT_PLAN_ID", courseEntity.getInstalmentPlanId());
            context.startActivity(paymentIntent);
        }

        private void onItemClick(BookEntity courseEntity, View view) {
            listener.onCourseClicked(courseEntity);
        }

        /**
         * view_details and download_certificate act the same in every mode. In unarchive mode any
         * other item unhides the course. Otherwise menu_remove_item goes to the listener and every
         * other item asks to delete the course from the device. Returning false marks the click as
         * not consumed.
         */
        private boolean onMenuItemSelected(final BookEntity courseEntity, final int pos, MenuItem menuItem) {
            if (menuItem.getItemId() == ViewIds.view_details)
                listener.onCourseClicked(courseEntity);
            else if (menuItem.getItemId() == ViewIds.download_certificate) {
                listener.onCertificateDownload(courseEntity.getBookId(), pos);
            } else {
                if (unarchiveMode) {
                    listener.onUnhideCourse(courseEntity.getBookId(), pos);
                } else {
                    if (menuItem.getItemId() == ViewIds.menu_remove_item) {
                        listener.onRemoveItem(courseEntity.getBookId(), pos);
                    } else {
                        CourseListAdapter.this.confirmDelete(courseEntity);
                    }
                }
            }
            return false;
        }

        private void showOverflowMenu(BookEntity courseEntity, View view) {

            // The icon stays disabled while the menu is built and is enabled again right after
            // show.
            archiveIcon.setEnabled(false);

            // The tag is the adapter position stored in bind. The listener receives this position,
            // which can be out of date if the list has changed since the last bind.
            int pos = (int) view.getTag();
            // inflate menu
            PopupMenu popupMenu = new PopupMenu(context, view);
            MenuInflater inflater = popupMenu.getMenuInflater();

            // Archive list: the archive item is always hidden. Delete appears only for downloaded
            // courses, meaning status "remove", whose type is not excluded.
            if (archiveMode) {
                inflater.inflate(MenuIds.overflow_menu_archive, popupMenu.getMenu());
                popupMenu.getMenu().findItem(ViewIds.view_details).setTitle(appLevel.getLocalizedString(StringRes.view_details, "view_details"));
                popupMenu.getMenu().findItem(ViewIds.download_certificate).setVisible(courseEntity.isCertificate());
                popupMenu.getMenu().findItem(ViewIds.menu_remove_item).setVisible(false);
                popupMenu.getMenu().findItem(ViewIds.menu_remove_course).setTitle(appLevel.getLocalizedString(StringRes.delete_course_label, "delete_course_label"));
                popupMenu.getMenu().findItem(ViewIds.download_certificate).setTitle(appLevel.getLocalizedString(StringRes.download_certificate, "download_certificate"));

                // Excluded course types never offer removing the course from the device
                if (AppUtils.isExcludedCourseType(courseEntity.getCourseType()))
                    popupMenu.getMenu().findItem(ViewIds.menu_remove_course).setVisible(false);
                else
                    popupMenu.getMenu().findItem(ViewIds.menu_remove_course).setVisible(courseEntity.getDownloadStatus().equalsIgnoreCase("remove"));
            } else if (unarchiveMode) {
                // Unarchive list: delete is always hidden, and menu_remove_item is retitled
                // unhide. onMenuItemSelected unhides for that item in this mode.
                inflater.inflate(MenuIds.overflow_menu_unarchive, popupMenu.getMenu());
                popupMenu.getMenu().findItem(ViewIds.menu_remove_course).setVisible(false);
                popupMenu.getMenu().findItem(ViewIds.view_details).setTitle(appLevel.getLocalizedString(StringRes.view_details, "view_details"));
                popupMenu.getMenu().findItem(ViewIds.menu_remove_item).setTitle(appLevel.getLocalizedString(StringRes.unhide, "unhide"));
                popupMenu.getMenu().findItem(ViewIds.download_certificate).setTitle(appLevel.getLocalizedString(StringRes.download_certificate, "download_certificate"));
                popupMenu.getMenu().findItem(ViewIds.download_certificate).setVisible(courseEntity.isCertificate());
            } else {
                // Normal list: menu_remove_item becomes add to archive. For a downloaded course,
                // delete appears, and archiving is hidden when archive support is off.
                inflater.inflate(MenuIds.overflow_menu_archive, popupMenu.getMenu());
                popupMenu.getMenu().findItem(ViewIds.view_details).setTitle(appLevel.getLocalizedString(StringRes.view_details, "view_details"));
                popupMenu.getMenu().findItem(ViewIds.download_certificate).setVisible(courseEntity.isCertificate());
                popupMenu.getMenu().findItem(ViewIds.menu_remove_item).setTitle(appLevel.getLocalizedString(StringRes.add_to_archive, "add_to_archive"));
                popupMenu.getMenu().findItem(ViewIds.menu_remove_course).setTitle(appLevel.getLocalizedString(StringRes.delete_course_label, "delete_course_label"));
                popupMenu.getMenu().findItem(ViewIds.download_certificate).setTitle(appLevel.getLocalizedString(StringRes.download_certificate, "download_certificate"));

                // Excluded course types never offer removing the course from the device
                if (AppUtils.isExcludedCourseType(courseEntity.getCourseType()))
                    popupMenu.getMenu().findItem(ViewIds.menu_remove_course).setVisible(false);
                else {
                    if (courseEntity.getDownloadStatus().equalsIgnoreCase("remove")) {
                        popupMenu.getMenu().findItem(ViewIds.menu_remove_course).setVisible(true);
                        if (!archiveCourseSupport) {
                            popupMenu.getMenu().findItem(ViewIds.menu_remove_item).setVisible(false);
                        }
                    } else {
                        popupMenu.getMenu().findItem(ViewIds.menu_remove_course).setVisible(false);
                    }
                }
            }
            popupMenu.show();
            archiveIcon.setEnabled(true);

            // The listener is attached after show. Clicks can only happen later on the UI thread,
            // so no selection is missed.
            popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(courseEntity, pos, item));
        }

        /**
         * Sets up one card from the entity, in order: text, validity, installment banner, live
         * chip, membership, thumbnail, progress or package count, download icon, then click
         * handlers. Later steps may override views set by earlier ones, such as the validity icon
         * and the archive icon's visibility.
         */
        public void bind(final BookEntity courseEntity, int pos) {
            // Set title
            titleText.setText(courseEntity.getTitle());

            // Set publisher
            if (courseEntity.getPublisher().isEmpty()) {
                authorText.setVisibility(View.GONE);
            } else {
                authorText.setText(appLevel.getFormattedString(StringRes.instructor_label, "instructor_label", courseEntity.getPublisher()));
                authorText.setVisibility(View.VISIBLE);
            }

            // Set subject
            validityText.setText(courseEntity.getSubject());
            // The validity row shows only when there is a subject and the entity allows it. The
            // clock icon set here can be replaced by the expiry check below.
            if (!courseEntity.getSubject().isEmpty() && courseEntity.isShowValidity()) {
                validityContainer.setVisibility(View.VISIBLE);
                validityIcon.setImageResource(DrawableRes.ic_clock_outline);
            } else {
                validityContainer.setVisibility(View.GONE);
            }

            // In the archive list the overflow icon is hidden for courses without a certificate.
            // The download-state block below can override this.
            if (archiveMode && !courseEntity.isCertificate()) {
                archiveIcon.setVisibility(View.INVISIBLE);
            } else {
                archiveIcon.setVisibility(View.VISIBLE);
            }

            // Stores the position that showOverflowMenu reads back.
            archiveIcon.setTag(pos);


            //set installment on-time & delayed pay ui changes
            if (courseEntity.getInstalmentValidTill()>0) {
                // Clears any handler left by an earlier binding of this recycled holder before a
                // new one may be set.
                payNowText.setOnClickListener(null);

                // For example, if the plan is valid until three days from now, pendingDays is 3
                // and the card shows "Payment due in 3 days". A value of 1 uses the singular
                // "day".
                long pendingDays = AppUtils.daysBetween(new java.util.Date(),courseEntity.getInstalmentValidTill());
                Log.d("MyCourseListAdapter", "bind installment pending days: " + pendingDays);
                // Zero or negative days means the due date has passed. The card turns red with the
                // locked message and uses the delayed-payment handler. Six or more days hides the
                // card.
                if(pendingDays<=0){
                    installmentCard.setVisibility(View.VISIBLE);
                    installmentCard.setCardBackgroundColor(context.getColor(ColorRes.red));
                    txtPaymentDuration.setText(appLevel.getLocalizedString(StringRes.locked_due_to_delayed_payment,"locked_due_to_delayed_payment"));
                    txtPaymentDuration.setTextColor(context.getColor(ColorRes.white));
                    AppUtils.setTextColorRes(txtPaymentDuration, ColorRes.white);
                    payNowText.setTextColor(context.getColor(ColorRes.white));
                    AppUtils.setTextColorRes(payNowText, ColorRes.white);
                    payNowText.setOnClickListener(view -> onPayDelayedClick(courseEntity, view));
                }else if(pendingDays <= 5){
                    installmentCard.setVisibility(View.VISIBLE);
                    installmentCard.setCardBackgroundColor(context.getColor(ColorRes.yellow_dark));
                    // These due-date strings are built in code, not looked up through appLevel
                    // like the other labels.
                    if(pendingDays==1)
                        txtPaymentDuration.setText("Payment due in "+pendingDays+" day");
                    else
                        txtPaymentDuration.setText("Payment due in "+pendingDays+" days");
                    txtPaymentDuration.setTextColor(context.getColor(ColorRes.grey_dark));
                    AppUtils.setTextColorRes(txtPaymentDuration, ColorRes.grey_dark);
                    payNowText.setTextColor(context.getColor(ColorRes.grey_darker));
                    AppUtils.setTextColorRes(payNowText, ColorRes.grey_darker);
                    payNowText.setOnClickListener(view -> onPayInstallmentClick(courseEntity, view));
                }else {
                    installmentCard.setVisibility(View.GONE);
                }
            }else {
                installmentCard.setVisibility(View.GONE);
            }

            // Expired courses never show the live chip. Live tests or classes show it with the
            // label picked by the constructor.
            if (courseEntity.isExpired()) {
                validityIcon.setImageResource(DrawableRes.ic_expired);
                chip.setVisibility(View.GONE);
            } else if (courseEntity.getLiveTestCount() > 0 || courseEntity.getLiveClassCount() > 0) {
                chip.setText(liveLabel);
                chip.setVisibility(View.VISIBLE);
                validityIcon.setImageResource(DrawableRes.ic_clock_outline);

            } else {
                chip.setVisibility(View.GONE);
                validityIcon.setImageResource(DrawableRes.ic_clock_outline);

            }

            // The membership tag shows when the course is in a membership and the session has
            // either a membership or a membership plan.
            if (courseEntity.isAvailableForMembership() && session.hasMembership()) {
                membershipLayout.setVisibility(View.VISIBLE);
            } else if (courseEntity.isAvailableForMembership() && session.hasMembershipPlan()) {
                membershipLayout.setVisibility(View.VISIBLE);
            } else {
                membershipLayout.setVisibility(View.GONE);
            }

            //load thumbnail
            AppUtils.loadThumbnail(thumbnail, courseEntity.getThumbnailUrl());

            // Packages show their course count with a package icon, or an empty count when it is
            // zero. Other courses show their progress bar instead.
            if (courseEntity.getCourseType().equalsIgnoreCase("package")) {

                if (courseEntity.getCoursesCountPackage() > 0) {
                    genericText.setText(String.valueOf(courseEntity.getCoursesCountPackage()));
                } else {
                    genericText.setText("");
                }
                genericText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_package_item, 0, 0, 0);
                genericText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(courseEntity.getCourseProgress());
                progressBar.setVisibility(View.VISIBLE);
                genericText.setVisibility(View.GONE);
            }

            // Outside the unarchive list, for types that are not excluded, this replaces the
            // package count or hides nothing: download or downloading shows the import icon, and
            // remove shows the remove icon. Any other status leaves genericText as set above.
            if ((!unarchiveMode) && (!AppUtils.isExcludedCourseType(courseEntity.getCourseType()))) {
                if (courseEntity.getDownloadStatus().equalsIgnoreCase("download") || courseEntity.getDownloadStatus().equalsIgnoreCase("downloading")) {

                    genericText.setText("");
                    genericText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_import_course, 0, 0, 0);
                    genericText.setVisibility(View.VISIBLE);
                    // A course not on the device has no menu when archiving is unsupported,
                    // because hiding the overflow icon leaves no way to open it.
                    if (!archiveCourseSupport) {
                        archiveIcon.setVisibility(View.INVISIBLE);
                    }
                } else if (courseEntity.getDownloadStatus().equalsIgnoreCase("remove")) {

                    genericText.setText("");
                    genericText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_remove_course,0,0,0);
                    genericText.setVisibility(View.VISIBLE);
                    // A downloaded course always keeps the overflow icon, even in archive mode, so
                    // its delete option can be reached.
                    archiveIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // Unarchive lists and excluded types lose the overflow icon when archiving is
                // unsupported. Archive support is always on in the two mode-specific adapters.
                if (!archiveCourseSupport) {
                    archiveIcon.setVisibility(View.INVISIBLE);
                }
            }

            // A tap on the card opens the course. The overflow icon opens the mode-specific menu.
            itemView.setOnClickListener(view -> onItemClick(courseEntity, view));

            archiveIcon.setOnClickListener(view -> showOverflowMenu(courseEntity, view));
        }
    }


    /**
     * Callbacks the host supplies. Positions passed to them come from the tag set in bind.
     */
    public interface CourseActionListener {
        void onCourseClicked(BookEntity courseEntity);
        void onUnhideCourse(String bookId, int pos);
        void onImportRequested(BookEntity courseEntity);
        void onCertificateDownload(String bookId, int pos);
        void onRemoveItem(String bookId, int pos);
    }


}
