/*
 * Binds library book rows in a RecyclerView and drives each book's offline download and removal. A
 * row's Download button queues a file with the system DownloadManager. It saves the book id and
 * download id as pending-download JSON in the session so the state survives a restart, and it sets
 * LibraryState.downloadInProgress. Completion arrives either through the broadcast receivers set
 * up in registerReceivers or through refreshList polling the stored id. On success the archive is
 * extracted off the main thread, the server is told, the book's JSON is appended to the per-user
 * BookDb list and the row flips to Remove; failure and removal undo these steps.
 */
package course.list;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.reader.entities.BookEntity;
import com.galridex.reader.fragments.LibraryFragment;
import com.galridex.reader.fragments.LibraryState;
import com.galridex.reader.utility.ApiUrlConfig;
import com.galridex.reader.utility.AppConstants;
import com.galridex.reader.utility.AppLogger;
import com.galridex.reader.utility.AppUtils;
import com.galridex.reader.utility.Endpoint;
import com.galridex.reader.utility.FileUtils;
import com.galridex.reader.utility.SessionUtility;

import app.db.BookDb;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import network.ApiClient;
import network.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qf.DrawableRes;
import qf.LayoutIds;
import qf.StringIds;
import qf.ViewIds;

/**
 * Uses the raw Adapter type, so every holder is cast to BookViewHolder and every element of books
 * to BookEntity; the list must hold only BookEntity objects.
 */
public class BookListAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * On the "All eBooks" tab setBooks and appendBooks add pages into this list. Other tabs
	 * replace the reference. removeBookFromList and clearList change it in place.
	 */
	private ArrayList books;
	/**
	 * Both receivers are created in registerReceivers and stay null until it runs.
	 */
	private BroadcastReceiver downloadCompleteReceiver;
	private BroadcastReceiver notificationClickReceiver;
	private RequestManager imageLoader;
	private LibraryFragment libraryFragment;
	private final OnBookClickListener bookClickListener;
	private DownloadManager downloadManager;
	private ApplicationLevel appState;
	/**
	 * Read once in the constructor. onReadClick consults it only for fixed-layout books that are
	 * not downloaded.
	 */
	private boolean readOnlineAllowed = true;
	private String supportEmail = "";
	/**
	 * Shared by the removal task and the post-download task. Each onPreExecute creates the dialog
	 * only when it is null. Each onPostExecute dismisses it and nulls it, so overlapping tasks
	 * share one spinner.
	 */
	ProgressDialog progressDialog;
	private SessionUtility session;
	/**
	 * Filled from the session record by loadPendingDownload; "" together with pendingDownloadId of
	 * -1 means nothing is pending.
	 */
	String pendingBookId = "";
	/**
	 * Id enqueued by this adapter instance. It stays -1 in a fresh instance, which makes both
	 * receivers fall back to the session's pending record.
	 */
	private long activeDownloadId = -1;
	/**
	 * Book id of the download this instance started; the completion receiver reports results under
	 * this id.
	 */
	private String downloadingBookId;
	long pendingDownloadId = -1;
	/**
	 * JSON of the book being downloaded. addOfflineBookJson stores it locally after success, and
	 * savePendingDownload persists it.
	 */
	private String pendingBookJson = "";
	/**
	 * Remembers the last book handed to onDownloadSuccess so that a second report of the same
	 * completion is ignored. It is reset when the background update finishes.
	 */
	private String pendingSuccessBookId = "";
	private String downloadUrl = "";
	/**
	 * Static, so it is shared by all adapter instances. checkLoadMore sets it to true; nothing in
	 * this class sets it back.
	 */
	public static boolean loadMoreTriggered = false;

    /**
     * Fired when a whole row, not one of its buttons, is tapped; it receives the bound book.
     */
    public interface OnBookClickListener {
        void onBookClick(BookEntity book);
    }

	/**
	 * Settings are read once here, so a later change to readOnlineOnApp or the support address
	 * reaches the adapter only when a new adapter is built.
	 */
	public BookListAdapter(Context context, ArrayList books, LibraryFragment libraryFragment, OnBookClickListener listener) {
		this.books = books;
		this.context = context;
		this.libraryFragment = libraryFragment;
        this.bookClickListener = listener;
		session = SessionUtility.getInstance(context);
		readOnlineAllowed = session.getBoolean("readOnlineOnApp");
		supportEmail  = session.getString("supportEmailBCC");
		// An empty stored address falls back to the built-in support address, which appears in the
		// device-limit messages.
		if(supportEmail.length()==0){
			supportEmail = AppConstants.SUPPORT_EMAIL;
		}
		imageLoader  = Glide.with(context);
		appState = ApplicationLevel.getInstance();
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * Stores the downloaded book's JSON in the local BookDb list unless an entry with that id
	 * already exists. It prefers pendingBookJson, which was set when the download started or
	 * loaded from the session, and looks the row up in books only when that is empty. If no JSON
	 * is found, nothing is stored.
	 */
	private void addOfflineBookJson(String bookId) {
		AppLogger.log("MyBookListAdapter", "Within addBookJsonToOfflineBookList ");
		if (hasBookDataLocally(bookId)) {
			return;
		}
		if (pendingBookJson.equals("")) {
			for (Iterator<BookEntity> iterator = books.iterator(); iterator
					.hasNext();) {
				BookEntity book = iterator.next();
				if (book.getBookIdExist().equals(bookId)) {
					pendingBookJson = book.getBookJsonObject();
					break;
				}
			}

		}
		if (pendingBookJson.length() > 0) {
			// retried once before giving up
			if (addBookToDb(pendingBookJson) < 0) {
				if (addBookToDb(pendingBookJson) < 0) {
					// This method runs inside doInBackground, so the toast and the AsyncTask-based
					// removal are posted to the main looper.
					new Handler(Looper.getMainLooper()).post(() -> {
						Toast.makeText(
								context,
								context.getResources().getString(
										StringIds.somethingwentwrong),
								Toast.LENGTH_LONG).show();
						removeBook(bookId);
					});
					return;
				}
			}
			// Cleared only after a successful insert; the double-failure path returns earlier and
			// leaves it set.
			pendingBookJson = "";
		}
	}

	/**
	 * The in-memory flag wins. Otherwise the method reloads the session's pending record and asks
	 * DownloadManager about it. A failed download, or a running or pending one whose reason is one
	 * of the four errors in getDownloadErrorStatus, is treated as dead: its files are deleted and
	 * the record is cleared. No branch here sets the flag to true, so the result is true only when
	 * it was already true on entry.
	 */
	private boolean isDownloadInProgress(){
		if(LibraryState.downloadInProgress){
			return true;
		}else{
			// Reloads from the session only when either half of the in-memory pending pair is
			// missing.
			if(pendingDownloadId ==-1 ||pendingBookId.equals("") ){
				loadPendingDownload();
			}
			if(pendingDownloadId >0&&pendingBookId.length()>0){
				int status  = getDownloadStatus(pendingDownloadId);
				if(status ==  DownloadManager.STATUS_FAILED){
					LibraryState.downloadInProgress = false;
					deleteBookFiles(pendingBookId);
					session.setPendingDownloadJson("");
					pendingDownloadId =-1;
					pendingBookId = "";
				}else if((status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING)&&getDownloadErrorStatus(pendingDownloadId).equals("error")){
					LibraryState.downloadInProgress = false;
					deleteBookFiles(pendingBookId);
					session.setPendingDownloadJson("");
					pendingDownloadId =-1;
					pendingBookId = "";
				}
			}
		}
		return LibraryState.downloadInProgress;
	}

	/**
	 * Parses the stored list's "data" array and compares each entry's nested resource id with
	 * bookID. An empty store or malformed JSON yields false.
	 */
	private boolean hasBookDataLocally(String bookID) {
		String localBooks = BookDb.getBooksJson(appState.getStudentUserId(),context).trim();
		if (localBooks.length() > 0) {
			try {
				JSONArray stored = new JSONObject(localBooks).getJSONArray("data");
				for (int i = 0; i < stored.length(); i++) {
					if (stored.getJSONObject(i).getJSONObject("galridex:resource").getString("id").equals(bookID)) {
						return true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * On an empty list size()-1 is -1, so no position matches.
	 */
	private boolean isLastPosition(int position){
		if((books.size()-1==position)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Runs the server remove call and the local cleanup on a background thread. The result is the
	 * server's downloadedBooks array as a string on full success. It is "false" when local cleanup
	 * fails or the retry is rejected, and "" when offline after the first failure; onPostExecute
	 * treats both as errors.
	 */
	private void removeBook(String bookId) {
		new AsyncTask<Void, Void, String>() {

			// Drops the book's JSON from BookDb, then deletes its files. If nothing is on disk, it
			// falls back to the legacy store, deleting the entries listed in the legacy download
			// JSON. It returns false when neither exists or the legacy JSON is malformed.
			private boolean removeBookData(String bookId) {
				removeBookJsonFromDb(bookId);
				boolean retVal  = deleteBookFiles(bookId);
				if (retVal) {
					AppLogger.log("REMOVE_BOOK_CALL", "doInBackground status 200 within removeBookData(bookId) book found and deleted on file system");
					return true;
				}else {
					String downloadJson = (BookDb.getLegacyDownloadJson(bookId,context));
					if (downloadJson.length() > 0) {
						AppLogger.log("REMOVE_BOOK_CALL", "doInBackground status 200 within removeBookData(bookId) old download code deleting file from database");
						JSONObject object;
						JSONArray arr;
						try {
							object = new JSONObject(downloadJson);
							arr = object.getJSONArray("chapterIds");
						} catch (JSONException e) {
							e.printStackTrace();
							return false;
						}
						// Legacy entries are keyed by the book id plus these suffixes and by each
						// id in chapterIds.
						BookDb.deleteEntry(bookId	+"_toc",context);
						BookDb.deleteEntry(bookId	+"_css",context);
						for (int i = 0; i < arr.length(); i++) {
							String chapterId = "";
							try {
								chapterId = arr.getString(i);
							} catch (JSONException e) {
								e.printStackTrace();
								return false;
							}
							BookDb.deleteEntry(chapterId,context);
						}
						return true;
					}else{
						return false;
					}
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String result = "";
				ApiResponse response = new ApiResponse("",AppUtils.DEFAULT_RESPONSE_CODE);
				Map<String,Object> requestParams = new HashMap<String,Object>();
				requestParams.put("deviceId",AppUtils.getDeviceId(context));
				try {
					AppLogger.log("REMOVE_BOOK_CALL", "doInBackground remove call 1");
					response = ApiClient
							.postRequest("/offline/bookId/" + bookId + "/remove",
									requestParams);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A 200 without a downloadedBooks array leaves result as "". Even if local cleanup
				// then succeeds, onPostExecute reports failure because the result is empty.
				if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
					AppLogger.log("REMOVE_BOOK_CALL", "doInBackground status 200 ");
					try {
						JSONObject object = new JSONObject(response.getBody());
						result = object.getJSONArray("downloadedBooks")
								.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (removeBookData(bookId)) {
						AppLogger.log("REMOVE_BOOK_CALL",
								"doInBackground status 200 removeBookData(bookId) returned true");
						return result;
					} else {
						AppLogger.log("REMOVE_BOOK_CALL",
								"doInBackground status 200 removeBookData(bookId) returned false ");
						return "false";
					}
				} else{
					// Only one retry, and only when the network is reported available. When
					// offline, "" is returned before any local data is touched.
					if(AppUtils.isNetworkAvailable(context)){
						try {
							response = ApiClient.postRequest("/offline/bookId/"
									+ bookId + "/remove", requestParams);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
							try {
								JSONObject object = new JSONObject(response.getBody());
								result = object.getJSONArray("downloadedBooks").toString();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (removeBookData(bookId)) {
								return result;
							} else {
								return "false";
							}
						} else {
							return "false";
						}
					} else {
						return "";
					}
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				}
				// Session lists are updated only on success, so a failed removal keeps the row
				// showing Remove.
				if (!result.equals("false") && result.length() > 0) {
					session.removeDownloadedBook(bookId);
					session.saveDownloadedBookList(result);
					updateListAfterDownload(bookId);
					Toast.makeText(context, "Book removed from the device.", Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(
							context,
							context.getResources().getString(
									StringIds.somethingwentwrong),
							Toast.LENGTH_LONG).show();
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				AppLogger.log("delete book Task", "Task onPreExecute ");
				// Reuses a dialog left by an overlapping task instead of stacking a second
				// spinner.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(context);
					progressDialog.setCancelable(false);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("Removing book from device... ");
				}

				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}

		}.execute();
	}

	/**
	 * Checks the not-yet-extracted archive first and then the extracted directory. For example,
	 * base "/s/Download", user "42" and book "b7" give "/s/Download/42/b7.spk", then
	 * "/s/Download/42/b7". It returns false when no base path was ever saved or neither exists.
	 */
	private boolean deleteBookFiles(String bookId) {
		String storagePath = session.getDownloadedBooksBasePath("");
		if(storagePath.length()>0){
			String path = storagePath + "/" + ApplicationLevel.getInstance().getStudentUserId()+"/"+bookId+".spk";
			File file = new File(path);
			if (file.exists()) {
				return file.delete();
			} else {
				path = storagePath + "/" + ApplicationLevel.getInstance().getStudentUserId()+"/"+bookId;
				file = new File(path);
				if (file.exists()) {
					return AppUtils.deleteDirectory(file);
				} else {
					return false;
				}
			}
		}else {
			return false;
		}
	}

	/**
	 * Reads COLUMN_REASON for the download. It returns "error" for insufficient space, device not
	 * found, cannot resume or file already exists, and "" for any other reason or when no row is
	 * found. The cursor is closed in every case.
	 */
	private String getDownloadErrorStatus(long downloadId){
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(downloadId);
		Cursor c = downloadManager.query(query);

		try {
			if (c != null && c.moveToFirst()) {
				int columnIndex = c
						.getColumnIndex(DownloadManager.COLUMN_REASON);
				switch(c.getInt(columnIndex)){
					case DownloadManager.ERROR_INSUFFICIENT_SPACE:
						AppLogger.logError("DOWNLOAD_ERROR", "ERROR_INSUFFICIENT_SPACE");
						return "error";
					case DownloadManager.ERROR_DEVICE_NOT_FOUND:
						AppLogger.logError("DOWNLOAD_ERROR", "ERROR_DEVICE_NOT_FOUND");
						return "error";
					case DownloadManager.ERROR_CANNOT_RESUME:
						AppLogger.logError("DOWNLOAD_ERROR", "ERROR_CANNOT_RESUME");
						return "error";
					case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
						AppLogger.logError("DOWNLOAD_ERROR", "ERROR_FILE_ALREADY_EXISTS");
						return "error";
					default:
						return "";
				}
			}
			return "";
		} finally {
			if (c != null) c.close();
		}
	}

	/**
	 * Restores the pending download from session JSON written by savePendingDownload. The id was
	 * stored as a string, so it is parsed back with Long.parseLong. An empty record also clears
	 * the in-progress flag. Malformed JSON is only logged, which can leave fields set from an
	 * earlier call.
	 */
	private void loadPendingDownload(){
		String pendingDownloadJson = (session.getPendingDownloadJson());
		if(pendingDownloadJson.length()>0) {
			JSONObject downloadObject;
			try {
				downloadObject = new JSONObject(pendingDownloadJson);
				pendingDownloadId = Long.parseLong(downloadObject	.getString("download_id"));
				pendingBookId = downloadObject.getString("book_id_exist");
				pendingBookJson = downloadObject.getString("book_json");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			LibraryState.downloadInProgress = false;
		}
	}

	/**
	 * Allows a download while this account's count for the book is below downloadsPerBook, or past
	 * the limit when the session lists this device for the book. For example, with a limit of 2
	 * and a count of 2, only an already listed device passes.
	 */
	private boolean canDownloadBook(String bookId){
		int maxDownloads = Integer.parseInt(session.getString("downloadsPerBook"));
		int downloadCount = session.getDownloadCount(bookId);
		if (downloadCount < maxDownloads) {
			return true;
		} else {
			if (session.isDeviceAllowed(bookId,
					AppUtils.getDeviceId(context))) {
				return true;
			} else {
				return false;
			}

		}
	}

	/**
	 * Decides whether the downloaded file is extracted: PDF books are kept as downloaded. It only
	 * sees books still in the current list, so for a book that has left the list it returns false.
	 */
	private boolean hasPdfBook(String bookId){
		boolean found = false;
			for(Iterator<BookEntity> iterator = books.iterator(); iterator.hasNext();) {
				BookEntity book = iterator.next();
				if (book.getBookIdExist().equals(bookId)&& book.getBookType().equalsIgnoreCase("pdf")) {
					found =  true;
					break;
				}
			
		}
		return found;
	}

	@Override
	public int getItemCount() {
		return books.size();
	}

	/**
	 * The id is just the position, so it names a slot rather than a book.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((BookViewHolder) holder).bind((BookEntity) books.get(position), position, bookClickListener);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row uses the same layout; viewType is not consulted.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(LayoutIds.library_book_list_row_view, parent, false);
		return new BookViewHolder(view);
	}

	/**
	 * Holds one row's views. bind rewires every listener on each bind, so a recycled holder never
	 * keeps an older book's handlers.
	 */
	private class BookViewHolder extends RecyclerView.ViewHolder {
		TextView titleTextView;
		TextView authorTextView;
		ImageView bookThumbnail;
		Button straightRead;
		Button downloadBook;
		
		BookViewHolder(View itemView) {
			super(itemView);
			titleTextView = itemView.findViewById(ViewIds.library_book_title);
			bookThumbnail = itemView.findViewById(ViewIds.library_book_thumbnail);
			authorTextView = itemView.findViewById(ViewIds.library_book_author);
			straightRead = itemView.findViewById(ViewIds.library_button_read);
			downloadBook = itemView.findViewById(ViewIds.library_button_download);
		}

		public void bind(final BookEntity book, final int position, final OnBookClickListener listener) {
			// Only the last row on the "All eBooks" tab can request the next page, and only until
			// the static flag is set.
			if (libraryFragment.activeTab.equalsIgnoreCase("All eBooks") && isLastPosition(position) && !loadMoreTriggered) {
				checkLoadMore();
			}
			titleTextView.setText(book.getTitle());
			// The placeholder is set before the image request so that a recycled row does not show
			// the previous book's cover while loading; the same drawable is used when loading
			// fails.
			bookThumbnail.setImageResource(DrawableRes.book_background);
			if (book.getAuthor() != null
					&& !"{}".equals(book.getAuthor()) && book.getAuthor().length() > 0) {
				authorTextView.setText(book.getAuthor());
			} else {
				authorTextView.setText("");
			}
			// The click handlers read the row position back from these tags instead of capturing
			// it.
			straightRead.setTag(position);
			downloadBook.setTag(position);
			// The status string doubles as the button label, and the click handler branches on
			// that label, so "Download", "Remove" and "Downloading" act as commands.
			downloadBook.setText(book.getDownloadStatus());
		if (book.getDownloadStatus().equals("Remove"))
		    {
		      downloadBook.setAlpha(0.75f);
		    } else
		    {
		      downloadBook.setAlpha(0.99f);
		    }
		
			// Reflowable books always show Read. Fixed-layout and PDF books show it only once
			// downloaded, which is the state where the button says Remove.
			if ((book.getBookType().equalsIgnoreCase("fixed") ||
		        book.getBookType().equalsIgnoreCase("pdf"))
		        && !book.getDownloadStatus().equals("Remove"))
		    {
				straightRead.setVisibility(View.GONE);
		    } else {
				straightRead.setVisibility(View.VISIBLE);
			}
			imageLoader
					.load(book.getThumbnailUrl())
					.error(DrawableRes.book_background)
					.transition(DrawableTransitionOptions.withCrossFade())
					.into(bookThumbnail);

			itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBookClick(book);
                }
            });

			straightRead.setOnClickListener(this::onReadClick);
			// Checks run in order: the global in-progress guard, then the label. A "Downloading"
			// label matches neither branch, so tapping it does nothing.
			downloadBook.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int clickedPosition = (int) v.getTag();
					if(isDownloadInProgress()){
						Toast.makeText(context, context.getString(StringIds.download_in_progress_alert),Toast.LENGTH_SHORT).show();
					}else{
						final Button downloadButton = (Button) v;
						if (downloadButton.getText().equals("Download")) {
							// Device-limit check before any network check, so an over-limit device
							// gets the limit alert even when offline.
							if(canDownloadBook(((BookEntity) books.get(clickedPosition)).getBookIdExist())){
								if(AppUtils.isNetworkAvailable(context)){
									downloadButton.setPressed(true);
									downloadButton.setText("Downloading");
									((BookEntity) books.get(clickedPosition)).setDownloadStatus("Downloading");
									AppLogger.log("MyBookListAdapter", "onDownLoadButtonclicked");
									onDownloadStart((BookEntity) books.get(clickedPosition));
								} else{
									Toast.makeText(context,"No internet connection.",Toast.LENGTH_LONG).show();
								}
							} else{
								int downloadsPerBook = Integer.parseInt(session.getString("downloadsPerBook"));
								String message = " You have exceeded device limit for this book. You can download this book on "+downloadsPerBook+" device only. If you have any doubt, write to us on: "+  supportEmail;
								AppUtils.showAlert(context, "Download failed", message);
							}
						} else {
							if (downloadButton.getText().equals("Remove")) {
								if(AppUtils.isNetworkAvailable(context)){
									// Removal needs the network because removeBook must tell the
									// server before deleting local data.
									AlertDialog.Builder builder = new AlertDialog.Builder(
                                            context)
                                            .setTitle("Delete Book")
                                            .setMessage("Do you really want to remove this eBook from this device ?")
                                            .setCancelable(true)
                                            .setNeutralButton(
                                                    "Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            if (books != null) {
                                                                if (books.size() > 0) {
                                                                    // The position is read when Ok is pressed, from the
                                                                    // position captured when Remove was tapped.
                                                                    String bookId = ((BookEntity) books.get(clickedPosition))
                                                                            .getBookIdExist();
                                                                    removeBook(bookId);
                                                                }
                                                            }
                                                        }
                                                    })
                                            .setNegativeButton(
                                                    "Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.dismiss();
                                                        }
                                                    });
									AlertDialog alertDialog = builder.create();
									alertDialog.show();
								} else{
									Toast.makeText(context,"No internet connection. You need internet connection to remove book from the device.",Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				}
			});
		}

		/**
		 * Opens the book by type. Fixed-layout books open offline when downloaded, otherwise
		 * online unless the device limit is reached and online reading is off. PDF books open only
		 * when downloaded; otherwise an over-limit device sees an alert and any other tap does
		 * nothing. All other types open the reflow reader, offline or online.
		 */
		private void onReadClick(final View v){
			Integer position = (Integer) v.getTag();
			// Guards against a tag that points past the end of a list that has shrunk since the
			// row was bound.
			if(position>=0 && position <books.size()){
				if(((BookEntity) books.get(position)).getBookType().equalsIgnoreCase("fixed")){
					if(isBookDownloaded(((BookEntity) books.get(position)).getBookIdExist())){
						libraryFragment.openBook((BookEntity) books.get(position), true);
					} else{
						// Both conditions must hold to block reading: the device limit is reached
						// and online reading is disabled.
						if(!canDownloadBook(((BookEntity) books.get(position)).getBookIdExist())&&!readOnlineAllowed){
							String message = "You can read the book on one device. Please remove the book from another device to read here. If you have any doubt, write to us on: "+  supportEmail;
							AppUtils.showAlert(context, "", message);
						} else{
							if(AppUtils.isNetworkAvailable(context)){
								libraryFragment.openBook((BookEntity) books.get(position), false);
							} else{
								AppUtils.showAlert(context, "Error", "No internet connection.This book is not yet downloaded. Please connect to internet to read the book.");
							}
						}
					}
				} else if(((BookEntity) books.get(position)).getBookType().equalsIgnoreCase("pdf")){
					if(isBookDownloaded(((BookEntity) books.get(position)).getBookIdExist())){
						libraryFragment.openPdf((BookEntity) books.get(position));
					} else{
						if(!canDownloadBook(((BookEntity) books.get(position)).getBookIdExist())){
							String message = "You can read the book on one device. Please remove the book from another device to read here. If you have any doubt, write to us on: "+  supportEmail;
							AppUtils.showAlert(context, "", message);
						} 
					}

				}else{
					if(isBookDownloaded(((BookEntity) books.get(position)).getBookIdExist())){
						AppLogger.log("Reflowreader", "Read Reflow book offline");
						libraryFragment.openReflow((BookEntity) books.get(position), true);
					} else{
						if(AppUtils.isNetworkAvailable(context)){
							AppLogger.log("Reflowreader", "Read Reflow book onLine");
							libraryFragment.openReflow((BookEntity) books.get(position), false);
						} else{
							AppUtils.showAlert(context, "Error", "No internet connection.This book is not yet downloaded. Please connect to internet to read the book.");
						}
					}
				}
			}
		}

	}

	/**
	 * Requests another page only once the list has reached page size plus 12. For example, with a
	 * page size of 20 the trigger is 32, so 31 books return early and 32 set the flag and call
	 * setLoadingMore(true).
	 */
	private void checkLoadMore(){
		int trigger = libraryFragment.getPageSize()+12;
		if(books.size()<trigger){
			return;
		}else{
			loadMoreTriggered = true;
			libraryFragment.setLoadingMore(true);
		}
	}

	/**
	 * Runs after a successful removal. On the Downloaded tab the row is dropped. On Recent and
	 * "All eBooks" it reverts to Download. The dirty flags make the other tabs reload their lists.
	 * The empty state appears when the Downloaded list runs out.
	 */
	private void updateListAfterDownload(String bookId) {
		AppLogger.log("MyBookListAdapter", "Within onCheckIncompleted "+libraryFragment.activeTab);
		if(libraryFragment.activeTab.equals("Downloaded")){
			LibraryState.downloadedListDirty = true;
			removeBookFromList(bookId);
		} else{
			if(libraryFragment.activeTab.equals("Recent")){
				LibraryState.bookListDirty= true;
				LibraryState.downloadedListDirty = true;
				setDownloadStatusInListItem(bookId,	"Download");
			} else{
				if(libraryFragment.activeTab.equals("All eBooks")){
					LibraryState.bookListDirty= true;
					setDownloadStatusInListItem(bookId,	"Download");
				}
			}
		}
		
		clearPendingDownload();
		this.notifyDataSetChanged();
		if(libraryFragment.activeTab.equals("Downloaded")&&books.size()==0){
			libraryFragment.showEmptyState();
		}
	}
	
	/**
	 * Marks the downloaded list dirty even when offline and nothing starts. It keeps the row's
	 * JSON so it can be stored locally after the download succeeds.
	 */
	public void onDownloadStart(BookEntity book) {
		LibraryState.downloadedListDirty = true;
		if (AppUtils.isNetworkAvailable(context)) {
			pendingBookJson = book.getBookJsonObject();
			AppLogger.log("MyBookListAdapter", "onDownLoadStart");
			startDownload(book);
		} else {
			Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void startDownload(BookEntity book) {
		this.downloadingBookId = book.getBookIdExist();
		// Device, organisation, user and auth token travel as query parameters, so the download
		// request carries everything the server needs without extra headers.
		downloadUrl = ApiUrlConfig.INSTANCE.getEndpointUrl(Endpoint.BASE_URL.name())+"v3/offline/book/"
				+ downloadingBookId
				+ "/download"+
				"?deviceId=" +  AppUtils.getDeviceId(context)+
				"&orgId=" + appState.getOrgId()+
				"&userId="+appState.getStudentUserId() +
				"&authToken="+appState.getAuthToken();
		Uri downloadUri = Uri.parse(downloadUrl);
		DownloadManager.Request request = new DownloadManager.Request(
				downloadUri);
		request.setDescription("").setTitle(book.getTitle());
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setVisibleInDownloadsUi(false);
		// The target is app-specific external storage under Downloads/<userId>/<bookId>.spk.
		// onDownloadSuccess later derives the base path from this layout. Any leftover file at
		// that path is deleted before the request is queued.
		File file = new File(context.getExternalFilesDir(
				Environment.DIRECTORY_DOWNLOADS + "/" +  appState.getStudentUserId().trim())
						, downloadingBookId + ".spk");
		if (file.exists()) {
			file.delete();
		}
		request.setDestinationInExternalFilesDir(context,
				Environment.DIRECTORY_DOWNLOADS + "/"
						+  appState.getStudentUserId().trim(), downloadingBookId
						+ ".spk");
		// The id returned by enqueue is tracked in memory and in the session record. This lets a
		// later refreshList or receiver in a fresh instance find the same download.
		activeDownloadId = downloadManager.enqueue(request);
		LibraryState.downloadInProgress = true;
		AppLogger.log("MyBookListAdapter",
				"mDownloadManager Starting download Id>>" + activeDownloadId);
		Toast.makeText(context, "Starting download...", Toast.LENGTH_SHORT)
				.show();
		AppLogger.log("MyBookListAdapter", "savePendingDownloadId>>");
		savePendingDownload(downloadingBookId, activeDownloadId);
	}

	/**
	 * Extracts a .spk archive into a sibling directory named without the extension, for example
	 * "/s/42/b7.spk" into "/s/42/b7", and ignores other paths. An entry that fails is logged and
	 * skipped. The archive is deleted afterwards, so deleteBookFiles then finds the directory.
	 */
	private void unzipBook(String filePath) throws IOException {
		if (!filePath.endsWith(".spk")) {
			return;
		}
		File file = new File(filePath);
		ZipFile zipFile = new ZipFile(file);
		String extractPath = filePath.replace(".spk", "");
		File outputDir = new File(extractPath);
		Enumeration entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			try {
				FileUtils.extractEntry(zipFile, entry, outputDir, extractPath);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		zipFile.close();
		file.delete();
	}

	/**
	 * Used by the receivers when this instance did not start the download. Success goes through
	 * onDownloadSuccess just as in refreshList. On failure it only resets the row and clears the
	 * session record, and unlike refreshList it leaves files, the BookDb entry and the in-progress
	 * flag as they are.
	 */
	private void refreshPendingDownload() {
		AppLogger.log("MyBookListAdapter", "within refreshList2");
		int status;
		loadPendingDownload();
		status = getDownloadStatus(pendingDownloadId);
		if (status == DownloadManager.STATUS_SUCCESSFUL) {
			AppLogger
					.log("MyBookListAdapter",
							"within refreshList2 STATUS_SUCCESSFUL & starting onDownloadcompleted(), pendingBookId"
									+ pendingBookId);
			LibraryState.downloadInProgress = false;
			onDownloadSuccess(pendingBookId, getLocalPath(pendingDownloadId));
			session.setPendingDownloadJson("");
			return;
		} else if (status == DownloadManager.STATUS_FAILED) {
			AppLogger.log("MyBookListAdapter", "within refreshList2 STATUS_FAILED "
					+ libraryFragment.activeTab);
			setDownloadStatusInListItem(pendingBookId,
					"Download");
			session.setPendingDownloadJson("");
		}

		else if (status == DownloadManager.STATUS_RUNNING
				|| status == DownloadManager.STATUS_PENDING) {
			AppLogger.log("MyBookListAdapter",
					"within refreshList2 STATUS_RUNNING || STATUS_PENDING "
							+ libraryFragment.activeTab);
			LibraryState.downloadInProgress = true;
			setDownloadStatusInListItem(pendingBookId,
					"Downloading");
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Removes only the first row with the id.
	 */
	private void removeBookFromList(String bookID) {
		for (int i = 0; i < books.size(); i++) {
			BookEntity book = (BookEntity) books.get(i);
			if (book.getBookIdExist().equals(bookID)) {
				books.remove(i);
				break;
			}
		}

	}
	/**
	 * Resets memory only; callers clear the session record separately with
	 * setPendingDownloadJson("").
	 */
	private void clearPendingDownload(){
		pendingBookId = "";
		pendingDownloadId = -1;
		downloadingBookId = "";
		pendingBookJson = "";
	}

	/**
	 * Persists book_id_exist, download_id (as a string) and book_json to the session. This lets
	 * loadPendingDownload rebuild the pending state after a restart. A JSON error is logged and
	 * the partly filled object is still saved.
	 */
	private void savePendingDownload(String bookId, long downloadId) {
		JSONObject downloadObject = new JSONObject();
		try {
			downloadObject.put("book_id_exist", bookId);
			downloadObject.put("download_id", downloadId + "");
			if (pendingBookJson.equals("")) {
				for (Iterator<BookEntity> iterator = books.iterator(); iterator
						.hasNext();) {
					BookEntity book = iterator.next();
					if (book.getBookIdExist().equals(bookId)) {
						pendingBookJson = book.getBookJsonObject();
						break;
					}
				}
			}

			downloadObject.put("book_json", pendingBookJson);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		session.setPendingDownloadJson(downloadObject.toString());

	}

	/**
	 * In the background the method extracts the archive unless the book is a PDF, posts the device
	 * and model to the downloaded endpoint and, on 200, stores the book's JSON locally. There is
	 * one retry when the network is available. A result of "false" or "" takes the failure path,
	 * which deletes files and the BookDb entry; any other result marks the row Remove.
	 */
	private void updateDownloadStatusInBackground(final String bookId,
			final String zipFilePath) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String result = "";
				try {
					// A failed extraction is only logged; the server is still told that the book
					// was downloaded.
					if(!hasPdfBook(bookId)){
						unzipBook(zipFilePath);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				ApiResponse response = new ApiResponse("",AppUtils.DEFAULT_RESPONSE_CODE);
				Map<String,Object> requestParams = new HashMap<String,Object>();
				requestParams.put("deviceId",AppUtils.getDeviceId(context));
				requestParams.put("model",appState.getModel());
				try {
					response = ApiClient
							.postRequest("/offline/bookId/" + bookId + "/downloaded",
									requestParams);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
					AppLogger.log("MyBookListAdapter", "updateBookDowloadStatusInBackground response 200" +libraryFragment.activeTab);
					try {
						JSONObject object = new JSONObject(response.getBody());
						result = object.getJSONArray("downloadedBooks").toString();
						addOfflineBookJson(bookId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					if(AppUtils.isNetworkAvailable(context)){
						AppLogger.log("MyBookListAdapter", "Retry updateBookDowloadStatusInBackground" +libraryFragment.activeTab);
						try {
							response= ApiClient.postRequest("/offline/bookId/"+ bookId + "/downloaded", requestParams);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
							AppLogger.log("MyBookListAdapter", "Retry updateBookDowloadStatusInBackground response 200");
							try {
								JSONObject object = new JSONObject(response.getBody());
								result = object.getJSONArray("downloadedBooks").toString();
								addOfflineBookJson(bookId);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							result = "false";
						}
					} else{
						result ="";
					}
				}
				return result;
			}

			@Override
			protected void onPostExecute(String resultJson) {
				super.onPostExecute(resultJson);
				// When the fragment is detached, nothing is done, including the reset of
				// pendingSuccessBookId.
				if(libraryFragment.isAdded()){
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
					if (resultJson.equals("false") || resultJson.length()==0) {
						AppLogger.log("MyBookListAdapter", "updateBookDowloadStatusInBackground onPostExecute Failure");
						String message = context.getResources().getString(StringIds.somethingwentwrong);
						onDownloadFailed(bookId);
						AppUtils.showAlert(context, "Download Error",message);
					} else {
						AppLogger.log("MyBookListAdapter", "updateBookDowloadStatusInBackground onPostExecute success");
						session.addDownloadedBook(bookId);
						session.saveDownloadedBookList(resultJson);
						onDownloadCompleted(bookId);	
					}
					// Reset so that a later, separate completion for the same book is processed
					// instead of being taken as a duplicate.
					pendingSuccessBookId = "";
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				if (progressDialog == null) {
					progressDialog = new ProgressDialog(context);
					progressDialog.setCancelable(false);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("Processing... ");
				}

				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}

		}.execute();

	}

	/**
	 * Updates only the first matching row and leaves the notify call to the caller.
	 */
	private void setDownloadStatusInListItem(String bookId, String status) {
		AppLogger.log("MyBookListAdapter", "Within updateBookDownloadStatusInListItem"+ status);
		for(Iterator<BookEntity> iterator = books.iterator(); iterator.hasNext();) {
			BookEntity book = iterator.next();
			if (book.getBookIdExist().equals(bookId)) {
				book.setDownloadStatus(status.trim());
				break;
			}
		}

	}

	/**
	 * Appends the book to the per-user "data" array and rewrites the whole store without removing
	 * duplicates; addOfflineBookJson checks hasBookDataLocally first. It returns the save result,
	 * or -1 when either JSON fails to parse.
	 */
	public long addBookToDb(String bookJson) {
		AppLogger.log("MyBookListAdapter", "Within addBookJsonToDb ");
		JSONArray oldArray;
		long result = -1;
		JSONObject mainObject = new JSONObject();
		String booksList = BookDb.getBooksJson(appState.getStudentUserId(), context).trim();
		JSONObject oldObject;
		try {
			if(booksList!=null && booksList.length() > 0){
				oldObject = new JSONObject(booksList);
				oldArray = oldObject.getJSONArray("data");	
			}else{
				oldArray = new JSONArray();
			}
			JSONObject newbook = new JSONObject(bookJson);
			oldArray.put(newbook);
			mainObject.put("data", oldArray);
			result = BookDb.saveBooksJson(appState.getStudentUserId(), context, mainObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A null list is left alone.
	 */
	public void clearList() {
		if (books != null) {
			books.clear();
			notifyDataSetChanged();
		}
	}

	public String getLocalPath(long downloadId) {
		String localPath = "";
		if (downloadId != -1) {
			DownloadManager.Query q = new DownloadManager.Query()
					.setFilterById(downloadId);
			Cursor c = null;
			try {
				c = downloadManager.query(q);
				if (c != null && c.moveToFirst() && c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) != null) {
					localPath = Uri.parse(
							c.getString(c
									.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))
							.getPath();
				}
			}

			finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return localPath;
	}

	/**
	 * Returns -1 for the "no id" value and 0 when DownloadManager has no row for the id. Neither
	 * matches a DownloadManager status constant, so the callers' status branches all skip.
	 */
	public int getDownloadStatus(long downloadId) {
		if (downloadId != -1) {
			DownloadManager.Query q = new DownloadManager.Query()
					.setFilterById(downloadId);
			Cursor c = null;
			try {
				c = downloadManager.query(q);
				if (c != null && c.moveToFirst()) {
					return c.getInt(c
							.getColumnIndex(DownloadManager.COLUMN_STATUS));
				}
			}

			finally {
				if (c != null) {
					c.close();
				}
			}
			// no row for this id
			return 0;
		}
		return -1;
	}

	/**
	 * The session holds a comma-separated id list. Splitting on commas with surrounding whitespace
	 * turns "a, b ,c" into a, b and c, which are then matched exactly.
	 */
	public boolean isBookDownloaded(String bookId) {
		AppLogger.log("Reflowreader prefs.getDownloadedBookList()",
				session.getDownloadedBookList());
		ArrayList<String> downloadedBooks = new ArrayList<String>(Arrays.asList(session
				.getDownloadedBookList().split("\\s*,\\s*")));
		if (downloadedBooks.contains(bookId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Undoes a download in order: BookDb entry, files on disk, then the row label.
	 */
	public void onDownloadFailed(String bookId) {
		AppLogger.log("MyBookListAdapter", "within onDownloadFailed >> removeBookJsonFromDb"
				+ libraryFragment.activeTab);
		removeBookJsonFromDb(bookId);
		AppLogger.log("MyBookListAdapter", "within onDownloadFailed >> deleteBookOnFileSystem"
				+ libraryFragment.activeTab);
		deleteBookFiles(bookId);
		AppLogger.log("MyBookListAdapter", "within onDownloadFailed >> updateBookDownloadStatusInListItem"
				+ libraryFragment.activeTab);
		setDownloadStatusInListItem(bookId, "Download");
		this.notifyDataSetChanged();
	}

	/**
	 * Both the completion receiver and refreshList can report the same download. A second
	 * consecutive call for the same id only resets the guard and returns. An empty local path
	 * counts as a failure.
	 */
	public void onDownloadSuccess(String bookId, String localPath) {
		if(pendingSuccessBookId.equals(bookId)){
			pendingSuccessBookId = "";
			return;
		}
		else{
			pendingSuccessBookId = bookId;
		}
		if (localPath.length() == 0) {
			onDownloadFailed(bookId);
			return;
		}
		// Strips two path levels to reach the base folder. For example, "/s/Download/42/b7.spk"
		// gives "/s/Download/42" and then "/s/Download". That is the base deleteBookFiles joins
		// with the user id and book id.
		String bookDirPath = localPath.substring(0,
				localPath.lastIndexOf('/'));
		String userFolderPath = bookDirPath.substring(0,
				bookDirPath.lastIndexOf('/'));
		session.setDownloadedBooksBasePath(userFolderPath,"");
		session.commitDownloadPath();
		AppLogger.log("MyBookListAdapter", "within onDownloadSuccess, init updateBookDowloadStatusInBackground"
				+ libraryFragment.activeTab);
		updateDownloadStatusInBackground(bookId, localPath);
	}

	/**
	 * Final step of a successful download: the row becomes Remove and the pending state in memory
	 * is cleared.
	 */
	public void onDownloadCompleted(String bookId) {
		AppLogger.log("MyBookListAdapter", "Within onDownloadcompleted "+libraryFragment.activeTab);
		LibraryState.bookListDirty= true;
		setDownloadStatusInListItem(bookId,	"Remove");
		clearPendingDownload();
		this.notifyDataSetChanged();
	}

	/**
	 * Polls the download saved in the session. Success is handed to onDownloadSuccess. Failure is
	 * rolled back and cleared. Running or pending marks the row Downloading and sets the flag. A
	 * status of 0 or -1 only refreshes the list.
	 */
	public void refreshList() {
		AppLogger.log("MyBookListAdapter", "within refreshList "
				+ libraryFragment.activeTab);
		int status;
		loadPendingDownload();
		status = getDownloadStatus(pendingDownloadId);
		if (status == DownloadManager.STATUS_SUCCESSFUL) {
			AppLogger.log(
					"MyBookListAdapter",
					"within refreshList STATUS_SUCCESSFUL"
							+ libraryFragment.activeTab);
			LibraryState.downloadInProgress = false;
			String localPath = getLocalPath(pendingDownloadId);
			onDownloadSuccess(pendingBookId, localPath);
			// The record is cleared as soon as success is handed off, while extraction and the
			// server update continue in the background task.
			session.setPendingDownloadJson("");
			return;
		} else if (status == DownloadManager.STATUS_FAILED) {
			AppLogger.log("MyBookListAdapter", "within refreshList STATUS_FAILED"
					+ libraryFragment.activeTab);
			LibraryState.downloadInProgress = false;
			onDownloadFailed(pendingBookId);
			clearPendingDownload();
			session.setPendingDownloadJson("");
		} else if (status == DownloadManager.STATUS_RUNNING
				|| status == DownloadManager.STATUS_PENDING) {
			AppLogger.log("MyBookListAdapter",
					"within refreshList STATUS_RUNNING || STATUS_PENDING");
			LibraryState.downloadInProgress = true;
			setDownloadStatusInListItem(pendingBookId,
					"Downloading");
		}
		this.notifyDataSetChanged();
	}

	public void registerReceivers(){
		IntentFilter notifIntentFilter = new IntentFilter(
				DownloadManager.ACTION_NOTIFICATION_CLICKED);
		
		// A tap on a download notification only resyncs from the session when this instance has no
		// download of its own.
		notificationClickReceiver=new BroadcastReceiver(){
			@Override
			public void onReceive(Context receiverContext, Intent intent) {
				intent.getLongArrayExtra("extra_click_download_ids");
				if(activeDownloadId ==-1){
					refreshPendingDownload();
				}
			}
		};
		AppUtils.registerReceiver(context, notificationClickReceiver, notifIntentFilter, true);
		
		
		IntentFilter downloadFilter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// DownloadManager broadcasts completion for every download. This receiver acts only when
		// the id matches the one this instance queued, or, when it queued none, falls back to the
		// session's pending record.
		downloadCompleteReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				long downloadedId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if(activeDownloadId ==-1){
					AppLogger.log("MyBookListAdapter", "within mDownloadCompleteReciever -1"
							+ libraryFragment.activeTab);
					LibraryState.bookListDirty = true;
					refreshPendingDownload();
					return;
				}
				else if (activeDownloadId == downloadedId) {
					
					AppLogger
							.log("MyBookListAdapter",
									"within mDownloadCompleteReciever" + libraryFragment.activeTab);
					LibraryState.downloadInProgress = false;
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadedId);
					Cursor c = downloadManager.query(query);
					c.moveToFirst();
					// Zero rows means DownloadManager no longer knows the id, so the download is
					// removed, the row reverts and the record is cleared.
					if (c.getCount() == 0) {
						downloadManager.remove(activeDownloadId);
						setDownloadStatusInListItem(downloadingBookId,"Download");
						session.setPendingDownloadJson("");
						notifyDataSetChanged();
					} else{
						int columnIndex = c
							.getColumnIndex(DownloadManager.COLUMN_STATUS);
						int status = c.getInt(columnIndex);
						String localPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						if(localPath!=null){
							localPath = Uri.parse(localPath).getPath();
						}
						// A completed row without a local URI is treated as a failure.
						if(localPath==null){
							onDownloadFailed(downloadingBookId);
							session.setPendingDownloadJson("");
							c.close();
							return;
						}
						// Statuses other than successful or failed take no action.
						switch (status) {
							case DownloadManager.STATUS_SUCCESSFUL:
								AppLogger
										.log("MyBookListAdapter",
												"within mDownloadCompleteReciever active tab >> STATUS_SUCCESSFUL"
														+ libraryFragment.activeTab);
								onDownloadSuccess(downloadingBookId, localPath);
								session.setPendingDownloadJson("");
								break;
							case DownloadManager.STATUS_FAILED:
								AppLogger
										.log("MyBookListAdapter",
												"within mDownloadCompleteReciever active tab >> STATUS_FAILED"
														+ libraryFragment.activeTab);
								onDownloadFailed(downloadingBookId);
								session.setPendingDownloadJson("");
						}
					}
					c.close();
				}
			}

		};
		AppUtils.registerReceiver(context, downloadCompleteReceiver, downloadFilter, true);
		
	}
	
	
	/**
	 * Both calls share one try block, and any exception, such as unregistering a receiver that was
	 * never registered, is ignored.
	 */
	public void unregisterReceivers(){
		try{context.unregisterReceiver(downloadCompleteReceiver);
		context.unregisterReceiver(notificationClickReceiver);
		}catch(Exception e){
			
		}
	}

	/**
	 * On "All eBooks" new pages are appended to the current list. Other tabs replace the list
	 * reference outright. The first page on "All eBooks" also runs refreshList so the row of a
	 * pending download shows its current state.
	 */
	public void setBooks(ArrayList newBooks) {
		if(libraryFragment.activeTab.equalsIgnoreCase("All eBooks")){
			if(books!=null){
				books.addAll(newBooks);
			}else{
				books = new ArrayList<BookEntity>();
				books.addAll(newBooks);
			}
		} else {
			books = newBooks;
		}
		if(libraryFragment.activeTab.equalsIgnoreCase("All eBooks")&&!loadMoreTriggered){
			refreshList();
		}else{
			notifyDataSetChanged();
		}
	}

	/**
	 * Has no effect outside the "All eBooks" tab.
	 */
	public void appendBooks(ArrayList newBooks) {
		if(libraryFragment.activeTab.equalsIgnoreCase("All eBooks")){
			books.addAll(newBooks);
			notifyDataSetChanged();
		}
	}

	/**
	 * Relabels every row from the given id list but does not notify; the caller must refresh the
	 * view.
	 */
	public void updateDownloadStatuses(List<String> downloadedBookIds) {
		for (BookEntity book : (ArrayList<BookEntity>) books) {
			if (downloadedBookIds.contains(book.getBookIdExist())) {
				book.setDownloadStatus("Remove"); // Downloaded
			} else {
				book.setDownloadStatus("Download"); // Not downloaded
			}
		}
	}

	/**
	 * Rebuilds the "data" array without every entry whose resource id matches, so duplicates are
	 * removed as well. Nothing is written when the store is empty, and malformed JSON leaves it
	 * unchanged.
	 */
	public void removeBookJsonFromDb(String bookId) {
		JSONObject mainObject = new JSONObject();
		JSONArray newArray = new JSONArray();
		String booksList = BookDb.getBooksJson(appState.getStudentUserId(), context).trim();
		JSONObject oldObject;
		JSONArray oldArray;
		try {
			if(booksList!=null&& booksList.length()>0){
				oldObject = new JSONObject(booksList);
				oldArray = oldObject.getJSONArray("data");
				for (int i = 0; i < oldArray.length(); i++) {
					JSONObject book  = oldArray.getJSONObject(i);
					String serverBookId = book.getJSONObject("galridex:resource").getString("id");
					if(!serverBookId.equals(bookId)){
						newArray.put(book);
					}
				}
				mainObject.put("data", newArray);
				BookDb.saveBooksJson(appState.getStudentUserId(), context, mainObject.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
