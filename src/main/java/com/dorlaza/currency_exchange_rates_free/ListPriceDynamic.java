/*
 * Shows the rate history of one currency for a date range, from a source picked by a saved
 * preference: CBR rows filtered by numeric code, or BOC or char-code rows filtered by char code.
 * onActivityCreated reads the preference and the intent extras, sets both dates to the current
 * time, wires the date labels and the load button, and builds the adapter for the source. A load
 * click runs onLoadClick, then startLoadingUrl, which builds a source-specific URL, then
 * startLoading, which shows a spinner and starts a DynamicLoadThread. onLoadFinished then
 * re-queries the same source and swaps the cursor.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorlaza.dialogs.DatePickerDialogWithDate;
import com.dorlaza.dialogs.NoInternetDialog;
import com.dorlaza.db_currency_free.DatabaseContentProvider;

import java.util.Calendar;

public class ListPriceDynamic extends android.support.v4.app.ListFragment {

    private DynamicRowBinder viewBinder;
    /**
     * Both hold epoch milliseconds and are formatted as needed for the labels, the date picker and
     * the request URLs.
     */
    long startDate, endDate;
    // 0 = CBR, 2 = ECB, 3 = BOC
    static int dataSource;
    TextView startDateView, endDateView;
    DateFieldParser dateHelper;
    private ProgressDialog progressDialog;
    ImageButton loadButton;
    private StringResources stringProvider;
    NetworkChecker networkChecker;

    Cursor cursor;
    android.support.v4.widget.SimpleCursorAdapter adapter;
    String numCode;
    String charCode;
    String currencyCode;
    String cbrCode;

    /**
     * Messages sent here are handled by a PriceDynamicMessageHandler that holds this fragment.
     */
    Handler handler = new Handler(new PriceDynamicMessageHandler(this));

    private void initAdapterByCharCode(){
        // The char-code extra is stored in currencyCode before the query, because queryByCharCode
        // filters on that field.
        currencyCode = getActivity().getIntent().getStringExtra(AppConstants.argumentCharCode);
        cursor = queryByCharCode();
        // DIFF_VALUE appears twice so one value drives both the arrow image and the difference
        // text.
        String[] columns = new String[]{"DATE_CUR", "VALUE", "DIFF_VALUE", "DIFF_VALUE"};
        int[] adapterRowViews = new int[]{R.id.uiDateItemDynamics, R.id.uiValueItemDynamics, R.id.imageViewArrow, R.id.uiDiffItemDynamics};
        adapter = new android.support.v4.widget.SimpleCursorAdapter( getActivity(), R.layout.item_price_dynamics, cursor, columns, adapterRowViews, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    }

    private Cursor queryByCharCode(){
        String[] projection = new String[]{"_id", "DATE_CUR", "VALUE", "DIFF_VALUE", "DIFF_VALUE"};
        String selection = "CHAR_CODE = ?";
        String[] selectionArgs = {currencyCode};
        // No sort order is passed, so rows come back in the provider's default order.
        return getActivity().getContentResolver().query(DatabaseContentProvider.CONTENT_ELEMENT_URI_ECB_ROW_DYN, projection, selection, selectionArgs, null);
    }

    private void initAdapterForBoc(){
        // Same setup as the char-code path, but it reads from the BOC dynamics table.
        currencyCode = getActivity().getIntent().getStringExtra(AppConstants.argumentCharCode);
        cursor = queryForBoc();
        String[] columns = new String[]{"DATE_CUR", "VALUE", "DIFF_VALUE", "DIFF_VALUE"};
        int[] adapterRowViews = new int[]{R.id.uiDateItemDynamics, R.id.uiValueItemDynamics, R.id.imageViewArrow, R.id.uiDiffItemDynamics};
        adapter = new android.support.v4.widget.SimpleCursorAdapter( getActivity(), R.layout.item_price_dynamics, cursor, columns, adapterRowViews, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    }

    private Cursor queryForBoc(){
        String[] projection = new String[]{"_id", "DATE_CUR", "VALUE", "DIFF_VALUE", "DIFF_VALUE"};
        String selection = "CHAR_CODE = ?";
        String[] selectionArgs = {currencyCode};
        return getActivity().getContentResolver().query(DatabaseContentProvider.CONTENT_ELEMENT_URI_BOC_ROW_DYN, projection, selection, selectionArgs, null);
    }

    /**
     * This reads the CBR id extra, but the query filters on numCode. onActivityCreated must set
     * numCode before this runs.
     */
    private void initAdapterForCbr(){
        cbrCode = getActivity().getIntent().getStringExtra(AppConstants.argumentCbrCurrencyId);
        cursor = queryForCbr();
        String[] columns = new String[]{"DATE_CUR", "VALUE", "DIFF_VALUE", "DIFF_VALUE"};
        int[] adapterRowViews = new int[]{R.id.uiDateItemDynamics, R.id.uiValueItemDynamics, R.id.imageViewArrow, R.id.uiDiffItemDynamics};
        adapter = new android.support.v4.widget.SimpleCursorAdapter( getActivity(), R.layout.item_price_dynamics, cursor, columns, adapterRowViews, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    }

    private Cursor queryForCbr(){
        // _id is placed last here; SimpleCursorAdapter finds columns by name, so their order in
        // the projection does not matter.
        String[] projection = new String[]{"DATE_CUR", "VALUE", "DIFF_VALUE", "DIFF_VALUE", "_id"};
        String selection = "NUM_CODE = ?";
        String[] selectionArgs = {numCode};
        return getActivity().getContentResolver().query(DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW_DYN, projection, selection, selectionArgs, null);
    }

    void startLoadingUrl() {
        // For CBR the URL is three fixed parts, each followed by a value: the start date and the
        // end date as day/month/year, then cbrCode, joined with ampersands.
        if(dataSource == 0){
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(getString(R.string.url_in_price_dynamic)).append(getString(R.string.url_in_price_dynamic1)).append(DateTimeHelper.formatDate(startDate, "dd/MM/yyyy"));
            strBuilder.append(AppConstants.ampersand).append(getString(R.string.url_in_price_dynamic2)).append(DateTimeHelper.formatDate(endDate, "dd/MM/yyyy"));
            strBuilder.append(AppConstants.ampersand).append(getString(R.string.url_in_price_dynamic3)).append(cbrCode);
            startLoading(strBuilder.toString());
        }
        else if(dataSource == 2)
            startLoading(stringProvider.getString(R.string.url_ecb_in_price_dynamic));
        else {
            // dates are shifted back by one day (86400000 ms)
            StringBuilder strBuilder = new StringBuilder();
            // Any source other than 0 and 2 reaches this branch. A value from ApiKeyRegistry for
            // currencyCode goes between two fixed parts, followed by the shifted start and end
            // dates as year-month-day.
            strBuilder.append(stringProvider.getString(R.string.url_boc_in_price_dynamic)).append(ApiKeyRegistry.getApiKey(currencyCode)).append(stringProvider.getString(R.string.url_boc_in_price_dynamic1));
            strBuilder.append(DateTimeHelper.formatDate(startDate - 86400000L, "yyyy-MM-dd")).append(stringProvider.getString(R.string.url_boc_in_price_dynamic2));
            strBuilder.append(DateTimeHelper.formatDate(endDate - 86400000L, "yyyy-MM-dd"));
            startLoading(strBuilder.toString());
        }
    }

    void showError(){
        // Closes any open spinner before the no-network dialog appears.
        if(progressDialog != null)
            progressDialog.dismiss();
        NoInternetDialog newFragment = new NoInternetDialog();
        newFragment.show(getFragmentManager(), null);
    }

    protected void showProcessing(){
        if(progressDialog != null)
            progressDialog.setMessage(stringProvider.getString(R.string.TextProcessing));
    }

    protected void onInterrupted(){
        Log.e(AppConstants.logTag, "Interrupted");
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    protected void onLoadFinished() {
        progressDialog.dismiss();
        Cursor tmpCursor;
        // Source 0 re-queries CBR, 2 re-queries the char-code table, and any other value
        // re-queries BOC, matching the branches of startLoadingUrl.
        if (dataSource == 0)
            tmpCursor = queryForCbr();
        else if (dataSource == 2)
            tmpCursor = queryByCharCode();
        else
            tmpCursor = queryForBoc();
        // The fresh cursor replaces the shown one only if it has at least one row, and
        // changeCursor closes the old one; an empty result is closed and logged, and the list
        // keeps its previous rows.
        if (tmpCursor.moveToFirst()) {
            getListView().setLayoutAnimation(LayoutAnimations.createLayoutAnimation());
            cursor = tmpCursor;
            adapter.changeCursor(cursor);
            adapter.notifyDataSetChanged();
        } else {
            tmpCursor.close();
            Log.e(AppConstants.logTag, " no data for cursor");
        }
    }

    protected void onLoadClick(ImageButton button){
        if(!networkChecker.isNetworkAvailable())
            showError();
        else {
            // For CBR, if cbrCode matches one of four resource strings (ignoring case), it is
            // replaced by its paired resource string. Only the first match applies, and other
            // codes pass through unchanged.
            if(dataSource == 0) {
                if(cbrCode.equalsIgnoreCase(stringProvider.getString(R.string.CbrCodeWrongR01020)))
                    cbrCode = stringProvider.getString(R.string.CbrCodeR01020);
                else if(cbrCode.equalsIgnoreCase(stringProvider.getString(R.string.CbrCodeWrongR01585)))
                    cbrCode = stringProvider.getString(R.string.CbrCodeR01585);
                else if(cbrCode.equalsIgnoreCase(stringProvider.getString(R.string.CbrCodeWrongR01700)))
                    cbrCode = stringProvider.getString(R.string.CbrCodeR01700);
                else if(cbrCode.equalsIgnoreCase(stringProvider.getString(R.string.CbrCodeWrongR01710)))
                    cbrCode = stringProvider.getString(R.string.CbrCodeR01710);
            }
            // This runs after the rewrite, so the CBR URL carries the replaced code.
            startLoadingUrl();
        }
    }
    /*---------------------------------Date pickers----------------------------------------*/
    protected void showDatePicker(TextView textView){
        long dateMillis = 0L;
        String dateCur = "";
        DatePickerDialog.OnDateSetListener dateListener = null;
        // The views are compared by reference, so the caller must pass the very label this
        // fragment holds. Each branch picks its date and a listener that updates that date.
        if (textView == startDateView){
            dateMillis = startDate;
            dateCur = DateTimeHelper.formatDate(dateMillis, "dd/MM/yyyy");
            dateListener = new DynamicStartDateSetListener(this);
        } else if (textView == endDateView){
            dateMillis = endDate;
            dateCur = DateTimeHelper.formatDate(dateMillis, "dd/MM/yyyy");
            dateListener = new DynamicEndDateSetListener(this);
        }
            // The date is formatted as day/month/year and then split back into day, month and year
            // to seed the picker dialog.
            int day = dateHelper.parseDay(dateCur);
            int month = dateHelper.parseMonth(dateCur);
            int year = dateHelper.parseYear(dateCur);
            DatePickerDialogWithDate newFragment = new DatePickerDialogWithDate(day, month, year, dateListener);
            newFragment.show(getFragmentManager(), "datePicker");
    }
    /*----------------------------Loading for all -----------------------------------------*/

    void startLoading(String str) {
        // Built on the first load and reused afterwards, together with its cancel listener.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.TextWait));
            progressDialog.setOnCancelListener(new DynamicCancelListener(this));
        }
        progressDialog.show();
        // The load thread is handed to ThreadManager first and then started through it.
        ThreadManager.setThread(new DynamicLoadThread(this, str));
        ThreadManager.getThread().start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stringProvider = StringResources.getInstance();
        Calendar calendarInstance = Calendar.getInstance();
        try {
            calendarInstance.add(Calendar.DAY_OF_MONTH, -1);
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        dateHelper = new DateFieldParser();
        networkChecker = new NetworkChecker(getActivity());
        SharedPreferences settings = getActivity().getSharedPreferences(stringProvider.getString(R.string.PREFS_NAME), Activity.MODE_PRIVATE);
        // If no preference is stored, the source defaults to 0.
        dataSource = settings.getInt(stringProvider.getString(R.string.PREFS_SOURCE), 0);
        // Both dates start at the current time, so the first range covers a single day.
        startDate = Calendar.getInstance().getTime().getTime();
        endDate = startDate;

        Intent arguments = getActivity().getIntent();
        numCode = arguments.getStringExtra(AppConstants.argumentNumCode);
        // charCode is kept in a field, while the BOC and char-code paths read the same extra again
        // into currencyCode.
        charCode = arguments.getStringExtra(AppConstants.argumentCharCode);

        viewBinder = new DynamicRowBinder();

        loadButton = (ImageButton) getActivity().findViewById(R.id.uiButtonLoadListDynamic);
        startDateView = (TextView) getActivity().findViewById(R.id.uiStartDate);
        startDateView.setText(DateTimeHelper.formatDate(startDate, "dd-MMM-yyyy"));
        endDateView = (TextView) getActivity().findViewById(R.id.uiEndDate);
        endDateView.setText(DateTimeHelper.formatDate(endDate, "dd-MMM-yyyy"));
        startDateView.setOnClickListener(new DynamicStartDateClick(this));
        endDateView.setOnClickListener(new DynamicEndDateClick(this));
        loadButton.setOnClickListener(new DynamicLoadClick(this));

        // Source 0 builds the CBR adapter, 3 builds the BOC adapter, and any other value builds
        // the char-code adapter.
        if(dataSource == 0)
            initAdapterForCbr();
        else if(dataSource == 3)
            initAdapterForBoc();
        else
            initAdapterByCharCode();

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
