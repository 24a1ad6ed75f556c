/*
 * Shows a list of rates from the ECB table joined with its ECB_SORT order table, read through the
 * content provider, and refreshes them from a list URL held in string resources. onActivityCreated
 * sets up the string source, the network checker, the first cursor and the adapter, and every
 * other method depends on them. A refresh runs loadData, then startDownload, which shows a shared
 * progress dialog and starts an EcbLoadThread through ThreadManager. onProcessing, onInterrupted
 * and onLoadFinished then update the dialog and the list. moveUp and moveDown swap the sort
 * numbers of two rows and requery, keeping rowsCursor equal to the adapter's cursor.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaza.db_currency_free.DatabaseContentProvider;
import com.dorlaza.dialogs.NoInternetDialog;

public class ListMainEcb extends android.support.v4.app.ListFragment {

    StringResources stringResources;
    android.support.v4.widget.SimpleCursorAdapter adapter;
    /**
     * The cursor the adapter shows; it is replaced on each reload and reorder and closed in
     * onDestroyView.
     */
    public Cursor rowsCursor;
    /**
     * Bound to the looper of the thread that builds the fragment, so EcbMessageHandler handles
     * messages sent to it on that thread.
     */
    Handler handler = new Handler(new EcbMessageHandler(this));
    private ImageButton updateButton;
    TextView dateView;
    NetworkChecker connectionChecker;
    boolean noInternet;
    String language;
    /**
     * Null until the first startDownload creates it; onProcessing, onInterrupted and
     * showNoInternetDialog check for null because they may run before that.
     */
    ProgressDialog progressDialog = null;
    DateFieldParser dateFieldParser;
    private EcbCursorBinder viewBinder;

    private Cursor queryRows() {

        // Table-qualified names keep the joined ECB and ECB_SORT columns apart, and the alias
        // ECB_SORT_ID stops the sort table's _id from colliding with ECB._id.
        final String[] PROJECTION =
                {
                        "ECB._id",
                        "ECB.DATE_CUR",
                        "ECB.VALUE",
                        "ECB.CHAR_CODE",
                        "NUMERIC_CODE",
                        "CURRENCY",
                        "ECB_SORT.SORT_NUMBER",
                        "ECB_SORT._id AS ECB_SORT_ID"
                };

        // With no selection, all rows are returned, sorted by the SORT_NUMBER that the move
        // methods rewrite.
        return getActivity().getContentResolver().query(DatabaseContentProvider.ECB_ROWS_SORTED_URI,
                PROJECTION,
                null,
                null,
                " ECB_SORT.SORT_NUMBER");
    }

    /**
     * Only the first row's DATE_CUR is shown; if the cursor is empty, the label is left unchanged.
     */
    private void updateDateView(Cursor rowsCursor) {
        if (rowsCursor.moveToFirst()) {
            int pos = rowsCursor.getColumnIndex("DATE_CUR");
            Long dateLong = rowsCursor.getLong(pos);
            dateView.setText(DateTimeHelper.formatDate(dateLong, "yyyy-MMM-dd"));
        }
    }

    /**
     * Marks noInternet and closes any open spinner before the no-internet dialog is shown.
     */
    void showNoInternetDialog() {
        noInternet = true;
        if (progressDialog != null) progressDialog.dismiss();
        NoInternetDialog dialog = new NoInternetDialog();
        dialog.show(getFragmentManager(), null);
    }

    /**
     * The network is checked before any thread is started; without one, only the no-internet
     * dialog is shown.
     */
    protected void loadData() {
        if (connectionChecker.isNetworkAvailable()) {
            startDownload(stringResources.getString(R.string.url_in_ecb_daily_list));
        } else {
            showNoInternetDialog();
        }
    }

    protected void onProcessing() {
        if (progressDialog != null) {
            progressDialog.setMessage(stringResources.getString(R.string.TextProcessing));
        }
    }


    /**
     * Logs and closes the spinner, leaving the current list and rowsCursor unchanged.
     */
    protected void onInterrupted() {
        Log.e(AppConstants.logTag, "Interrupted");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * dismiss() is called without a null test, so startDownload must have created the dialog. New
     * rows replace the list only when the query returns at least one; an empty cursor is closed
     * and the old list stays.
     */
    protected void onLoadFinished() {
        progressDialog.dismiss();
        Cursor c = queryRows();

        if (c.moveToFirst()) {

            ListView listView = getListView();
            registerForContextMenu(listView);
            LayoutAnimationController ctrl = LayoutAnimations.createLayoutAnimation();
            listView.setLayoutAnimation(ctrl);

            // changeCursor closes the adapter's previous cursor, so the old rowsCursor is released
            // as c takes over.
            rowsCursor = c;
            adapter.changeCursor(rowsCursor);
            adapter.notifyDataSetChanged();
            // The date is taken from the new cursor after the swap.
            updateDateView(rowsCursor);
        } else {
            if (!c.isClosed()) {
                c.close();
            }
        }
    }

    /**
     * The dialog and its EcbCancelListener are made only once; each call shows the dialog,
     * registers a new EcbLoadThread with ThreadManager and starts it.
     */
    void startDownload(String inUrl) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(stringResources.getString(R.string.TextWait));
            progressDialog.setOnCancelListener(new EcbCancelListener(this));
        }
        progressDialog.show();
        ThreadManager.setThread(new EcbLoadThread(this, inUrl));
        ThreadManager.getThread().start();
    }

    /***
     * MoveUp and MoveDown methods
     */

    public void moveUp(String inRowID) {
        ContentValues uiValues;
        // Looks up the cached ids, sort numbers and char codes for the selected row and the one
        // above it; with no entry, the method changes nothing.
        ContentValues cachedValues = ContentValuesCache.getCachedValues(inRowID);
        if (cachedValues != null) {
            //Move Up
            // Updates the previous row.
            uiValues = new ContentValues();
            // Sets the Rates list SORT_NUMBER to current, CHAR_CODE to CharCodePrev
            uiValues.put("SORT_NUMBER", cachedValues.getAsInteger(AppConstants.currentOrder));
            uiValues.put("CHAR_CODE", cachedValues.getAsString(AppConstants.charCodePrev));
            ContentValues uiValuesCurr = new ContentValues();
            // Sets the sort list SORT_NUMBER to prev, CHAR_CODE to CharCodeCurr
            uiValuesCurr.put("SORT_NUMBER", cachedValues.getAsInteger(AppConstants.prevOrder));
            uiValuesCurr.put("CHAR_CODE", cachedValues.getAsString(AppConstants.charCodeCurr));

            // Example: selected row at sort number 5 and the previous row at 4 become 4 and 5, so
            // the next query sorted by SORT_NUMBER puts the selected row first.
            String mRowIdPrev = cachedValues.getAsString(AppConstants.prev);
            String mRowIdCurrent = cachedValues.getAsString(AppConstants.current);

            // Updates the previous row
            getActivity().getContentResolver().update(
                    DatabaseContentProvider.CONTENT_ELEMENT_URI_ECB_ROW,
                    uiValues,
                    "_id = ?",
                    new String[]{mRowIdPrev});

            getActivity().getContentResolver().update(
                    DatabaseContentProvider.CONTENT_ELEMENT_URI_ECB_ROW,
                    uiValuesCurr,
                    "_id = ?",
                    new String[]{mRowIdCurrent});
            //close cursor to ensure that you always get recent data from the database
            rowsCursor.close();
            // The requery after both updates returns the new order, which the adapter then shows.
            rowsCursor = queryRows();
            adapter.changeCursor(rowsCursor);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Like moveUp but with the next row: it takes the selected row's sort number and the selected
     * row takes its own, so 5 and 6 become 6 and 5.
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
                    DatabaseContentProvider.CONTENT_ELEMENT_URI_ECB_ROW,
                    uiValues,
                    "_id = ?",
                    new String[]{mRowIdNext});

            // Updates the selected row
            getActivity().getContentResolver().update(
                    DatabaseContentProvider.CONTENT_ELEMENT_URI_ECB_ROW,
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        stringResources = StringResources.getInstance();

        viewBinder = new EcbCursorBinder(this);
        dateFieldParser = new DateFieldParser();

        // The update button and date label come from the activity's layout through getActivity(),
        // not from the fragment's view.
        updateButton = (ImageButton) getActivity().findViewById(R.id.uiButtonUpdateRbaRss);
        updateButton.setOnClickListener(new EcbRefreshClickListener(this));
        dateView = (TextView) getActivity().findViewById(R.id.uiDateCurrencyRbaRss);
        // Used to check connectivity before downloading
        connectionChecker = new NetworkChecker(getActivity());
        // Rows already stored are shown at once, before any download.
        rowsCursor = queryRows();
        updateDateView(rowsCursor);
        language = getResources().getConfiguration().locale.getISO3Language();

        // Paired by index with toArray: NUMERIC_CODE drives both the code text and the image view,
        // and _id goes to the more button, each handled by EcbCursorBinder.
        String[] fromArray = new String[]{
                "CURRENCY",
                "NUMERIC_CODE",
                "NUMERIC_CODE",
                "VALUE",
                "_id",
        };
        // An array of integer view IDs
        int[] toArray = new int[]{
                R.id.uiCurrencyRbaRss,
                R.id.uiNumCodeRbaRss,
                R.id.imageRbaRss,
                R.id.uiTextRateRbaRss,
                R.id.uiButtonMoreRbaRss
        };

        // Gets a CursorAdapter
        adapter = new android.support.v4.widget.SimpleCursorAdapter(
                getActivity(),
                R.layout.item_rba_rss,
                rowsCursor,
                fromArray,
                toArray,
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        adapter.setViewBinder(viewBinder);

        setListAdapter(adapter);

        // Only the layout animation is set here; the context menu is registered in onLoadFinished.
        ListView listView = getListView();
        LayoutAnimationController ctrl = LayoutAnimations.createLayoutAnimation();
        listView.setLayoutAnimation(ctrl);
    }

    @Override
    public void onDestroyView() {
        // rowsCursor may be null or already closed. Only an open cursor is closed, and this
        // happens before super.onDestroyView() runs.
        if (rowsCursor != null && !rowsCursor.isClosed()) {
            rowsCursor.close();
        }
        super.onDestroyView();
    }

}
