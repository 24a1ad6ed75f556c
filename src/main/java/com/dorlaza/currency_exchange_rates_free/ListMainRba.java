/*
 * Shows a list of rates from the RBA table joined with its sort table, ordered by
 * RBA_SORT.SORT_NUMBER, and lets the user refresh it or reorder rows. A refresh runs loadRss, then
 * startLoading, which shows a spinner and starts an RbaLoadThread through ThreadManager. When
 * loading ends, onLoadFinished re-queries and swaps the adapter's cursor. moveUp and moveDown
 * rewrite the sort numbers of two rows through the content provider and re-query. The adapter,
 * showDate and the move methods share the cursor field, and onActivityCreated must run first
 * because it creates the adapter, views and helpers the others use.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaza.dialogs.NoInternetDialog;
import com.dorlaza.db_currency_free.DatabaseContentProvider;

public class ListMainRba extends android.support.v4.app.ListFragment {

    private RbaCursorBinder viewBinder;
    public Cursor cursor;
    android.support.v4.widget.SimpleCursorAdapter adapter;
    String language;
    boolean errorShown;
    DateFieldParser dateHelper;
    NetworkChecker networkChecker;
    private ImageButton updateButton;
    StringResources stringProvider;
    TextView dateView;

    ProgressDialog progressDialog = null;

    /**
     * Messages sent to this handler go to an RbaMessageHandler built around this fragment; the
     * handler uses the looper of the thread that creates the fragment.
     */
    Handler handler = new Handler(new RbaMessageHandler(this));

    private Cursor queryRates(){
        // The sort table's _id is renamed to RBA_SORT_ID, so the result has only one column named
        // _id, the one from RBA, which the cursor adapter needs as its row id.
        String[] projection = { "RBA._id", "RBA.DATE_CUR", "RBA.VALUE", "RBA.CHAR_CODE", "NUMERIC_CODE", "CURRENCY", "RBA_SORT.SORT_NUMBER", "RBA_SORT._id AS RBA_SORT_ID"};
        return getActivity().getContentResolver().query(DatabaseContentProvider.RBA_ROWS_SORTED_URI, projection, null, null, " RBA_SORT.SORT_NUMBER");
    }

    private void showDate(Cursor c){
        // An empty cursor leaves the date label as it was; otherwise DATE_CUR of the first row,
        // read as milliseconds, is shown as year, short month name and day.
        if (c.moveToFirst()) {
            int nameDateCurColumn = c.getColumnIndex("DATE_CUR");
            String dateCur = DateTimeHelper.formatDate(c.getLong(nameDateCurColumn), "yyyy-MMM-dd");
            dateView.setText(dateCur);
        }
    }

    void showErrorDialog() {
        errorShown = true;
        // Any open spinner is dismissed before the no-network dialog is shown.
        if (progressDialog != null)
            progressDialog.dismiss();
        NoInternetDialog newFragment = new NoInternetDialog();
        newFragment.show(getFragmentManager(), null);
    }

    protected void loadRss(){
        // Without a network no load thread is started and the error dialog is shown instead.
        if(networkChecker.isNetworkAvailable())
            startLoading(stringProvider.getString(R.string.url_in_rba_rss_list));
        else showErrorDialog();
    }

    protected void showProcessing(){
        if(progressDialog != null)
            progressDialog.setMessage(stringProvider.getString(R.string.TextProcessing));
    }

    protected void onInterrupted(){
        Log.e(AppConstants.logTag, "Interrupted");
        if (progressDialog !=null)
            progressDialog.dismiss();
    }

    protected void onLoadFinished(){
        progressDialog.dismiss();
        Cursor tempCursor = queryRates();
        // The fresh cursor replaces the shown one only if it has at least one row, and
        // changeCursor closes the previous cursor; otherwise the fresh cursor is closed and the
        // list keeps its old rows.
        if(tempCursor.moveToFirst()) {
            ListView listView = getListView();
            registerForContextMenu(listView);
            listView.setLayoutAnimation(LayoutAnimations.createLayoutAnimation());
            cursor = tempCursor;
            adapter.changeCursor(cursor);
            adapter.notifyDataSetChanged();
            showDate(cursor);
        }
        else {
            if(! tempCursor.isClosed())
                tempCursor.close();
        }
    }

    void startLoading(String str) {
        // The dialog and its cancel listener are built on the first call and reused afterwards, so
        // later loads show the same spinner.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(stringProvider.getString(R.string.TextWait));
            progressDialog.setOnCancelListener(new RbaCancelListener(this));
        }
        progressDialog.show();
        // The load thread is handed to ThreadManager first and then started through it.
        ThreadManager.setThread(new RbaLoadThread(this, str));
        ThreadManager.getThread().start();
    }

    public void moveUp(String id){
        ContentValues values = ContentValuesCache.getCachedValues(id);
        // A missing cache entry for id makes the call do nothing. Otherwise the two rows exchange
        // the cached order numbers: with current order 5 and previous order 4, the row under the
        // previous id gets 5 and the current row gets 4, so the re-query sorted by SORT_NUMBER
        // lists them in swapped places.
        if(values != null) {
            ContentValues currentValues = new ContentValues();
            currentValues.put("SORT_NUMBER", values.getAsInteger(AppConstants.currentOrder));
            currentValues.put("CHAR_CODE", values.getAsString(AppConstants.charCodePrev));

            ContentValues prevValues = new ContentValues();
            prevValues.put("SORT_NUMBER", values.getAsInteger(AppConstants.prevOrder));
            prevValues.put("CHAR_CODE", values.getAsString(AppConstants.charCodeCurr));

            String prevId = values.getAsString(AppConstants.prev);
            String currentId = values.getAsString(AppConstants.current);

            String where = "_id = ?";
            getActivity().getContentResolver().update(DatabaseContentProvider.CONTENT_ELEMENT_URI_RBA_ROW, currentValues, where, new String[]{prevId});

            getActivity().getContentResolver().update(DatabaseContentProvider.CONTENT_ELEMENT_URI_RBA_ROW, prevValues, where, new String[]{currentId});

            // The old cursor is closed and replaced by a fresh query, so the adapter redraws in
            // the new order.
            cursor.close();
            cursor = queryRates();
            adapter.changeCursor(cursor);
            adapter.notifyDataSetChanged();
        }
    }

    public void moveDown(String id){
        ContentValues values = ContentValuesCache.getCachedValues(id);
        // Works like moveUp but with the next row: the row under the cached next id gets the
        // current order number, and the current row gets the next order number.
        if(values != null) {
            ContentValues currentValues = new ContentValues();
            currentValues.put("SORT_NUMBER", values.getAsInteger(AppConstants.currentOrder));
            currentValues.put("CHAR_CODE", values.getAsString(AppConstants.charCodeNext));

            ContentValues nextValues = new ContentValues();
            nextValues.put("SORT_NUMBER", values.getAsInteger(AppConstants.nextOrder));
            nextValues.put("CHAR_CODE", values.getAsString(AppConstants.charCodeCurr));

            String nextId = values.getAsString(AppConstants.next);
            String currentId = values.getAsString(AppConstants.current);

            String where = "_id = ?";

            getActivity().getContentResolver().update(DatabaseContentProvider.CONTENT_ELEMENT_URI_RBA_ROW, currentValues, where, new String[]{nextId});

            getActivity().getContentResolver().update(DatabaseContentProvider.CONTENT_ELEMENT_URI_RBA_ROW, nextValues, where, new String[]{currentId});

            cursor.close();
            cursor = queryRates();
            adapter.changeCursor(cursor);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stringProvider = StringResources.getInstance();
        viewBinder = new RbaCursorBinder(this);
        dateHelper = new DateFieldParser();
        updateButton = (ImageButton) getActivity().findViewById(R.id.uiButtonUpdateRbaRss);
        updateButton.setOnClickListener(new RbaRefreshClickListener(this));
        dateView = (TextView) getActivity().findViewById(R.id.uiDateCurrencyRbaRss);

        networkChecker = new NetworkChecker(getActivity());

        cursor = queryRates();
        showDate(cursor);

        language = getResources().getConfiguration().locale.getISO3Language();
        // NUMERIC_CODE is listed twice so that one column feeds both the number text and the
        // image; the view binder set below gets the first chance to fill each view.
        String[] fromColumns = new String[]{"CURRENCY", "NUMERIC_CODE", "NUMERIC_CODE", "VALUE", "_id"};

        int[] toViews = new int[]{R.id.uiCurrencyRbaRss, R.id.uiNumCodeRbaRss, R.id.imageRbaRss, R.id.uiTextRateRbaRss, R.id.uiButtonMoreRbaRss};
        adapter = new android.support.v4.widget.SimpleCursorAdapter(getActivity(), R.layout.item_rba_rss, cursor, fromColumns, toViews, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        adapter.setViewBinder(viewBinder);
        setListAdapter(adapter);
        getListView().setLayoutAnimation(LayoutAnimations.createLayoutAnimation());
    }

    @Override
    public void onDestroyView() {
        // The fragment owns the cursor, so it closes the cursor when its view is torn down.
        if(cursor != null && !cursor.isClosed()) cursor.close();
        super.onDestroyView();
    }

}
