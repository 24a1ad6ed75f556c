/*
 * Serves the app's currency tables (a central-bank rate table, its sort table and its dynamic
 * table for CBR, BOC and ECB, plus RBA rate and sort tables and an iso_table) to other components
 * through the ContentProvider interface. Each content path is turned by URI_MATCHER into an
 * integer code, and delete, getType, insert, query and update each switch on that code to pick the
 * table. The platform calls onCreate before the others; it sets databaseHelper, which every data
 * method uses to open the database. Collection paths act on the whole table narrowed by the
 * caller's selection, and numeric item paths add an _id condition taken from the last path
 * segment. The four *_rows_sorted paths exist only for query, which joins a rate table with
 * iso_table and the matching sort table; writes notify observers of the URI they were given.
 */
package com.dorlaza.db_currency_free;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public final class DatabaseContentProvider extends ContentProvider {
    /**
     * Collection URI for cbrf_table, match code 10. Insert, update, delete and query on it act on
     * the whole table, narrowed only by the caller's selection. Appending a numeric id, as in
     * .../cbr_rows/3, gives the item form with code 20.
     */
    public static final Uri CBR_ROWS_URI =
            Uri.parse("content://com.dorlaza.db_currency_free/cbr_rows");
    /**
     * Despite the name, this points at the cbr_sort_rows collection (code 30, table
     * cbr_sort_table), not at a single element. The other CONTENT_ELEMENT_URI_* constants likewise
     * name *_sort_rows or *_dyn_rows collections.
     */
    public static final Uri CONTENT_ELEMENT_URI_CBR_ROW =
            Uri.parse("content://com.dorlaza.db_currency_free/cbr_sort_rows");
    public static final Uri CONTENT_ELEMENT_URI_CBR_ROW_DYN =
            Uri.parse("content://com.dorlaza.db_currency_free/cbr_dyn_rows");
    /**
     * BOC rate collection, code 70, backed by boc_table; its item form boc_rows/# has code 80.
     */
    public static final Uri BOC_ROWS_URI =
            Uri.parse("content://com.dorlaza.db_currency_free/boc_rows");
    public static final Uri CONTENT_ELEMENT_URI_BOC_ROW =
            Uri.parse("content://com.dorlaza.db_currency_free/boc_sort_rows");
    /**
     * Named like the other element constants, but the path is rba_sort_rows (code 210,
     * rba_sort_table). The matcher registers no dynamic path for RBA, so no such constant exists.
     */
    public static final Uri CONTENT_ELEMENT_URI_RBA_ROW =
            Uri.parse("content://com.dorlaza.db_currency_free/rba_sort_rows");
    public static final Uri CONTENT_ELEMENT_URI_BOC_ROW_DYN =
            Uri.parse("content://com.dorlaza.db_currency_free/boc_dyn_rows");
    /**
     * ECB rate collection, code 130, backed by ecb_table; its sort and dynamic companions use
     * codes 150 and 170.
     */
    public static final Uri ECB_ROWS_URI =
            Uri.parse("content://com.dorlaza.db_currency_free/ecb_rows");
    public static final Uri CONTENT_ELEMENT_URI_ECB_ROW =
            Uri.parse("content://com.dorlaza.db_currency_free/ecb_sort_rows");
    public static final Uri CONTENT_ELEMENT_URI_ECB_ROW_DYN =
            Uri.parse("content://com.dorlaza.db_currency_free/ecb_dyn_rows");
    /**
     * rba_rows is backed by rba_rss_table. The mapping from this path to that table name exists
     * only in the switch statements of delete, insert, query and update.
     */
    public static final Uri RBA_ROWS_URI =
            Uri.parse("content://com.dorlaza.db_currency_free/rba_rows");
    /**
     * iso_rows (code 230, iso_table) holds the ENTITY, CURRENCY, ALPHABETIC_CODE, NUMERIC_CODE and
     * MINOR_UNIT columns. The *_rows_sorted joins match rate rows against these columns.
     */
    public static final Uri ISO_ROWS_URI =
            Uri.parse("content://com.dorlaza.db_currency_free/iso_rows");
    /**
     * The four *_ROWS_SORTED_URI constants are query-only join views with no item form in the
     * matcher. Insert, update and delete throw IllegalArgumentException for them, because codes
     * 250 to 280 fall to each method's default branch.
     */
    public static final Uri CBR_ROWS_SORTED_URI =
            Uri.parse("content://com.dorlaza.db_currency_free/cbr_rows_sorted");
    public static final Uri BOC_ROWS_SORTED_URI =
            Uri.parse("content://com.dorlaza.db_currency_free/boc_rows_sorted");
    public static final Uri ECB_ROWS_SORTED_URI =
            Uri.parse("content://com.dorlaza.db_currency_free/ecb_rows_sorted");
    public static final Uri RBA_ROWS_SORTED_URI =
            Uri.parse("content://com.dorlaza.db_currency_free/rba_rows_sorted");
    /**
     * Built once in the static block and shared by every instance of the provider. The shown code
     * only calls match on it after that, so the codes stay fixed for the life of the process.
     */
    private static final UriMatcher URI_MATCHER;
    /**
     * Assigned in onCreate and used by delete, insert, query and update to get a database; it is
     * null until onCreate has run.
     */
    private CurrencyDatabaseHelper databaseHelper;

    static {
        // UriMatcher.NO_MATCH (-1) is returned for any URI that fits none of the patterns below,
        // and every switch in this class sends that value to its default branch.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        // The item form of each collection has the collection code plus 10, e.g. cbr_rows is 10
        // and cbr_rows/# is 20. These literal numbers are repeated in every switch below, so a
        // change here must be made there as well.
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "cbr_rows", 10);
        // The # wildcard matches only an all-digit segment, so cbr_rows/12 yields 20 while
        // cbr_rows/abc yields NO_MATCH. That same segment is later read back with
        // getLastPathSegment as the row id.
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "cbr_rows/#", 20);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "cbr_sort_rows", 30);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "cbr_sort_rows/#", 40);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "cbr_dyn_rows", 50);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "cbr_dyn_rows/#", 60);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "boc_rows", 70);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "boc_rows/#", 80);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "boc_sort_rows", 90);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "boc_sort_rows/#", 100);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "boc_dyn_rows", 110);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "boc_dyn_rows/#", 120);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "ecb_rows", 130);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "ecb_rows/#", 140);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "ecb_sort_rows", 150);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "ecb_sort_rows/#", 160);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "ecb_dyn_rows", 170);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "ecb_dyn_rows/#", 180);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "rba_rows", 190);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "rba_rows/#", 200);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "rba_sort_rows", 210);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "rba_sort_rows/#", 220);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "iso_rows", 230);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "iso_rows/#", 240);
        // The joined views take codes 250 to 280 and have no /# variant, so a request such as
        // cbr_rows_sorted/5 does not match.
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "cbr_rows_sorted", 250);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "boc_rows_sorted", 260);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "ecb_rows_sorted", 270);
        URI_MATCHER.addURI("com.dorlaza.db_currency_free", "rba_rows_sorted", 280);
    }

    // Each table (or join) has its own code; the requested projection must only use its columns
    private void checkProjection(String[] projection, int table) {
        // Compares projection with a fixed column list for the given code and throws
        // IllegalArgumentException on any name outside it, or on an unknown code. A null
        // projection is accepted, and query then returns all columns. An empty array also passes,
        // because containsAll of an empty set is true. Matching is exact string equality, so an
        // alias must be requested exactly as listed, e.g. "CBR_SORT._id AS CBR_ID".
        String[] available;
        switch (table) {
            // Used by query for rba_rows_sorted (code 280). The list mixes unqualified names,
            // RBA.-qualified names and the alias RBA_SORT._id AS RBA_SORT_ID, which follow the
            // aliases of the rba_rss_table, iso_table and rba_sort_table join.
            case 16384:
                available = new String[]{"_id", "ENTITY", "CURRENCY", "ALPHABETIC_CODE",
                        "NUMERIC_CODE", "MINOR_UNIT", "_id", "SORT_NUMBER", "CHAR_CODE", "_id",
                        "DATE_CUR", "VALUE", "CHAR_CODE", "RBA._id", "RBA.DATE_CUR",
                        "RBA.VALUE", "RBA.CHAR_CODE", "NUMERIC_CODE", "CURRENCY",
                        "RBA_SORT.SORT_NUMBER", "RBA_SORT._id AS RBA_SORT_ID"};
                // Null means the caller wants every column, so nothing is checked and the case
                // just breaks; each case below repeats this rule.
                if (projection != null) {
                    // Both lists go into sets, so the subset test ignores order and repeats. For
                    // example, the projection {"VALUE","VALUE"} is checked as {"VALUE"}, and the
                    // duplicated "_id" entries in the list count once.
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    // One unknown name rejects the whole projection. For {"_id","FOO"} the
                    // requested set is not contained in the available set, so the call throws
                    // before any SQL is built.
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for ecb_rows_sorted (code 270); the ECB.* names and the ECB_SORT_ID alias
            // follow the aliases of that join.
            case 32768:
                available = new String[]{"_id", "ENTITY", "CURRENCY", "ALPHABETIC_CODE",
                        "NUMERIC_CODE", "MINOR_UNIT", "_id", "SORT_NUMBER", "CHAR_CODE", "_id",
                        "DATE_CUR", "VALUE", "CHAR_CODE", "ECB._id", "ECB.DATE_CUR",
                        "ECB.VALUE", "ECB.CHAR_CODE", "CURRENCY", "ECB_SORT.SORT_NUMBER",
                        "ECB_SORT._id AS ECB_SORT_ID"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for boc_rows_sorted (code 260), with BOC.* names and the alias BOC_SORT_ID for
            // boc_sort_table's _id.
            case 65536:
                available = new String[]{"_id", "ENTITY", "CURRENCY", "ALPHABETIC_CODE",
                        "NUMERIC_CODE", "MINOR_UNIT", "_id", "SORT_NUMBER", "CHAR_CODE", "_id",
                        "DATE_CUR", "VALUE", "CHAR_CODE", "BOC._id", "BOC.DATE_CUR",
                        "BOC.VALUE", "BOC.CHAR_CODE", "CURRENCY", "BOC_SORT.SORT_NUMBER",
                        "BOC_SORT._id AS BOC_SORT_ID"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for cbr_rows_sorted (code 250). Unlike the other joins, it lists cbrf_table's
            // own columns such as NOMINAL, VALUTE_ID and NUM_CODE unqualified, and only CBRF._id
            // and CBRF.CHAR_CODE in qualified form.
            case 131072:
                available = new String[]{"CBRF._id", "CBRF.CHAR_CODE", "_id", "ENTITY", "CURRENCY",
                        "ALPHABETIC_CODE", "NUMERIC_CODE", "MINOR_UNIT", "CBR_SORT._id AS CBR_ID",
                        "SORT_NUMBER", "CHAR_CODE", "_id", "DATE_CUR", "DATE_QUERY", "VALUTE_ID",
                        "NUM_CODE", "CHAR_CODE", "NOMINAL", "VALUE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for boc_rows and its item form (codes 70 and 80).
            case 262144:
                available = new String[]{"_id", "DATE_CUR", "VALUE", "CHAR_CODE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for ecb_rows and its item form (codes 130 and 140); the list is the same as for
            // the BOC rate table.
            case 524288:
                available = new String[]{"_id", "DATE_CUR", "VALUE", "CHAR_CODE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for boc_sort_rows and its item form (codes 90 and 100).
            case 1048576:
                available = new String[]{"_id", "SORT_NUMBER", "CHAR_CODE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for ecb_sort_rows and its item form (codes 150 and 160).
            case 2097152:
                available = new String[]{"_id", "SORT_NUMBER", "CHAR_CODE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for rba_rows and its item form (codes 190 and 200), which read rba_rss_table.
            case 4194304:
                available = new String[]{"_id", "DATE_CUR", "VALUE", "CHAR_CODE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for iso_rows and its item form (codes 230 and 240).
            case 8388608:
                available = new String[]{"_id", "ENTITY", "CURRENCY", "ALPHABETIC_CODE",
                        "NUMERIC_CODE", "MINOR_UNIT"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for rba_sort_rows and its item form (codes 210 and 220).
            case 16777216:
                available = new String[]{"_id", "SORT_NUMBER", "CHAR_CODE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for cbr_sort_rows and its item form (codes 30 and 40).
            case 33554432:
                available = new String[]{"_id", "SORT_NUMBER", "CHAR_CODE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for ecb_dyn_rows (codes 170 and 180). DIFF_VALUE is allowed here and for the
            // BOC dynamic table, but not for the plain rate tables.
            case 67108864:
                available = new String[]{"_id", "DATE_CUR", "VALUE", "DIFF_VALUE", "CHAR_CODE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for boc_dyn_rows (codes 110 and 120).
            case 134217728:
                available = new String[]{"_id", "DATE_CUR", "VALUE", "DIFF_VALUE", "CHAR_CODE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for cbr_dyn_rows (codes 50 and 60). Unlike the ECB and BOC dynamic lists, it
            // has NOMINAL and NUM_CODE but no CHAR_CODE, so a projection naming CHAR_CODE is
            // rejected for this table.
            case 268435456:
                available = new String[]{"_id", "DATE_CUR", "VALUE", "NOMINAL", "DIFF_VALUE", "NUM_CODE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Used for cbr_rows and its item form (codes 10 and 20), the widest single-table list.
            case 536870912:
                available = new String[]{"_id", "DATE_CUR", "DATE_QUERY", "VALUTE_ID",
                        "NUM_CODE", "CHAR_CODE", "NOMINAL", "VALUE"};
                if (projection != null) {
                    HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
                    HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
                    if (!availableColumns.containsAll(requestedColumns)) {
                        throw new IllegalArgumentException("Unknown columns in projection");
                    }
                }
                break;
            // Reached only for a code with no case above. If a new table is added to query without
            // a matching case here, every query on it throws.
            default:
                throw new IllegalArgumentException("Unknown table in projection");
        }

    }

    /**
     * Deletes rows from the table chosen by the URI code and returns how many were removed.
     * Collection codes pass selection and selectionArgs straight to SQLiteDatabase.delete, so a
     * null selection removes every row of that table. Item codes restrict the delete to the id in
     * the last path segment and AND it with any selection. The joined *_rows_sorted codes and
     * unmatched URIs throw IllegalArgumentException.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int uriType = URI_MATCHER.match(uri);
        // Requested before the switch, so even a URI that ends in the default branch asks the
        // helper for a writable database first.
        SQLiteDatabase sqlDB = databaseHelper.getWritableDatabase();
        int rowsDeleted;

        // Cases are not in numeric order. Each collection code and its item code (collection plus
        // 10) map to the same table, e.g. 50 and 60 both map to cbrf_dyn_table.
        switch (uriType) {
            case 10:
                // Delete all rows that match the selection and selection args
                rowsDeleted = sqlDB.delete("cbrf_table", selection, selectionArgs);
                break;
            case 20:
                // Delete a single row given by the ID in the URI
                // .. или id из uri или {@param selection}
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {//TextUtils.isEmpty(selection) равен == null || selection.length() == 0
                    // With no selection, the where clause is the id alone, e.g. cbr_rows/7 gives
                    // "_id=7", and any selectionArgs are dropped by passing null.
                    rowsDeleted = sqlDB.delete("cbrf_table",
                            BaseColumns._ID + "=" + id, null);
                } else {
                    // A selection is wrapped in parentheses, so an OR inside it cannot widen the
                    // id filter: "_id=7 and (A=? or B=?)" still touches at most row 7.
                    rowsDeleted = sqlDB.delete("cbrf_table",
                            BaseColumns._ID + "=" + id + " and (" + selection + ")", selectionArgs);
                }
                break;
            // Item delete for cbrf_dyn_table (cbr_dyn_rows/#), with the same id-and-selection rule
            // as code 20.
            case 60:
                String idDyn = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete("cbrf_dyn_table",
                            BaseColumns._ID + "=" + idDyn, null);
                } else {
                    rowsDeleted = sqlDB.delete("cbrf_dyn_table",
                            BaseColumns._ID + "=" + idDyn + " and (" + selection + ")", selectionArgs);
                }
                break;
            // Collection delete for cbrf_dyn_table; a null selection clears the whole table.
            case 50:
                rowsDeleted = sqlDB.delete("cbrf_dyn_table", selection, selectionArgs);
                break;

            // Item delete for cbr_sort_table; the id comes from the path, never from
            // selectionArgs.
            case 40:
                String idCBRS = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {//TextUtils.isEmpty(selection) равен == null || selection.length() == 0
                    rowsDeleted = sqlDB.delete("cbr_sort_table",
                            BaseColumns._ID + "=" + idCBRS, null);
                } else {
                    rowsDeleted = sqlDB.delete("cbr_sort_table",
                            BaseColumns._ID + "=" + idCBRS + " and (" + selection + ")", selectionArgs);
                }
                break;
            case 30:
                rowsDeleted = sqlDB.delete("cbr_sort_table", selection, selectionArgs);
                break;

            // Item delete on boc_table: id 12 with selection "CHAR_CODE=?" gives "_id=12 and
            // (CHAR_CODE=?)".
            case 80:
                String idBOC = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {//TextUtils.isEmpty(selection) равен == null || selection.length() == 0
                    rowsDeleted = sqlDB.delete("boc_table",
                            BaseColumns._ID + "=" + idBOC, null);
                } else {
                    rowsDeleted = sqlDB.delete("boc_table",
                            BaseColumns._ID + "=" + idBOC + " and (" + selection + ")", selectionArgs);
                }
                break;
            case 120:
                String idBOC_DYN = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {//TextUtils.isEmpty(selection) равен == null || selection.length() == 0
                    rowsDeleted = sqlDB.delete("boc_dyn_table",
                            BaseColumns._ID + "=" + idBOC_DYN, null);
                } else {
                    rowsDeleted = sqlDB.delete("boc_dyn_table",
                            BaseColumns._ID + "=" + idBOC_DYN + " and (" + selection + ")", selectionArgs);
                }
                break;
            case 70:
                rowsDeleted = sqlDB.delete("boc_table", selection, selectionArgs);
                break;
            case 110:
                rowsDeleted = sqlDB.delete("boc_dyn_table", selection, selectionArgs);
                break;
            case 100:
                String idBOCS = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {//TextUtils.isEmpty(selection) равен == null || selection.length() == 0
                    rowsDeleted = sqlDB.delete("boc_sort_table",
                            BaseColumns._ID + "=" + idBOCS, null);
                } else {
                    rowsDeleted = sqlDB.delete("boc_sort_table",
                            BaseColumns._ID + "=" + idBOCS + " and (" + selection + ")", selectionArgs);
                }
                break;
            case 90:
                rowsDeleted = sqlDB.delete("boc_sort_table", selection, selectionArgs);
                break;
            // The rba_sort_rows item form targets rba_sort_table.
            case 220:
                String idRBAS = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete("rba_sort_table",
                            BaseColumns._ID + "=" + idRBAS, null);
                } else {
                    rowsDeleted = sqlDB.delete("rba_sort_table",
                            BaseColumns._ID + "=" + idRBAS + " and (" + selection + ")", selectionArgs);
                }
                break;
            case 210:
                rowsDeleted = sqlDB.delete("rba_sort_table", selection, selectionArgs);
                break;

            // Item delete on iso_table. Removing an ISO row here also drops rate rows joined to it
            // from later *_rows_sorted results, because those joins are inner.
            case 240:
                String idISO = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {//TextUtils.isEmpty(selection) равен == null || selection.length() == 0
                    rowsDeleted = sqlDB.delete("iso_table",
                            BaseColumns._ID + "=" + idISO, null);
                } else {
                    rowsDeleted = sqlDB.delete("iso_table",
                            BaseColumns._ID + "=" + idISO + " and (" + selection + ")", selectionArgs);
                }
                break;
            case 230:
                rowsDeleted = sqlDB.delete("iso_table", selection, selectionArgs);
                break;

            // The rba_rows item form deletes from rba_rss_table, the table behind every rba_rows
            // path.
            case 200:
                String idRBA = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {//TextUtils.isEmpty(selection) равен == null || selection.length() == 0
                    rowsDeleted = sqlDB.delete("rba_rss_table",
                            BaseColumns._ID + "=" + idRBA, null);
                } else {
                    rowsDeleted = sqlDB.delete("rba_rss_table",
                            BaseColumns._ID + "=" + idRBA + " and (" + selection + ")", selectionArgs);
                }
                break;
            case 190:
                rowsDeleted = sqlDB.delete("rba_rss_table", selection, selectionArgs);
                break;

            // Item delete on ecb_table; the ECB dynamic (180) and sort (160) item forms below
            // follow the same pattern.
            case 140:
                String idECB = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {//TextUtils.isEmpty(selection) равен == null || selection.length() == 0
                    rowsDeleted = sqlDB.delete("ecb_table",
                            BaseColumns._ID + "=" + idECB, null);
                } else {
                    rowsDeleted = sqlDB.delete("ecb_table",
                            BaseColumns._ID + "=" + idECB + " and (" + selection + ")", selectionArgs);
                }
                break;
            case 130:
                rowsDeleted = sqlDB.delete("ecb_table", selection, selectionArgs);
                break;
            case 180:
                String idECBD = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {//TextUtils.isEmpty(selection) равен == null || selection.length() == 0
                    rowsDeleted = sqlDB.delete("ecb_dyn_table",
                            BaseColumns._ID + "=" + idECBD, null);
                } else {
                    rowsDeleted = sqlDB.delete("ecb_dyn_table",
                            BaseColumns._ID + "=" + idECBD + " and (" + selection + ")", selectionArgs);
                }
                break;
            case 170:
                rowsDeleted = sqlDB.delete("ecb_dyn_table", selection, selectionArgs);
                break;
            case 160:
                String idECBS = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {//TextUtils.isEmpty(selection) равен == null || selection.length() == 0
                    rowsDeleted = sqlDB.delete("ecb_sort_table",
                            BaseColumns._ID + "=" + idECBS, null);
                } else {
                    rowsDeleted = sqlDB.delete("ecb_sort_table",
                            BaseColumns._ID + "=" + idECBS + " and (" + selection + ")", selectionArgs);
                }
                break;
            case 150:
                rowsDeleted = sqlDB.delete("ecb_sort_table", selection, selectionArgs);
                break;
            // Reached for NO_MATCH and for codes 250 to 280. The joined views cannot be deleted
            // through, so rows must be removed via the underlying table paths.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }

        // Sent even when nothing was deleted. It reaches observers of this URI and of its
        // ancestors that watch descendants; cursors from a *_rows_sorted view are registered on
        // another path and are not among them.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    /**
     * Maps each match code to a MIME string. Collection codes give vnd.android.cursor.dir/<path>,
     * and item codes give vnd.android.cursor.item/ with the singular path, e.g. cbr_rows/4 yields
     * vnd.android.cursor.item/cbr_row.
     */
    @Override
    public String getType(Uri uri) {
        // Unlike the other switches, this one is in ascending code order and covers all 28
        // registered codes.
        switch (URI_MATCHER.match(uri)) {
            case 10:
                return "vnd.android.cursor.dir/cbr_rows";
            case 20:
                return "vnd.android.cursor.item/cbr_row";
            case 30:
                return "vnd.android.cursor.dir/cbr_sort_rows";
            case 40:
                return "vnd.android.cursor.item/cbr_sort_row";
            case 50:
                return "vnd.android.cursor.dir/cbr_dyn_rows";
            case 60:
                return "vnd.android.cursor.item/cbr_dyn_row";
            case 70:
                return "vnd.android.cursor.dir/boc_rows";
            case 80:
                return "vnd.android.cursor.item/boc_row";
            case 90:
                return "vnd.android.cursor.dir/boc_sort_rows";
            case 100:
                return "vnd.android.cursor.item/boc_sort_row";
            case 110:
                return "vnd.android.cursor.dir/boc_dyn_rows";
            case 120:
                return "vnd.android.cursor.item/boc_dyn_row";
            case 130:
                return "vnd.android.cursor.dir/ecb_rows";
            case 140:
                return "vnd.android.cursor.item/ecb_row";
            case 150:
                return "vnd.android.cursor.dir/ecb_sort_rows";
            case 160:
                return "vnd.android.cursor.item/ecb_sort_row";
            case 170:
                return "vnd.android.cursor.dir/ecb_dyn_rows";
            case 180:
                return "vnd.android.cursor.item/ecb_dyn_row";
            case 190:
                return "vnd.android.cursor.dir/rba_rows";
            case 200:
                return "vnd.android.cursor.item/rba_row";
            case 210:
                return "vnd.android.cursor.dir/rba_sort_rows";
            case 220:
                return "vnd.android.cursor.item/rba_sort_row";
            case 230:
                return "vnd.android.cursor.dir/iso_rows";
            case 240:
                return "vnd.android.cursor.item/iso_row";
            // The joined views only have a directory type, in line with the matcher registering no
            // item pattern for them.
            case 250:
                return "vnd.android.cursor.dir/cbr_rows_sorted";
            case 260:
                return "vnd.android.cursor.dir/boc_rows_sorted";
            case 270:
                return "vnd.android.cursor.dir/ecb_rows_sorted";
            case 280:
                return "vnd.android.cursor.dir/rba_rows_sorted";
            // Any code not listed, including NO_MATCH, returns null instead of throwing.
            default:
                return null;
        }
    }

    /**
     * Inserts values into the table chosen by the collection code and returns a Uri built from the
     * collection path and the new row id. For example, an insert into iso_rows that gets id 15
     * returns "iso_rows/15", with no scheme or authority. SQLiteDatabase.insert returns -1 instead
     * of throwing when the row is rejected, and that value goes into the path unchanged.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        int uriType = URI_MATCHER.match(uri);
        long id;
        // Requested after matching but before the switch, so an unknown URI still asks for the
        // database before the default branch throws.
        SQLiteDatabase sqlDB = databaseHelper.getWritableDatabase();
        switch (uriType) {
            case 10:
                // With a null nullColumnHack, an empty ContentValues cannot form a valid INSERT,
                // so such a call returns -1 rather than adding a blank row.
                id = sqlDB.insert("cbrf_table", null, values);
                // The notification goes to the collection URI before the return, whether or not
                // the insert produced a row.
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("cbr_rows" + "/" + id);
            case 30:
                id = sqlDB.insert("cbr_sort_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("cbr_sort_rows" + "/" + id);
            case 50:
                id = sqlDB.insert("cbrf_dyn_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("cbr_dyn_rows" + "/" + id);
            case 70:
                id = sqlDB.insert("boc_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("boc_rows" + "/" + id);
            case 90:
                id = sqlDB.insert("boc_sort_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("boc_sort_rows" + "/" + id);
            case 110:
                id = sqlDB.insert("boc_dyn_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("boc_dyn_rows" + "/" + id);
            case 130:
                id = sqlDB.insert("ecb_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("ecb_rows" + "/" + id);
            case 170:
                id = sqlDB.insert("ecb_dyn_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("ecb_dyn_rows" + "/" + id);
            case 150:
                id = sqlDB.insert("ecb_sort_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("ecb_sort_rows" + "/" + id);
            case 190:
                id = sqlDB.insert("rba_rss_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("rba_rows" + "/" + id);
            case 210:
                id = sqlDB.insert("rba_sort_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("rba_sort_rows" + "/" + id);
            case 230:
                id = sqlDB.insert("iso_table", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse("iso_rows" + "/" + id);
            // Item URIs such as cbr_rows/5 and the *_rows_sorted views end here: rows can only be
            // added through one of the twelve collection paths.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);

        }
    }

    /**
     * Stores a new CurrencyDatabaseHelper in databaseHelper before any request can run. delete,
     * insert, query and update all read that field without a null check.
     */
    @Override
    public boolean onCreate() {
        databaseHelper = new CurrencyDatabaseHelper(getContext());
        return false;
    }

    /**
     * Checks the URI, adds an _id filter for item codes, validates the projection against that
     * table's column list and runs the query through SQLiteQueryBuilder. The first switch rejects
     * unknown URIs and applies the id. The if-chain that follows picks the table or join and the
     * projection code. Selection, selectionArgs and sortOrder are passed on unchanged.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String queryTables;
        // The builder collects the table expression, the id filter and the distinct flag across
        // both steps, and only then runs the query.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        int uriType = URI_MATCHER.match(uri);
        String id;
        String equals = "=";

        // Collection and view codes need no extra filter. Unknown codes throw here, before
        // checkProjection, so a bad URI never reaches the column check.
        switch (uriType) {
            case 10:
            case 30:
            case 50:
            case 70:
            case 90:
            case 110:
            case 130:
            case 150:
            case 170:
            case 190:
            case 210:
            case 230:
            case 250:
            case 260:
            case 270:
            case 280:
                break;
            case 20:
                id = uri.getLastPathSegment();
                // SQLiteQueryBuilder ANDs appendWhere text with the caller's selection, so
                // cbr_rows/7 with "CHAR_CODE=?" reads as (_id=7) AND (CHAR_CODE=?). The segment is
                // all digits because the matcher's # accepts nothing else.
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            case 40:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;

            case 60:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            case 80:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            case 100:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            case 120:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            case 200:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            case 220:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            case 240:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            case 140:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            case 180:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            case 160:
                id = uri.getLastPathSegment();
                builder.appendWhere(BaseColumns._ID + equals + id);
                break;
            // NO_MATCH and any unregistered code end here, with the URI in the message.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        // Each code pair shares one table and one projection code, e.g. 10 and 20 both read
        // cbrf_table with the cbrf column list. None of the single-table branches sets distinct.
        if (uriType == 10) {
            // checkProjection throws before setTables, and before the database is requested at the
            // end of this method, so a rejected projection reads nothing.
            checkProjection(projection, 536870912);
            queryTables = "cbrf_table";
            builder.setTables(queryTables);
        } else if (uriType == 20) {
            checkProjection(projection, 536870912);
            queryTables = "cbrf_table";
            builder.setTables(queryTables);
        } else if (uriType == 40) {
            checkProjection(projection, 33554432);
            queryTables = "cbr_sort_table";
            builder.setTables(queryTables);
        } else if (uriType == 30) {
            checkProjection(projection, 33554432);
            queryTables = "cbr_sort_table";
            builder.setTables(queryTables);
        } else if (uriType == 50) {
            checkProjection(projection, 268435456);
            queryTables = "cbrf_dyn_table";
            builder.setTables(queryTables);
        } else if (uriType == 60) {
            checkProjection(projection, 268435456);
            queryTables = "cbrf_dyn_table";
            builder.setTables(queryTables);

        } else if (uriType == 70) {
            checkProjection(projection, 262144);
            queryTables = "boc_table";
            builder.setTables(queryTables);
        } else if (uriType == 80) {
            checkProjection(projection, 262144);
            queryTables = "boc_table";
            builder.setTables(queryTables);
        } else if (uriType == 90) {
            checkProjection(projection, 1048576);
            queryTables = "boc_sort_table";
            builder.setTables(queryTables);
        } else if (uriType == 100) {
            checkProjection(projection, 1048576);
            queryTables = "boc_sort_table";
            builder.setTables(queryTables);

        } else if (uriType == 110) {
            checkProjection(projection, 134217728);
            queryTables = "boc_dyn_table";
            builder.setTables(queryTables);
        } else if (uriType == 120) {
            checkProjection(projection, 134217728);
            queryTables = "boc_dyn_table";
            builder.setTables(queryTables);
        } else if (uriType == 190) {
            checkProjection(projection, 4194304);
            queryTables = "rba_rss_table";
            builder.setTables(queryTables);
        } else if (uriType == 200) {
            checkProjection(projection, 4194304);
            queryTables = "rba_rss_table";
            builder.setTables(queryTables);
        } else if (uriType == 210) {
            checkProjection(projection, 16777216);
            queryTables = "rba_sort_table";
            builder.setTables(queryTables);
        } else if (uriType == 220) {
            checkProjection(projection, 16777216);
            queryTables = "rba_sort_table";
            builder.setTables(queryTables);
        } else if (uriType == 230) {
            checkProjection(projection, 8388608);
            queryTables = "iso_table";
            builder.setTables(queryTables);
        } else if (uriType == 240) {
            checkProjection(projection, 8388608);
            queryTables = "iso_table";
            builder.setTables(queryTables);
        } else if (uriType == 140) {
            checkProjection(projection, 524288);
            queryTables = "ecb_table";
            builder.setTables(queryTables);
        } else if (uriType == 130) {
            checkProjection(projection, 524288);
            queryTables = "ecb_table";
            builder.setTables(queryTables);
        } else if (uriType == 180) {
            checkProjection(projection, 67108864);
            queryTables = "ecb_dyn_table";
            builder.setTables(queryTables);
        } else if (uriType == 170) {
            checkProjection(projection, 67108864);
            queryTables = "ecb_dyn_table";
            builder.setTables(queryTables);
        } else if (uriType == 160) {
            checkProjection(projection, 2097152);
            queryTables = "ecb_sort_table";
            builder.setTables(queryTables);
        } else if (uriType == 150) {
            checkProjection(projection, 2097152);
            queryTables = "ecb_sort_table";
            builder.setTables(queryTables);
        } else if (uriType == 250) {
            checkProjection(projection, 131072);
            // Distinct merges only rows whose projected values are all equal. If several iso_table
            // rows share one code, a rate row appears once per match, and only fully identical
            // copies collapse.
            builder.setDistinct(true);
            // CBR rows join iso_table on the numeric code (NUM_CODE = NUMERIC_CODE), while the
            // BOC, ECB and RBA views join CHAR_CODE to ALPHABETIC_CODE. The spaces around each
            // part keep the pieces apart once SQLiteQueryBuilder places the text after FROM.
            queryTables = " " + "cbrf_table" + " AS CBRF " +
                    "inner JOIN " + "iso_table" + " AS ISO ON CBRF" +
                    ".NUM_CODE = ISO.NUMERIC_CODE " +
                    "left JOIN " + "cbr_sort_table" + " AS CBR_SORT ON" +
                    " CBRF.CHAR_CODE = CBR_SORT.CHAR_CODE ";
            builder.setTables(queryTables);
        } else if (uriType == 260) {
            checkProjection(projection, 65536);
            builder.setDistinct(true);

            // BOC rows match ISO rows by CHAR_CODE against ALPHABETIC_CODE and pick up their sort
            // row by CHAR_CODE, under the aliases BOC and BOC_SORT that its column list expects.
            queryTables = " " + "boc_table" + " AS BOC " +
                    "INNER JOIN " + "iso_table" + " AS ISO ON BOC" +
                    ".CHAR_CODE = ISO.ALPHABETIC_CODE " +
                    "left JOIN " + "boc_sort_table" + " AS BOC_SORT ON " +
                    "BOC.CHAR_CODE = BOC_SORT.CHAR_CODE ";
            builder.setTables(queryTables);
        } else if (uriType == 270) {
            checkProjection(projection, 32768);
            builder.setDistinct(true);

            // Same shape for ECB, with the aliases ECB and ECB_SORT that the 32768 column list
            // uses as prefixes.
            queryTables = " " + "ecb_table" + " AS ECB " +
                    "INNER JOIN " + "iso_table" + " AS ISO ON ECB" +
                    ".CHAR_CODE = ISO.ALPHABETIC_CODE " +
                    "left JOIN " + "ecb_sort_table" + " AS ECB_SORT ON " +
                    "ECB.CHAR_CODE = ECB_SORT.CHAR_CODE ";
            builder.setTables(queryTables);
        } else if (uriType == 280) {
            checkProjection(projection, 16384);
            builder.setDistinct(true);

            // RBA rows come from rba_rss_table under the alias RBA, which matches the RBA. and
            // RBA_SORT. names in the 16384 list.
            queryTables = " " + "rba_rss_table" + " AS RBA " +
                    "inner JOIN " + "iso_table" + " AS ISO ON RBA" +
                    ".CHAR_CODE = ISO.ALPHABETIC_CODE " +
                    "left JOIN " + "rba_sort_table" + " AS RBA_SORT ON " +
                    "RBA.CHAR_CODE = RBA_SORT.CHAR_CODE ";
            builder.setTables(queryTables);
        }
        // Requested only after validation; the writable handle is also used for this read.
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // groupBy and having are null. A null projection selects every column of the table or
        // join, and a null sortOrder leaves row order to SQLite.
        Cursor cursor = builder.query(database, projection, selection, selectionArgs,
                null, null, sortOrder);
        // make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        // The caller owns the returned cursor and is expected to close it.
        return cursor;
    }

    /**
     * Updates rows in the table chosen by the code and returns the number changed. Collection
     * codes pass selection through, so a null selection updates every row of the table. Item codes
     * prefix _id=<segment> and wrap any selection in parentheses. The joined *_rows_sorted codes
     * and NO_MATCH throw, and notification follows even when no row changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        int uriType = URI_MATCHER.match(uri);
        SQLiteDatabase sqlDB = databaseHelper.getWritableDatabase();
        int rowsUpdated;
        String id;
        // Case order differs from delete, but the table mapping is the same; for example, 190 and
        // 200 go to rba_rss_table here as well.
        switch (uriType) {
            // Collection update: values apply to every cbrf_table row that matches selection, or
            // to all rows when it is null.
            case 10:
                rowsUpdated = sqlDB.update("cbrf_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 20:
                id = uri.getLastPathSegment();
                // With an empty selection, the id alone decides; passing null args drops any
                // selectionArgs the caller gave without a selection.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("cbrf_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    // For cbr_rows/7 with selection "VALUE>?" the clause is "_id=7 and (VALUE>?)".
                    rowsUpdated = sqlDB.update("cbrf_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;
            // cbr_sort_table collection update, shared by code 30 and the
            // CONTENT_ELEMENT_URI_CBR_ROW constant.
            case 30:
                rowsUpdated = sqlDB.update("cbr_sort_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 40:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("cbr_sort_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("cbr_sort_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;

            case 50:
                rowsUpdated = sqlDB.update("cbrf_dyn_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 60:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("cbrf_dyn_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("cbrf_dyn_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;

            case 70:
                rowsUpdated = sqlDB.update("boc_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 80:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("boc_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("boc_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;
            case 90:
                rowsUpdated = sqlDB.update("boc_sort_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 100:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("boc_sort_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("boc_sort_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;

            case 110:
                rowsUpdated = sqlDB.update("boc_dyn_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 120:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("boc_dyn_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("boc_dyn_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;

            case 190:
                rowsUpdated = sqlDB.update("rba_rss_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 200:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("rba_rss_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("rba_rss_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;
            case 210:
                rowsUpdated = sqlDB.update("rba_sort_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 220:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("rba_sort_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("rba_sort_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;

            // iso_table updates change the codes the joined views match on, e.g. an edit to
            // ALPHABETIC_CODE can add or remove BOC, ECB or RBA rows from later *_rows_sorted
            // results.
            case 230:
                rowsUpdated = sqlDB.update("iso_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 240:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("iso_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("iso_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;
            // ECB item update; cases 130 to 180 here are grouped by table rather than by code.
            case 140:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("ecb_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("ecb_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;
            case 130:
                rowsUpdated = sqlDB.update("ecb_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 180:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("ecb_dyn_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("ecb_dyn_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;
            case 170:
                rowsUpdated = sqlDB.update("ecb_dyn_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            case 160:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("ecb_sort_table",
                            values,
                            BaseColumns._ID + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("ecb_sort_table",
                            values,
                            BaseColumns._ID + "=" + id
                                    + " and ("
                                    + selection + ")",
                            selectionArgs);
                }
                break;
            case 150:
                rowsUpdated = sqlDB.update("ecb_sort_table",
                        values,
                        selection,
                        selectionArgs);
                break;
            // The joined views cannot be updated through either, so changes must go to the
            // underlying table paths.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        // Sent for the exact URI passed in, e.g. boc_rows/3, which also reaches cursors registered
        // on boc_rows, because those observers watch descendants.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
