/*
 * Shows CBRF rates for one query date held in queryDate, reading rows joined with the CBR_SORT
 * order table through the content provider. The date is read from the activity's private
 * preferences at start and can be changed with a date picker. It is saved back only when rows
 * exist for it. handleRefresh either shows the stored rows for the date, offering an update dialog
 * when online, or starts a download whose URL ends with the date and whose mode is passed to
 * CbrLoadThread. The progress dialog, rowsCursor and adapter are shared by the download callbacks
 * and by moveUp and moveDown, which swap the sort numbers of two rows.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaza.db_currency_free.DatabaseContentProvider;
import com.dorlaza.dialogs.DefaultDatePickerDialog;
import com.dorlaza.dialogs.NoInternetDialog;
import com.dorlaza.dialogs.UpdateCashQuestionDialog;

public class ListMainCbr extends android.support.v4.app.ListFragment implements DialogInterface.OnClickListener {

    /**
     * Cleared by handleRefresh when stored rows are found for the query date.
     */
    boolean downloadPending;
    /**
     * Reset to false at the start of each handleRefresh and read there before the stored rows are
     * shown.
     */
    boolean cancelled;
    boolean noInternet;
    ProgressDialog progressDialog = null;
    Handler handler = new Handler(new CbrMessageHandler(this));
    SharedPreferences preferences;
    /**
     * A long value written as a decimal string. It is both the DATE_QUERY selection argument and
     * the source of the query-date label, so it must parse with Long.parseLong.
     */
    String queryDate;
    /**
     * Passed by loadData to CbrLoadThread; it stays 0 until handleRefresh sets it.
     */
    int mode;
    android.support.v4.widget.SimpleCursorAdapter adapter;
    public Cursor rowsCursor;
    TextView queryDateView;
    TextView currencyDateView;
    NetworkChecker connectionChecker;
    DateFieldParser dateFieldParser;
    String language;
    private CbrCursorBinder cursorBinder;
    private StringResources stringResources;

    /**
     * Returns only the rows whose DATE_QUERY equals queryDate, so queryDate must be set before the
     * first call; onActivityCreated does this through loadSavedDate.
     */
    private Cursor queryRows() {

        final String[] PROJECTION =
                {
                        "CBRF._id",
                        "NUM_CODE",
                        "CBRF.CHAR_CODE",
                        "NOMINAL",
                        "VALUE",
                        "DATE_CUR",
                        "DATE_QUERY",
                        "CURRENCY",
                        "SORT_NUMBER",
                        "CBR_SORT._id AS CBR_ID",
                        "VALUTE_ID"
                };

        return getActivity().getContentResolver().query(DatabaseContentProvider.CBR_ROWS_SORTED_URI,
                PROJECTION,
                "DATE_QUERY = ?",
                new String[]{queryDate},
                " CBR_SORT.SORT_NUMBER");
    }

    /**
     * When no date was saved, a fixed date string is parsed and turned into a string as the
     * fallback. setQueryDate writes the label, so queryDateView must already be found.
     */
    private void loadSavedDate() {
        preferences = getActivity().getPreferences(Activity.MODE_PRIVATE);
        setQueryDate(preferences.
                getString(AppConstants.lastUsedDateLong, String.valueOf(DateTimeHelper.parseDate("02/03/2012"))));
    }

    /**
     * commit() writes synchronously. This private method runs only from handleRefresh and
     * onLoadFinished, each time after rows were found, so a date with no rates is never stored.
     */
    private void saveQueryDate() {
        preferences = getActivity().getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AppConstants.lastUsedDateLong, queryDate);
        editor.commit();
    }

    /**
     * Shows the rates' own DATE_CUR in currencyDateView, separate from the requested date in
     * queryDateView; an empty cursor leaves the label unchanged.
     */
    private void updateDateView(Cursor rowsCursor) {
        if (rowsCursor.moveToFirst()) {
            int pos = rowsCursor.getColumnIndex("DATE_CUR");
            Long dateLong = rowsCursor.getLong(pos);

            currencyDateView.setText(DateTimeHelper.formatDate(dateLong, "dd-MMM-yyyy"));
        }

    }

    /**
     * Queries the rows for queryDate first: stored rows are shown from the database, and an empty
     * result leads to a download or to the no-internet dialog.
     */
    void handleRefresh(Button view) {

        cancelled = false;
        Cursor c = queryRows();
        if (c.moveToFirst()) {
            downloadPending = false;
            //If rates are saved for this date, offer to check for updates
            if (connectionChecker.isNetworkAvailable()) {
                CbrConfirmClickListener listener = new CbrConfirmClickListener(this);
                UpdateCashQuestionDialog dialog = new UpdateCashQuestionDialog(listener);
                dialog.setTargetFragment(this, 0);
                dialog.show(getFragmentManager(), null);
            }
            // Unless cancelled was set, the date is saved and c replaces the displayed cursor.
            if (!cancelled) {
                saveQueryDate();
                updateDateView(c);

                ListView listView = getListView();
                registerForContextMenu(listView);
                LayoutAnimationController ctrl = LayoutAnimations.createLayoutAnimation();
                listView.setLayoutAnimation(ctrl);

                // The previous cursor is closed before c takes its place in rowsCursor and in the
                // adapter.
                rowsCursor.close();
                rowsCursor = c;
                adapter.changeCursor(rowsCursor);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Else (no saved rates for this date in the DB) the rates have to be downloaded
            if (connectionChecker.isNetworkAvailable()) {
                // mode is passed through loadData and startDownload to CbrLoadThread.
                mode = 2;
                loadData();
            } else {
                showNoInternetDialog();
            }
            // c is empty here and is not kept, so it is closed after either branch.
            c.close();
        }

    }

    /**
     * Answers the update question when the question dialog was restored after a recreation.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new CbrConfirmClickListener is made for each click, so it carries no state from an
        // earlier dialog.
        new CbrConfirmClickListener(this).onClick(dialog, which);
    }

    private void showDatePicker(TextView v) {

        // The chosen date goes to CbrDateSetListener; the tag "datePicker" names the dialog in the
        // fragment manager.
        DefaultDatePickerDialog dialog = new DefaultDatePickerDialog(new CbrDateSetListener(this));
        dialog.show(getFragmentManager(), "datePicker");
    }

    /**
     * Updates only the field and the label; nothing is saved or queried until a refresh finds rows
     * for the date.
     */
    void setQueryDate(String inDate) {
        queryDate = inDate;
        // Long.parseLong throws NumberFormatException if inDate is not a decimal long.
        queryDateView.setText(DateTimeHelper.formatDate(Long.parseLong(queryDate), "dd-MMM-yyyy"));
    }

    void showNoInternetDialog() {
        noInternet = true;
        if (progressDialog != null) progressDialog.dismiss();
        NoInternetDialog dialog = new NoInternetDialog();
        dialog.show(getFragmentManager(), null);
    }

    /**
     * There is no network check here; handleRefresh checks before it calls this. The URL is the
     * resource prefix followed by queryDate as day, month and four-digit year separated by
     * slashes, and the current mode is passed with it.
     */
    protected void loadData() {
        startDownload(stringResources.getString(R.string.url_in_main_list) +
                        DateTimeHelper.formatDate(Long.parseLong(queryDate), "dd/MM/yyyy"),
                mode);
    }

    protected void onProcessing() {
        if (progressDialog != null) {
            progressDialog.setMessage(stringResources.getString(R.string.TextProcessing));
        }
    }


    /**
     * Only the spinner is closed; the list, rowsCursor and queryDate stay as they were.
     */
    protected void onInterrupted() {
        Log.e(AppConstants.logTag, "Interrupted");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Calls dismiss() with no null test, so it relies on startDownload having created the dialog.
     * When the date now has rows, the date is saved, the currency date is shown and the new cursor
     * replaces the old one; an empty result is closed and the old list stays.
     */
    protected void onLoadFinished() {
        progressDialog.dismiss();
        Cursor c = queryRows();

        if (c.moveToFirst()) {

            saveQueryDate();
            updateDateView(c);
            ListView listView = getListView();
            registerForContextMenu(listView);
            LayoutAnimationController ctrl = LayoutAnimations.createLayoutAnimation();
            listView.setLayoutAnimation(ctrl);

            // The old cursor is closed before the swap, so only the new one stays open.
            rowsCursor.close();
            rowsCursor = c;
            adapter.changeCursor(rowsCursor);
            adapter.notifyDataSetChanged();
        } else {
            if (!c.isClosed()) {
                c.close();
            }
        }
    }

    protected void onDateClick(TextView view) {
        showDatePicker(view);
    }

    public void moveUp(String inRowID) {

        ContentValues uiValues;
        ContentValues cachedValues = ContentValuesCache.getCachedValues(inRowID);
        // The cache entry for the row holds the ids, sort numbers and char codes of the selected
        // row and the one above it; when there is none, nothing is changed.
        if (cachedValues != null) {
            // Updates the previous row.
            uiValues = new ContentValues();
            // Sets the Rates list row SORT_NUMBER to current, CHAR_CODE to CharCodePrev
            uiValues.put("SORT_NUMBER", cachedValues.getAsInteger(AppConstants.currentOrder));
            uiValues.put("CHAR_CODE", cachedValues.getAsString(AppConstants.charCodePrev));
            ContentValues uiValuesCurr = new ContentValues();
            // Sets the sort list row SORT_NUMBER to prev, CHAR_CODE to CharCodeCurr
            uiValuesCurr.put("SORT_NUMBER", cachedValues.getAsInteger(AppConstants.prevOrder));
            uiValuesCurr.put("CHAR_CODE", cachedValues.getAsString(AppConstants.charCodeCurr));

            // Example: with the selected row at sort number 5 and the previous row at 4, the
            // previous row is written with 5 and the selected row with 4, so ordering by
            // SORT_NUMBER shows them swapped.
            String mRowIdPrev = cachedValues.getAsString(AppConstants.prev);
            String mRowIdCurrent = cachedValues.getAsString(AppConstants.current);

            // Updates the previous row
            getActivity().getContentResolver().update(
                    DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW,
                    uiValues,
                    "_id = ?",
                    new String[]{mRowIdPrev});

            // Updates the selected row
            getActivity().getContentResolver().update(
                    DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW,
                    uiValuesCurr,
                    "_id = ?",
                    new String[]{mRowIdCurrent});
            //close cursor to ensure that you always get recent data from the database
            rowsCursor.close();
            // The requery is still filtered by queryDate, so only the current date's rows come
            // back in their new order.
            rowsCursor = queryRows();
            adapter.changeCursor(rowsCursor);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The same swap with the next row: it takes the selected row's sort number and the selected
     * row takes its number, so 5 and 6 become 6 and 5.
     */
    public void moveDown(String inRowID) {
        ContentValues uiValues;
        ContentValues cachedValues = ContentValuesCache.getCachedValues(inRowID);
        if (cachedValues != null) {
            // Updates the next row.
            uiValues = new ContentValues();
            // Sets the Rates list row SORT_NUMBER to current, CHAR_CODE to CharCodeNext
            uiValues.put("SORT_NUMBER", cachedValues.getAsInteger(AppConstants.currentOrder));
            uiValues.put("CHAR_CODE", cachedValues.getAsString(AppConstants.charCodeNext));
            ContentValues uiValuesCurr = new ContentValues();
            // Sets the sort list row SORT_NUMBER to next, CHAR_CODE to CharCodeCurr
            uiValuesCurr.put("SORT_NUMBER", cachedValues.getAsInteger(AppConstants.nextOrder));
            uiValuesCurr.put("CHAR_CODE", cachedValues.getAsString(AppConstants.charCodeCurr));

            String mRowIdNext = cachedValues.getAsString(AppConstants.next);
            String mRowIdCurrent = cachedValues.getAsString(AppConstants.current);

            // Updates the next row
            getActivity().getContentResolver().update(
                    DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW,
                    uiValues,
                    "_id = ?",
                    new String[]{mRowIdNext});

            // Updates the selected row
            getActivity().getContentResolver().update(
                    DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW,
                    uiValuesCurr,
                    "_id = ?",
                    new String[]{mRowIdCurrent});
            //close cursor to ensure that you always get recent data from the database
            rowsCursor.close();
            rowsCursor = queryRows();
            adapter.changeCursor(rowsCursor);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog and its CbrCancelListener are built once and reused. Each call shows the dialog
     * and starts a new CbrLoadThread, given the url and mode, through ThreadManager.
     */
    void startDownload(String url, int mode) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(stringResources.getString(R.string.TextWait));
            progressDialog.setOnCancelListener(new CbrCancelListener(this));
        }
        progressDialog.show();
        ThreadManager.setThread(new CbrLoadThread(this, url, mode));
        ThreadManager.getThread().start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // These fields and views are assigned before super.onActivityCreated; loadSavedDate below
        // writes into queryDateView, so the view has to be found first.
        stringResources = StringResources.getInstance();

        cursorBinder = new CbrCursorBinder(this);

        dateFieldParser = new DateFieldParser();


        queryDateView = (TextView) getActivity().findViewById(R.id.uiDateQuery);
        currencyDateView = (TextView) getActivity().findViewById(R.id.uiDateCurrency);
        connectionChecker = new NetworkChecker(getActivity());

        super.onActivityCreated(savedInstanceState);

        // The order matters: queryDate must be loaded before queryRows uses it as the selection
        // argument.
        loadSavedDate();
        rowsCursor = queryRows();

        updateDateView(rowsCursor);
        language = getResources().getConfiguration().locale.getISO3Language();

        // Taps on the query-date label go to CbrDateClickListener.
        queryDateView.setOnClickListener(new CbrDateClickListener(this));

        // Paired by index with toArray: NUM_CODE feeds both the numeric-code text and the image,
        // _id feeds the more button, and the CbrCursorBinder receives each pair.
        String[] fromArray = new String[]{
                "CURRENCY",
                "NUM_CODE",
                "NUM_CODE",
                "CHAR_CODE",
                "NOMINAL",
                "VALUE",
                "_id",
        };
        // An array of integer view IDs
        int[] toArray = new int[]{
                R.id.uiCurrency,
                R.id.uiNumCode,
                R.id.image,
                R.id.uiCharCode,
                R.id.uiNominal,
                R.id.uiTextRate,
                R.id.uiButtonMore
        };

        // Gets a CursorAdapter
        adapter = new android.support.v4.widget.SimpleCursorAdapter(
                getActivity(),
                R.layout.item_cbr,
                rowsCursor,
                fromArray,
                toArray,
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        adapter.setViewBinder(cursorBinder);
        setListAdapter(adapter);

        ListView listView = getListView();
        // The context menu is registered when the view is created as well as after each reload.
        registerForContextMenu(listView);
        LayoutAnimationController ctrl = LayoutAnimations.createLayoutAnimation();
        listView.setLayoutAnimation(ctrl);
    }

    @Override
    public void onDestroyView() {
        // Only an open cursor is closed, and this happens before super.onDestroyView() runs.
        if (!rowsCursor.isClosed()) {
            rowsCursor.close();
        }
        super.onDestroyView();
    }

}
