/*
 * Keeps a local SQLite store of four tables: per-client asset totals, a distributor's client list,
 * pending purchase rows and portfolio holdings. onCreate creates all four together, and onUpgrade
 * drops and rebuilds them. The write methods turn plain values or an ArrayOfResponse into
 * ContentValues. Client and distributor writes update the row matching the basic-info id or insert
 * a new one, while purchase and portfolio writes always append. Each read runs one query and walks
 * the cursor, mapping rows into strings, numbers, Purchase_list_pojo, Client_list_pojo,
 * PortfolioPojo or ArrayOfResponse objects. Portfolio amounts are stored as text, so the readers
 * that parse and sum them depend on every stored amount being numeric.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.drameren.kvcfin.kvcfinancial.distributor.Client_list_pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state kept between calls is the connection that SQLiteOpenHelper caches. Several insert
 * and delete methods close it, and the next getWritableDatabase call opens it again.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file. Raising
     * it runs onUpgrade on existing installs, and that wipes every table.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * File name of the database in the app's private database directory; the helper creates it on
     * first open.
     */
    private static final String DATABASE_NAME = "kotakdb";
    /**
     * Holds one row per client basic-info id, with numeric asset and insurance totals;
     * insertClientDetail writes it.
     */
    private static final String TABLE_CLIENT = "ClientDetails";
    /**
     * Holds one row per holding, appended by insertPortfolioDetail. Every amount column in it is
     * TEXT, so the aggregating readers parse each value with Double.parseDouble.
     */
    private static final String TABLE_PORTFOLIO = "portfolio_table";
    /**
     * Holds purchase rows added one at a time by insertPurchaseTransact and removed by row id or
     * all at once.
     */
    private static final String TABLE_PURCHASE_TRANSACTION = "purchase_transaction";
    /**
     * Public so callers can refer to this column name; it is stored as an INTEGER, and the
     * family-head queries filter on the value 1.
     */
    public static final String KEY_RELATIONSHIPID = "Relationshipid";
    /**
     * Used as a column name in both the client table and the portfolio table, so queries on either
     * table filter on the same key name.
     */
    private static final String KEY_BASICINFO_ID = "Basicinfo";
    private static final String KEY_CLIENTNAME = "ClientName";
    /**
     * The asset and insurance columns from here to LIPremium are declared DECIMAL(18,3), which
     * SQLite stores with NUMERIC affinity, so the cursors read them with getDouble.
     */
    private static final String KEY_REALESTATE = "RealEstate";
    private static final String KEY_COMMODITY = "Commodity";
    private static final String KEY_MUTUALFUND = "MutualFund";
    private static final String KEY_STOCK = "Stock";
    private static final String KEY_SAVINGSCHEMAS = "SavingSchemes";
    private static final String KEY_BANKDEPOSITS = "BankDeposits";
    private static final String KEY_LIQUIDASSETS = "LiquidAssets";
    private static final String KEY_PPF = "PPF";
    private static final String KEY_GISUMASSURED = "GISumAssured";
    private static final String KEY_GIPREMIUM = "GIPremium";
    private static final String KEY_LISUMASSURED = "LISumAssured";
    private static final String KEY_LIPREMIUM = "LIPremium";
    /**
     * Auto-incremented primary key of the client table; no insert in this class sets it, and
     * lookups use the basic-info id instead.
     */
    private static final String KEY_CID = "ID";
    private static final String KEY_UCC_CODE = "ucc_code";
    private static final String KEY_AMC_CODE = "amccode";
    private static final String KEY_AMC_NAME = "amcname";
    /**
     * Client id column of the purchase table, stored as TEXT; get_purchase_list and getclientid
     * filter and group on it.
     */
    private static final String KEY_CLIENT_ID = "clientid";
    /**
     * SQLite column names are case-insensitive, so this name and KEY_CLIENTNAME name the same
     * column; insertPortfolioDetail relies on that when it writes KEY_CLIENTNAME into the
     * portfolio table.
     */
    private static final String KEY_CLIENT_NAME = "clientname";
    private static final String KEY_SCHEME_CODE = "schemecode";
    private static final String KEY_SCHEME_NAME = "schemename";
    private static final String KEY_SCHEME_OPTION = "schemeoption";
    private static final String KEY_FOLIO_NO = "foliono";
    private static final String KEY_MIN_PER_AMT = "minpurchaseamt";
    private static final String KEY_ADDITIONAL_AMT = "additionalamt";
    private static final String KEY_AMOUNT = "amount";
    /**
     * Auto-incremented key of the purchase table; get_purchase_list copies it into each
     * Purchase_list_pojo so that deletePurchaseTransact can target the row.
     */
    private static final String KEY_TRANSACT_ROW_ID = "transact_rowid";
    /**
     * The two dividend flags are kept as TEXT exactly as passed to insertPurchaseTransact; nothing
     * here parses them.
     */
    private static final String KEY_IS_DIV_OPTION = "IsDivOption";
    private static final String KEY_IS_DIV_REINVEST = "IsDivReinvest";
    /**
     * Auto-incremented key of the portfolio table; none of the readers select it.
     */
    private static final String KEY_PORTFOLIO_ROW = "portfolio_row_id";
    private static final String KEY_FROM_DATE = "from_date";
    private static final String KEY_TO_DATE = "to_date";
    private static final String KEY_BANK_NAME = "bank_name";
    private static final String KEY_PURCHASE_UNITS = "purchase_units";
    /**
     * The literal is the column name as it exists on disk. Changing it without raising
     * DATABASE_VERSION leaves existing tables without the new column.
     */
    private static final String KEY_CURRENT_AMOUNT = "current_amoun";
    private static final String KEY_PUR_PRICE = "purprice";
    private static final String KEY_NOTINAL_GAIN = "notinal_gain";
    private static final String KEY_PURCHASE_AMOUNT = "purchase_amount";
    /**
     * Filled from ArrayOfResponse.getMutualFundType; the asset-type readers group and filter on
     * this column.
     */
    private static final String KEY_ASSET_TYPE = "asset_type";
    private static final String KEY_NAV = "nav";
    private static final String KEY_DAYS = "days";
    private static final String KEY_CAGR = "cagr";
    private static final String KEY_ABSRETURN = "absreturn";
    private static final String KEY_XIRR = "xirr";
    private static final String KEY_DIVIDEND = "dividend";
    private static final String KEY_DIVIDEND_PAID = "dividendpaid";
    /**
     * Declared with DEFAULT 0. insertClientDetail always supplies it, so the default applies only
     * to rows inserted some other way.
     */
    private static final String KEY_TOTAL_RETOPPF = "REtoPPF";
    /**
     * Public marker placed in ArrayOfResponse's message by the asset-wise readers when at least
     * one row exists and the summed current amount is non-zero.
     */
    public static final String KEY_RECORD_EXIST = "record exist";
    /**
     * Public marker for the opposite case: no matching rows, a zero current-amount sum, or a
     * failure while reading. Callers compare the message against these two strings.
     */
    public static final String KEY_NOT_RECORD_EXIST = "record not exist";

    //Distibutor Client Table
    private static final String TABLE_DISTRIBUTOR_CLIENT = "Distributor_ClientDetails";
    private static final String KEY_DISTRIBUTOR_CID = "Distributor_ID";
    private static final String KEY_DISTRIBUTOR_BASICINFO_ID = "Distributor_Basicinfo";
    private static final String KEY_DISTRIBUTOR_CLIENTNAME = "Distributor_ClientName";
    private static final String KEY_DISTRIBUTOR_UCC_CODE = "Distributor_ucc_code";

    /**
     * Only records the name and version. The file is opened, and onCreate or onUpgrade runs, on
     * the first getWritableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this once, when the database file is first created. It builds all four
     * tables, so a new install never passes through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        String cli_table = "CREATE TABLE " + TABLE_CLIENT + "(" + KEY_CID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_BASICINFO_ID + " INTEGER," + KEY_CLIENTNAME +
                " TEXT," + KEY_RELATIONSHIPID + " INTEGER," + KEY_REALESTATE + " DECIMAL(18,3)," +
                KEY_COMMODITY + " DECIMAL(18,3)," + KEY_MUTUALFUND + " DECIMAL(18,3) DEFAULT 0," +
                KEY_STOCK + " DECIMAL(18,3)," + KEY_SAVINGSCHEMAS + " DECIMAL(18,3)," +
                KEY_BANKDEPOSITS + " DECIMAL(18,3)," + KEY_LIQUIDASSETS + " DECIMAL(18,3)," +
                KEY_PPF + " DECIMAL(18,3)," + KEY_GISUMASSURED + " DECIMAL(18,3)," + KEY_GIPREMIUM +
                " DECIMAL(18,3)," + KEY_LISUMASSURED + " DECIMAL(18,3)," + KEY_LIPREMIUM +
                " DECIMAL(18,3)," + KEY_TOTAL_RETOPPF + " DECIMAL(18,3)  DEFAULT 0," + KEY_UCC_CODE + " TEXT)";
        // Client table first. The schema text here must stay identical to the copy in onUpgrade,
        // or fresh installs and upgraded installs end up with different columns.
        db.execSQL(cli_table);

        //Creates Table
        String distributor_client_table = "CREATE TABLE " + TABLE_DISTRIBUTOR_CLIENT + "("
                + KEY_DISTRIBUTOR_CID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_DISTRIBUTOR_BASICINFO_ID + " TEXT,"
                + KEY_DISTRIBUTOR_CLIENTNAME + " TEXT," + KEY_DISTRIBUTOR_UCC_CODE + " TEXT)";
        // The distributor table keeps its basic-info id as TEXT, unlike the INTEGER column in the
        // client table, and its lookups bind the id as a string.
        db.execSQL(distributor_client_table);

        // Purchase Transaction table
        String purchase_transact_table = "CREATE TABLE " + TABLE_PURCHASE_TRANSACTION + "("
                + KEY_TRANSACT_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_AMC_CODE + " TEXT,"
                + KEY_AMC_NAME + " TEXT," + KEY_CLIENT_ID + " TEXT," + KEY_CLIENT_NAME + " TEXT,"
                + KEY_SCHEME_CODE + " TEXT," + KEY_SCHEME_NAME + " TEXT," + KEY_SCHEME_OPTION + " TEXT,"
                + KEY_FOLIO_NO + " TEXT," + KEY_MIN_PER_AMT + " TEXT," + KEY_ADDITIONAL_AMT + " TEXT,"
                + KEY_AMOUNT + " TEXT," + KEY_IS_DIV_OPTION + " TEXT," + KEY_IS_DIV_REINVEST + " TEXT)";
        // Every field of the purchase table, amounts included, is TEXT; get_purchase_list hands
        // these strings back unparsed.
        db.execSQL(purchase_transact_table);

        // Portfolio table, whose amount columns are also TEXT, so sums have to be computed in Java
        // rather than with SQL SUM.
        String portfolio_table = "CREATE TABLE " + TABLE_PORTFOLIO + "(" + KEY_PORTFOLIO_ROW +
                " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_BASICINFO_ID + " INTEGER," + KEY_CLIENT_NAME
                + " TEXT," + KEY_AMC_NAME + " TEXT," + KEY_AMC_CODE + " TEXT," + KEY_SCHEME_NAME + " TEXT,"
                +KEY_SCHEME_CODE+ " TEXT," + KEY_FROM_DATE + " TEXT," + KEY_TO_DATE + " TEXT,"
                + KEY_BANK_NAME + " TEXT," + KEY_PURCHASE_UNITS + " TEXT," + KEY_CURRENT_AMOUNT
                + " TEXT," + KEY_PUR_PRICE + " TEXT," + KEY_NOTINAL_GAIN + " TEXT,"
                + KEY_PURCHASE_AMOUNT + " TEXT," + KEY_FOLIO_NO + " TEXT," + KEY_ASSET_TYPE + " TEXT,"
                + KEY_NAV + " TEXT," + KEY_DAYS + " TEXT," + KEY_CAGR + " TEXT," + KEY_ABSRETURN + " TEXT,"
                + KEY_XIRR + " TEXT," + KEY_DIVIDEND + " TEXT," + KEY_DIVIDEND_PAID + " TEXT)";
        // If any CREATE fails, the exception propagates out of the helper's open call, and no
        // later query in this class can run.
        db.execSQL(portfolio_table);
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is lower than DATABASE_VERSION, so
     * the guard below holds on every call the framework makes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // No data is migrated. Moving from version 2 to 3, for example, deletes every client,
        // distributor, purchase and portfolio row, and the app starts from empty tables.
        if (oldVersion < newVersion) {
            // DROP TABLE IF EXISTS lets the drops succeed on older schemas that may lack one of
            // these tables.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PURCHASE_TRANSACTION);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PORTFOLIO);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_DISTRIBUTOR_CLIENT);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CLIENT);

            // This repeats onCreate's statements. Any column added there has to be added here too,
            // or the two paths produce different tables.
            String cli_table = "CREATE TABLE " + TABLE_CLIENT + "(" + KEY_CID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_BASICINFO_ID + " INTEGER," + KEY_CLIENTNAME +
                    " TEXT," + KEY_RELATIONSHIPID + " INTEGER," + KEY_REALESTATE + " DECIMAL(18,3)," +
                    KEY_COMMODITY + " DECIMAL(18,3)," + KEY_MUTUALFUND + " DECIMAL(18,3) DEFAULT 0," +
                    KEY_STOCK + " DECIMAL(18,3)," + KEY_SAVINGSCHEMAS + " DECIMAL(18,3)," +
                    KEY_BANKDEPOSITS + " DECIMAL(18,3)," + KEY_LIQUIDASSETS + " DECIMAL(18,3)," +
                    KEY_PPF + " DECIMAL(18,3)," + KEY_GISUMASSURED + " DECIMAL(18,3)," + KEY_GIPREMIUM +
                    " DECIMAL(18,3)," + KEY_LISUMASSURED + " DECIMAL(18,3)," + KEY_LIPREMIUM +
                    " DECIMAL(18,3)," + KEY_TOTAL_RETOPPF + " DECIMAL(18,3)  DEFAULT 0," + KEY_UCC_CODE + " TEXT)";
            sqLiteDatabase.execSQL(cli_table);

            //Creates Table
            String distributor_client_table = "CREATE TABLE " + TABLE_DISTRIBUTOR_CLIENT + "("
                    + KEY_DISTRIBUTOR_CID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_DISTRIBUTOR_BASICINFO_ID + " TEXT,"
                    + KEY_DISTRIBUTOR_CLIENTNAME + " TEXT," + KEY_DISTRIBUTOR_UCC_CODE + " TEXT)";
            sqLiteDatabase.execSQL(distributor_client_table);

            // Purchase Transaction table
            String purchase_transact_table = "CREATE TABLE " + TABLE_PURCHASE_TRANSACTION + "("
                    + KEY_TRANSACT_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_AMC_CODE + " TEXT,"
                    + KEY_AMC_NAME + " TEXT," + KEY_CLIENT_ID + " TEXT," + KEY_CLIENT_NAME + " TEXT,"
                    + KEY_SCHEME_CODE + " TEXT," + KEY_SCHEME_NAME + " TEXT," + KEY_SCHEME_OPTION + " TEXT,"
                    + KEY_FOLIO_NO + " TEXT," + KEY_MIN_PER_AMT + " TEXT," + KEY_ADDITIONAL_AMT + " TEXT,"
                    + KEY_AMOUNT + " TEXT," + KEY_IS_DIV_OPTION + " TEXT," + KEY_IS_DIV_REINVEST + " TEXT)";
            sqLiteDatabase.execSQL(purchase_transact_table);

            String portfolio_table = "CREATE TABLE " + TABLE_PORTFOLIO + "(" + KEY_PORTFOLIO_ROW +
                    " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_BASICINFO_ID + " INTEGER," + KEY_CLIENT_NAME
                    + " TEXT," + KEY_AMC_NAME + " TEXT," + KEY_AMC_CODE + " TEXT," + KEY_SCHEME_NAME + " TEXT,"
                    +KEY_SCHEME_CODE+ " TEXT," + KEY_FROM_DATE + " TEXT," + KEY_TO_DATE + " TEXT,"
                    + KEY_BANK_NAME + " TEXT," + KEY_PURCHASE_UNITS + " TEXT," + KEY_CURRENT_AMOUNT
                    + " TEXT," + KEY_PUR_PRICE + " TEXT," + KEY_NOTINAL_GAIN + " TEXT,"
                    + KEY_PURCHASE_AMOUNT + " TEXT," + KEY_FOLIO_NO + " TEXT," + KEY_ASSET_TYPE + " TEXT,"
                    + KEY_NAV + " TEXT," + KEY_DAYS + " TEXT," + KEY_CAGR + " TEXT," + KEY_ABSRETURN + " TEXT,"
                    + KEY_XIRR + " TEXT," + KEY_DIVIDEND + " TEXT," + KEY_DIVIDEND_PAID + " TEXT)";
            sqLiteDatabase.execSQL(portfolio_table);
        }
    }

    /**
     * Empties all four tables but keeps their schema. Because the keys use AUTOINCREMENT, SQLite
     * keeps its sequence counters, so new rows carry on numbering after the highest id ever used.
     */
    public void deleteAllTable() {
        // The connection stays open after this method, unlike the insert methods that close it.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL(" DELETE FROM " + TABLE_CLIENT);
        db.execSQL(" DELETE FROM " + TABLE_DISTRIBUTOR_CLIENT);
        db.execSQL(" DELETE FROM " + TABLE_PURCHASE_TRANSACTION);
        db.execSQL(" DELETE FROM " + TABLE_PORTFOLIO);
    }

    /**
     * Clears only the holdings. Portfolio inserts never update existing rows, so clearing the
     * table is how a reload avoids doubled rows.
     */
    public void deletePortfolioTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(" DELETE FROM " + TABLE_PORTFOLIO);
    }

    /**
     * Update-or-insert keyed on basicinfoid. The id is written as an INTEGER, and every other
     * numeric argument lands in a DECIMAL column, so getDouble reads it back.
     */
    public void insertClientDetail(Integer basicinfoid, String clientname, Integer relationshipid, double realestate,
                                   double commodity, double mutualfund, double stock, double savingschemes, double bankdeposits,
                                   double liquidassets, double ppf, double gisumassured, double gipremium, double lisumassured,
                                   double lipremium, double totalreppf, String uccode) {
        // Any exception, whether from opening the database, the query or the write, is printed and
        // swallowed, so the caller cannot tell whether the row was stored.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_BASICINFO_ID, basicinfoid);
            values.put(KEY_CLIENTNAME, clientname);
            values.put(KEY_RELATIONSHIPID, relationshipid);
            values.put(KEY_REALESTATE, realestate);
            values.put(KEY_COMMODITY, commodity);
            values.put(KEY_MUTUALFUND, mutualfund);
            values.put(KEY_STOCK, stock);
            values.put(KEY_SAVINGSCHEMAS, savingschemes);
            values.put(KEY_BANKDEPOSITS, bankdeposits);
            values.put(KEY_LIQUIDASSETS, liquidassets);
            values.put(KEY_PPF, ppf);
            values.put(KEY_GISUMASSURED, gisumassured);
            values.put(KEY_GIPREMIUM, gipremium);
            values.put(KEY_LISUMASSURED, lisumassured);
            values.put(KEY_LIPREMIUM, lipremium);
            values.put(KEY_TOTAL_RETOPPF, totalreppf);
            values.put(KEY_UCC_CODE, uccode);

            // The id is concatenated into the SQL text. A null Integer becomes "=null", which
            // matches no row, so a null id always falls through to an insert.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CLIENT + " WHERE "
                    + KEY_BASICINFO_ID + "=" + basicinfoid, null);

            // Only an exact count of one updates. Zero matches inserts, and two or more matches
            // also inserts, adding yet another row with that id.
            if (cursor.getCount() == 1)
                db.update(TABLE_CLIENT, values, KEY_BASICINFO_ID + "=" + basicinfoid, null);
            else db.insert(TABLE_CLIENT, null, values);

            // Closing here releases the helper's cached connection; the next getWritableDatabase
            // in any method reopens it. The cursor from the check above is never explicitly
            // closed.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one holding per call with no duplicate check, so storing the same response twice
     * makes every sum below count it twice.
     */
    public void insertPortfolioDetail(ArrayOfResponse arrayOfResponse) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_BASICINFO_ID, arrayOfResponse.getClientBasicInfoId());
            // KEY_CLIENTNAME ("ClientName") is not in the portfolio schema by that spelling, but
            // SQLite matches it case-insensitively to the clientname column.
            values.put(KEY_CLIENTNAME, arrayOfResponse.getName());
            values.put(KEY_AMC_CODE, arrayOfResponse.getAmcCode());
            values.put(KEY_AMC_NAME, arrayOfResponse.getAMC());
            values.put(KEY_SCHEME_CODE, arrayOfResponse.getSchemeCode());
            values.put(KEY_SCHEME_NAME, arrayOfResponse.getSchemeName());
            values.put(KEY_FROM_DATE, arrayOfResponse.getFromDate());
            values.put(KEY_TO_DATE, arrayOfResponse.getToDate());
            values.put(KEY_BANK_NAME, arrayOfResponse.getBankName());
            values.put(KEY_PURCHASE_UNITS, arrayOfResponse.getPurchaseUnits());
            values.put(KEY_CURRENT_AMOUNT, arrayOfResponse.getCurrentAmount());
            values.put(KEY_PUR_PRICE, arrayOfResponse.getPurPrice());
            values.put(KEY_NOTINAL_GAIN, arrayOfResponse.getNotinalGainLoss());
            values.put(KEY_PURCHASE_AMOUNT, arrayOfResponse.getPurchaseAmount());
            values.put(KEY_FOLIO_NO, arrayOfResponse.getFolioNumber());
            // The response's mutual fund type becomes asset_type, the column used by
            // getAllAssetType and the asset-wise readers.
            values.put(KEY_ASSET_TYPE, arrayOfResponse.getMutualFundType());
            values.put(KEY_NAV, arrayOfResponse.getNAV());
            values.put(KEY_DAYS, arrayOfResponse.getDays());
            values.put(KEY_CAGR, arrayOfResponse.getCAGR());
            values.put(KEY_ABSRETURN, arrayOfResponse.getAbsReturn());
            values.put(KEY_DIVIDEND, arrayOfResponse.getDividend());
            // KEY_XIRR and KEY_PORTFOLIO_ROW are not written here; the row key is assigned by
            // AUTOINCREMENT.
            values.put(KEY_DIVIDEND_PAID, arrayOfResponse.getDividendPaid());

            // A failed insert returns -1 without throwing, and the result is not checked, so a
            // rejected row disappears silently. The connection is left open.
            db.insert(TABLE_PORTFOLIO, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same update-or-insert pattern as insertClientDetail, but the id is bound as a parameter
     * instead of concatenated into the SQL.
     */
    public void insertDistributorClientDetail(String basicinfoid, String clientname, String uccode) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DISTRIBUTOR_BASICINFO_ID, basicinfoid);
            values.put(KEY_DISTRIBUTOR_CLIENTNAME, clientname);
            values.put(KEY_DISTRIBUTOR_UCC_CODE, uccode);

            // String.valueOf on a null String gives the text "null", so a null id is looked up,
            // and later updated, as that four-letter string.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_DISTRIBUTOR_CLIENT + " WHERE "
                    + KEY_DISTRIBUTOR_BASICINFO_ID + "=?", new String[]{String.valueOf(basicinfoid)});

            // Exactly one match updates the name and UCC code; zero or several matches insert a
            // new row.
            if (cursor.getCount() == 1)
                db.update(TABLE_DISTRIBUTOR_CLIENT, values, KEY_DISTRIBUTOR_BASICINFO_ID + "=?",
                        new String[]{String.valueOf(basicinfoid)});
            else db.insert(TABLE_DISTRIBUTOR_CLIENT, null, values);

            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every argument is stored as given, amounts included, because all columns of the purchase
     * table are TEXT.
     */
    public void insertPurchaseTransact(String amccode, String amcname, String clientid, String clientname, String schemecode,
                                       String schemename, String schemeoption, String foliono, String minpurchaseamt,
                                       String additionalamt, String amount, String isDivOption, String isDivReinvest) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_AMC_CODE, amccode);
            values.put(KEY_AMC_NAME, amcname);
            values.put(KEY_CLIENT_ID, clientid);
            values.put(KEY_CLIENT_NAME, clientname);
            values.put(KEY_SCHEME_CODE, schemecode);
            values.put(KEY_SCHEME_NAME, schemename);
            values.put(KEY_SCHEME_OPTION, schemeoption);
            values.put(KEY_FOLIO_NO, foliono);
            values.put(KEY_MIN_PER_AMT, minpurchaseamt);
            values.put(KEY_ADDITIONAL_AMT, additionalamt);
            values.put(KEY_AMOUNT, amount);
            values.put(KEY_IS_DIV_OPTION, isDivOption);
            values.put(KEY_IS_DIV_REINVEST, isDivReinvest);

            // Each call adds a new row with a fresh transact_rowid; repeating the same purchase
            // creates separate rows.
            db.insert(TABLE_PURCHASE_TRANSACTION, null, values);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the single purchase row whose auto-increment key equals rowid, normally the value
     * get_purchase_list put into a Purchase_list_pojo.
     */
    public void deletePurchaseTransact(Integer rowid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // rowid is concatenated. A null Integer becomes "=null", which matches nothing, and an
            // unknown id also deletes nothing, without any error.
            db.delete(TABLE_PURCHASE_TRANSACTION, KEY_TRANSACT_ROW_ID + "=" + rowid, null);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Deleteing Cart Table
    public void delete_cart_table() {
        // Clears every purchase row for all clients at once; the counterpart to
        // deletePurchaseTransact, which removes one row.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(" DELETE FROM " + TABLE_PURCHASE_TRANSACTION);
    }

    /**
     * Returns the UCC codes of client rows with this basic-info id. The list is empty when none
     * match and can hold several entries when the id occurs more than once.
     */
    public List<String> getUccCode(String basicinfoid) {
        List<String> uccCodeContacts = new ArrayList<>();
        // The INTEGER column gives the bound text numeric affinity, so an argument of "12" matches
        // a stored 12.
        String selectQuery = "SELECT " + KEY_UCC_CODE + " FROM " + TABLE_CLIENT + " WHERE "
                + KEY_BASICINFO_ID + "= ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(basicinfoid)});
        // The readers share this loop: moveToFirst returns false on an empty result and skips the
        // body, and otherwise the do-while visits every row once.
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex looks up the column by name each time; it returns -1 when the
                // name isn't in the selected columns.
                uccCodeContacts.add(cursor.getString(cursor.getColumnIndex(KEY_UCC_CODE)));
            }
            while (cursor.moveToNext());
        }
        return uccCodeContacts;
    }

    /**
     * Returns every client basic-info id in table order as Integers, with duplicates kept if the
     * upsert ever stored two rows for one id.
     */
    public List<Integer> getBasicinfoid() {

        List<Integer> basicinfoid = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_BASICINFO_ID + " FROM " + TABLE_CLIENT;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // getInt reads the INTEGER column directly; getBasicidString reads the same column
                // as text.
                basicinfoid.add(cursor.getInt(cursor.getColumnIndex(KEY_BASICINFO_ID)));
            } while (cursor.moveToNext());
        }

        return basicinfoid;
    }

    /**
     * The same ids as getBasicinfoid but as Strings, for callers that pass them on as string query
     * arguments.
     */
    public List<String> getBasicidString() {
        List<String> basicinfoid = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_BASICINFO_ID + " FROM " + TABLE_CLIENT;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                basicinfoid.add(cursor.getString(cursor.getColumnIndex(KEY_BASICINFO_ID)));
            } while (cursor.moveToNext());
        }

        return basicinfoid;
    }

    /**
     * Returns the basic-info id of a client whose Relationshipid is 1, as text, or an empty string
     * when none exists.
     */
    public String getFamilyHeadId() {
        List<String> basicinfoid = new ArrayList<>();
        String idNumber = "";

        String selectQuery = "SELECT " + KEY_BASICINFO_ID + " FROM " + TABLE_CLIENT + " WHERE " + KEY_RELATIONSHIPID + " = 1";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Each pass overwrites idNumber, so when several rows have Relationshipid 1, the
                // last one the cursor returns wins; the list declared above is never filled.
                idNumber = cursor.getString(cursor.getColumnIndex(KEY_BASICINFO_ID));
            } while (cursor.moveToNext());
        }

        return idNumber;
    }

    /**
     * Same filter as getFamilyHeadId but keeps every match in cursor order instead of only the
     * last.
     */
    public List<String> getselfBasicinfoid() {

        List<String> basicinfoid = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_BASICINFO_ID + " FROM " + TABLE_CLIENT + " WHERE " + KEY_RELATIONSHIPID + " = 1";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                basicinfoid.add(cursor.getString(cursor.getColumnIndex(KEY_BASICINFO_ID)));
            } while (cursor.moveToNext());
        }

        return basicinfoid;
    }

    /**
     * Client names in table order; position i matches position i of getBasicinfoid only while both
     * queries return rows in the same order.
     */
    public List<String> getClientName() {
        List<String> clientname = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_CLIENTNAME + " FROM " + TABLE_CLIENT;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                clientname.add(cursor.getString(cursor.getColumnIndex(KEY_CLIENTNAME)));
            } while (cursor.moveToNext());
        }

        return clientname;
    }

    /**
     * Reads REtoPPF from every client row, giving one Double per client and an empty list when the
     * table is empty.
     */
    public List<Double> getAssetsTotal() {
        List<Double> reppf = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_TOTAL_RETOPPF + " FROM " + TABLE_CLIENT;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                reppf.add(cursor.getDouble(cursor.getColumnIndex(KEY_TOTAL_RETOPPF)));

            } while (cursor.moveToNext());
        }
        return reppf;
    }

    /**
     * Returns twelve Doubles per matching client row, in this order: real estate, commodity,
     * mutual fund, stock, saving schemes, bank deposits, liquid assets, PPF, GI sum assured, GI
     * premium, LI sum assured, LI premium.
     */
    public List<Double> gettileTotal(int basicinfoid) {

        List<Double> total = new ArrayList<>();
        // basicinfoid is an int and is concatenated directly. A missing id yields an empty list,
        // and two rows with the same id yield 24 values.
        String selectQuery = "SELECT " + KEY_REALESTATE + "," + KEY_COMMODITY + "," + KEY_MUTUALFUND + "," + KEY_STOCK + ","
                + KEY_SAVINGSCHEMAS + "," + KEY_BANKDEPOSITS + "," + KEY_LIQUIDASSETS + "," + KEY_PPF + ","
                + KEY_GISUMASSURED + "," + KEY_GIPREMIUM + "," + KEY_LISUMASSURED + "," + KEY_LIPREMIUM + " FROM "
                + TABLE_CLIENT + " WHERE " + KEY_BASICINFO_ID + "= " + basicinfoid;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {

            do {
                // Callers index into the result by position, so the order of these adds is the
                // contract; reordering them shifts every tile's value.
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_REALESTATE)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_COMMODITY)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_MUTUALFUND)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_STOCK)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_SAVINGSCHEMAS)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_BANKDEPOSITS)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_LIQUIDASSETS)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_PPF)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_GISUMASSURED)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_GIPREMIUM)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_LISUMASSURED)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_LIPREMIUM)));

            } while (cursor.moveToNext());
        }
        return total;
    }

    /**
     * Returns only eight of the asset values per matching row, in a different order from
     * gettileTotal: real estate, commodity, mutual fund, liquid assets, PPF, stock, saving
     * schemes, bank deposits.
     */
    public List<Double> gettiledeshbordTotal(int basicinfoid) {

        List<Double> total = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_REALESTATE + "," + KEY_COMMODITY + "," + KEY_MUTUALFUND + ","
                + KEY_LIQUIDASSETS + "," + KEY_PPF + "," + KEY_STOCK + "," + KEY_SAVINGSCHEMAS + ","
                + KEY_BANKDEPOSITS + " FROM " + TABLE_CLIENT + " WHERE " + KEY_BASICINFO_ID + "= " + basicinfoid;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {

            do {
                // The positions differ from gettileTotal; for example, index 3 here is liquid
                // assets, while in gettileTotal it is stock.
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_REALESTATE)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_COMMODITY)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_MUTUALFUND)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_LIQUIDASSETS)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_PPF)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_STOCK)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_SAVINGSCHEMAS)));
                total.add(cursor.getDouble(cursor.getColumnIndex(KEY_BANKDEPOSITS)));

            } while (cursor.moveToNext());
        }
        return total;
    }

    /**
     * Builds one Purchase_list_pojo per purchase row with this client id, in insertion order; the
     * row id it carries is what deletePurchaseTransact needs.
     */
    public List<Purchase_list_pojo> get_purchase_list(String clientid) {
        List<Purchase_list_pojo> list = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_AMC_CODE + "," + KEY_AMC_NAME + "," + KEY_CLIENT_ID + "," + KEY_CLIENT_NAME + ","
                + KEY_SCHEME_CODE + "," + KEY_SCHEME_NAME + "," + KEY_SCHEME_OPTION + "," + KEY_FOLIO_NO + ","
                + KEY_MIN_PER_AMT + "," + KEY_ADDITIONAL_AMT + "," + KEY_AMOUNT + "," + KEY_IS_DIV_OPTION + ","
                + KEY_IS_DIV_REINVEST + "," + KEY_TRANSACT_ROW_ID + " FROM " + TABLE_PURCHASE_TRANSACTION
                + " WHERE " + KEY_CLIENT_ID + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // The client id column is TEXT and the argument is bound as text, so "007" and "7" are
        // different clients here.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(clientid)});
        if (cursor.moveToFirst()) {
            do {
                Purchase_list_pojo purchase_list_pojo = new Purchase_list_pojo();
                purchase_list_pojo.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));
                purchase_list_pojo.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
                purchase_list_pojo.setClientBasicInfoId(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_ID)));
                purchase_list_pojo.setName(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_NAME)));
                purchase_list_pojo.setSchemeCode(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_CODE)));
                purchase_list_pojo.setSchemeName(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_NAME)));
                purchase_list_pojo.setDefaultOpt(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_OPTION)));
                purchase_list_pojo.setFolioNumber(cursor.getString(cursor.getColumnIndex(KEY_FOLIO_NO)));
                purchase_list_pojo.setMININVT(cursor.getString(cursor.getColumnIndex(KEY_MIN_PER_AMT)));
                purchase_list_pojo.setAdditionalAmount(cursor.getString(cursor.getColumnIndex(KEY_ADDITIONAL_AMT)));
                purchase_list_pojo.setAmountInvested(cursor.getString(cursor.getColumnIndex(KEY_AMOUNT)));
                // The key is read with getInt because AUTOINCREMENT stores it as an integer;
                // everything else stays a string as stored.
                purchase_list_pojo.setRowId(cursor.getInt(cursor.getColumnIndex(KEY_TRANSACT_ROW_ID)));
                purchase_list_pojo.setIsDivOption(cursor.getString(cursor.getColumnIndex(KEY_IS_DIV_OPTION)));
                purchase_list_pojo.setIsDivReinvest(cursor.getString(cursor.getColumnIndex(KEY_IS_DIV_REINVEST)));
                list.add(purchase_list_pojo);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Distinct client ids that currently have purchase rows; an empty table gives an empty list.
     */
    public List<String> getclientid() {
        List<String> clientid = new ArrayList<>();
        String selectQuery = "SELECT DISTINCT " + KEY_CLIENT_ID + " FROM " + TABLE_PURCHASE_TRANSACTION;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                clientid.add(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_ID)));
            } while (cursor.moveToNext());
        }
        return clientid;
    }

    /**
     * Distinct names are computed independently of getclientid, so the two lists need not line up
     * by index or have the same length, for example when two ids share one name.
     */
    public List<String> getclientname() {
        List<String> clientname = new ArrayList<>();
        String selectQuery = "SELECT DISTINCT " + KEY_CLIENT_NAME + " FROM " + TABLE_PURCHASE_TRANSACTION;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                clientname.add(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_NAME)));
            } while (cursor.moveToNext());
        }
        return clientname;
    }

    //    Distributor Table
    public List<Client_list_pojo> get_client_list() {
        // Maps every distributor-client row to a Client_list_pojo holding its basic-info id, name
        // and UCC code, all as strings, in table order.
        List<Client_list_pojo> clietListPojo = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_DISTRIBUTOR_BASICINFO_ID + "," + KEY_DISTRIBUTOR_CLIENTNAME + ","
                + KEY_DISTRIBUTOR_UCC_CODE + " FROM " + TABLE_DISTRIBUTOR_CLIENT;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Client_list_pojo client_list_pojo = new Client_list_pojo();
                client_list_pojo.setClientbasicinfoid(cursor.getString(cursor.getColumnIndex(KEY_DISTRIBUTOR_BASICINFO_ID)));
                client_list_pojo.setName(cursor.getString(cursor.getColumnIndex(KEY_DISTRIBUTOR_CLIENTNAME)));
                client_list_pojo.setUccCode(cursor.getString(cursor.getColumnIndex(KEY_DISTRIBUTOR_UCC_CODE)));
                clietListPojo.add(client_list_pojo);
            } while (cursor.moveToNext());
        }
        return clietListPojo;
    }

    /**
     * UCC codes for one distributor client. Matching is textual, because both the column and the
     * argument are TEXT.
     */
    public List<String> getDistributorUccCode(String basicinfoid) {
        List<String> uccCodeContacts = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_DISTRIBUTOR_UCC_CODE + " FROM " + TABLE_DISTRIBUTOR_CLIENT
                + " WHERE " + KEY_DISTRIBUTOR_BASICINFO_ID + "= ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(basicinfoid)});
        if (cursor.moveToFirst()) {
            do {
                uccCodeContacts.add(cursor.getString(cursor.getColumnIndex(KEY_DISTRIBUTOR_UCC_CODE)));
            }
            while (cursor.moveToNext());
        }
        return uccCodeContacts;
    }

    /**
     * All distributor client names in table order; pairing them with getDistributorClientID by
     * index relies on both queries returning rows in the same order.
     */
    public List<String> getDistributorClientName() {
        List<String> clientname = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_DISTRIBUTOR_CLIENTNAME + " FROM " + TABLE_DISTRIBUTOR_CLIENT;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                clientname.add(cursor.getString(cursor.getColumnIndex(KEY_DISTRIBUTOR_CLIENTNAME)));
            } while (cursor.moveToNext());
        }
        return clientname;
    }

    /**
     * Distributor basic-info ids as stored, one per row, duplicates included.
     */
    public List<String> getDistributorClientID() {

        List<String> basicinfoid = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_DISTRIBUTOR_BASICINFO_ID + " FROM " + TABLE_DISTRIBUTOR_CLIENT;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                basicinfoid.add(cursor.getString(cursor.getColumnIndex(KEY_DISTRIBUTOR_BASICINFO_ID)));
            } while (cursor.moveToNext());
        }

        return basicinfoid;
    }

    /**
     * Every distributor client's UCC code in table order, with no filter and no de-duplication.
     */
    public List<String> GetDistributorClientUccCode() {
        List<String> ucccode = new ArrayList<>();
        String selectQuery1 = "SELECT " + KEY_DISTRIBUTOR_UCC_CODE + " FROM " + TABLE_DISTRIBUTOR_CLIENT;

        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor1 = db1.rawQuery(selectQuery1, null);
        if (cursor1.moveToFirst()) {
            do {
                ucccode.add(cursor1.getString(cursor1.getColumnIndex(KEY_DISTRIBUTOR_UCC_CODE)));
            } while (cursor1.moveToNext());

        }
        return ucccode;
    }

    // Get Portfolio Details
    public List<PortfolioPojo> getFamilyMember() {
        // Returns one PortfolioPojo per distinct basic-info id in the holdings, with a name taken
        // from that group.
        List<PortfolioPojo> portfolioPojos = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // The arguments are distinct, table, columns, selection, selection args, group by, having,
        // order by and limit. Grouping by basic-info id collapses a member's holdings into one
        // row, and SQLite fills the bare name column from one of the grouped rows.
        Cursor cursor = db.query(true, TABLE_PORTFOLIO, new String[]{KEY_BASICINFO_ID, KEY_CLIENT_NAME}, null, null, KEY_BASICINFO_ID, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                PortfolioPojo portfolioPojo = new PortfolioPojo();
                portfolioPojo.setClientBasicInfoId(cursor.getString(cursor.getColumnIndex(KEY_BASICINFO_ID)));
                portfolioPojo.setName(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_NAME)));
                portfolioPojos.add(portfolioPojo);
            } while (cursor.moveToNext());
        }
        return portfolioPojos;
    }

    /**
     * Sums purchase amount, current amount and notional gain over every holding of one member and
     * returns them as strings in a single ArrayOfResponse.
     */
    public ArrayOfResponse getMemberTotalInvestment(String basicInfoId) {
        ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
        String selectQuery = "SELECT " + KEY_BASICINFO_ID + ", " + KEY_CLIENT_NAME + ", " + KEY_PURCHASE_AMOUNT + ", " +
                KEY_CURRENT_AMOUNT + ", " + KEY_NOTINAL_GAIN + " FROM " + TABLE_PORTFOLIO + " WHERE " +
                KEY_BASICINFO_ID + "= ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(basicInfoId)});

        // With no holdings for the id, the object comes back without any fields set by this
        // method.
        if (cursor.moveToFirst()) {
            // The id and name come from the first matching row only; later rows contribute only
            // their amounts.
            arrayOfResponse.setClientBasicInfoId(cursor.getString(cursor.getColumnIndex(KEY_BASICINFO_ID)));
            arrayOfResponse.setName(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_NAME)));

            // The accumulators start at zero. For two holdings with purchase texts "1000" and
            // "2500.5", purchase_amt ends at 3500.5 and is returned as "3500.5".
            double purchase_amt = 0.0, current_amt = 0.0, gain_loss = 0.0;
            do {
                // Double.parseDouble throws on null or non-numeric text, and this method has no
                // catch, so one bad stored amount makes the whole call throw.
                purchase_amt = purchase_amt + Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                current_amt = current_amt + Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                gain_loss = gain_loss + Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_NOTINAL_GAIN)));
            } while (cursor.moveToNext());
            // String.valueOf(double) keeps a decimal point, so a whole total of 3000 is returned
            // as "3000.0".
            arrayOfResponse.setCurrentAmount(String.valueOf(current_amt));
            arrayOfResponse.setPurchaseAmount(String.valueOf(purchase_amt));
            arrayOfResponse.setNotinalGainLoss(String.valueOf(gain_loss));
        }
        return arrayOfResponse;
    }

    /**
     * Lists each AMC code present in the holdings once, along with an AMC name from one of its
     * rows.
     */
    public List<PortfolioPojo> getAllAmcs() {
        List<PortfolioPojo> portfolioPojos = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Grouping by the code rather than the name means two codes sharing one name produce two
        // entries.
        Cursor cursor = db.query(true, TABLE_PORTFOLIO, new String[]{KEY_AMC_NAME, KEY_AMC_CODE}, null, null, KEY_AMC_CODE, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                PortfolioPojo portfolioPojo = new PortfolioPojo();
                portfolioPojo.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
                portfolioPojo.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));
                portfolioPojos.add(portfolioPojo);
            } while (cursor.moveToNext());
        }
        return portfolioPojos;
    }

    /**
     * Totals purchase, current and gain for every holding under one AMC code, across all members.
     */
    public ArrayOfResponse getAmcWiseDetails(String amc_code) {
        ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
        String selectQuery = "SELECT " + KEY_AMC_NAME + ", " + KEY_AMC_CODE + ", " + KEY_PURCHASE_AMOUNT + ", " +
                KEY_CURRENT_AMOUNT + ", " + KEY_NOTINAL_GAIN + " FROM " + TABLE_PORTFOLIO + " WHERE " +
                KEY_AMC_CODE + "= ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(amc_code)});

        // No rows leaves the returned object with none of these fields set; otherwise the name and
        // code come from the first row.
        if (cursor.moveToFirst()) {
            arrayOfResponse.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
            arrayOfResponse.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));

            double purchase_amt = 0.0, current_amt = 0.0, gain_loss = 0.0;
            do {
                // Unguarded parsing again: a null or non-numeric amount throws out of this method
                // to the caller.
                purchase_amt = purchase_amt + Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                current_amt = current_amt + Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                gain_loss = gain_loss + Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_NOTINAL_GAIN)));
            } while (cursor.moveToNext());
            arrayOfResponse.setCurrentAmount(String.valueOf(current_amt));
            arrayOfResponse.setPurchaseAmount(String.valueOf(purchase_amt));
            arrayOfResponse.setNotinalGainLoss(String.valueOf(gain_loss));
        }
        return arrayOfResponse;
    }

    /**
     * Same AMC grouping as getAllAmcs, limited to one member's holdings by basic-info id.
     */
    public List<PortfolioPojo> getAllAmcsByClient(@NonNull String basicInfoId) {
        List<PortfolioPojo> portfolioPojos = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as text against the INTEGER column, so numeric text such as "12" still
        // matches a stored 12.
        Cursor cursor = db.query(true, TABLE_PORTFOLIO, new String[]{KEY_AMC_NAME, KEY_AMC_CODE}, KEY_BASICINFO_ID + " = ?", new String[]{String.valueOf(basicInfoId)}, KEY_AMC_CODE, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                PortfolioPojo portfolioPojo = new PortfolioPojo();
                portfolioPojo.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
                portfolioPojo.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));
                portfolioPojos.add(portfolioPojo);
            } while (cursor.moveToNext());
        }
        return portfolioPojos;
    }

    /**
     * Totals for one AMC within one member's holdings. Both filters must match, and parsing
     * behaves as in getAmcWiseDetails.
     */
    public ArrayOfResponse getAmcWiseDetailsByClient(@NonNull String amc_code, @NonNull String basicInfoId) {
        ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
        String selectQuery = "SELECT " + KEY_AMC_NAME + ", " + KEY_AMC_CODE + ", " + KEY_PURCHASE_AMOUNT + ", " +
                KEY_CURRENT_AMOUNT + ", " + KEY_NOTINAL_GAIN + " FROM " + TABLE_PORTFOLIO + " WHERE " +
                KEY_AMC_CODE + "= ? AND " + KEY_BASICINFO_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        // The bound values follow the order of the placeholders: the AMC code first, then the
        // basic-info id.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(amc_code), String.valueOf(basicInfoId)});

        if (cursor.moveToFirst()) {
            arrayOfResponse.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
            arrayOfResponse.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));

            double purchase_amt = 0.0, current_amt = 0.0, gain_loss = 0.0;
            do {
                purchase_amt = purchase_amt + Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                current_amt = current_amt + Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                gain_loss = gain_loss + Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_NOTINAL_GAIN)));
            } while (cursor.moveToNext());
            arrayOfResponse.setCurrentAmount(String.valueOf(current_amt));
            arrayOfResponse.setPurchaseAmount(String.valueOf(purchase_amt));
            arrayOfResponse.setNotinalGainLoss(String.valueOf(gain_loss));
        }
        return arrayOfResponse;
    }

    /**
     * Returns one ArrayOfResponse per holding of this member under this AMC, with the amounts left
     * as stored text and not summed.
     */
    public List<ArrayOfResponse> getParticularAmcWiseDetailsByClient(@NonNull String amc_code, @NonNull String basicInfoId) {
        List<ArrayOfResponse> arrayOfResponses = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_AMC_NAME + ", " + KEY_AMC_CODE + ", " + KEY_SCHEME_NAME + ", "
                + KEY_SCHEME_CODE + ", " + KEY_PURCHASE_AMOUNT + ", " + KEY_CURRENT_AMOUNT + ", " + KEY_CAGR +
                " FROM " + TABLE_PORTFOLIO + " WHERE " + KEY_BASICINFO_ID + " = ? AND " + KEY_AMC_CODE + "= ?";
        SQLiteDatabase db = this.getWritableDatabase();

        // The parameters arrive as (amc_code, basicInfoId), but the placeholders come in
        // id-then-code order, so the array is built in that order.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(basicInfoId), String.valueOf(amc_code)});

        if (cursor.moveToFirst()) {
            do {
                ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                arrayOfResponse.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
                arrayOfResponse.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));
                arrayOfResponse.setSchemeName(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_NAME)));
                arrayOfResponse.setSchemeCode(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_CODE)));

                arrayOfResponse.setPurchaseAmount(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                arrayOfResponse.setCurrentAmount(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                // The returned XIRR field is filled from the cagr column; nothing in this class
                // reads the xirr column.
                arrayOfResponse.setXIRR(cursor.getString(cursor.getColumnIndex(KEY_CAGR)));
                arrayOfResponses.add(arrayOfResponse);
            } while (cursor.moveToNext());
        }
        return arrayOfResponses;
    }

    /**
     * Lists each distinct scheme name and code pair that this member holds under one AMC.
     */
    public List<ArrayOfResponse> getSchemeWiseDetailsByClient(@NonNull String basicInfoId, @NonNull String amc_code) {
        List<ArrayOfResponse> arrayOfResponses = new ArrayList<>();
        // DISTINCT applies to the pair, so one scheme code appearing with two different name
        // spellings produces two entries.
        String selectQuery = "SELECT DISTINCT " + KEY_SCHEME_NAME + ", " + KEY_SCHEME_CODE + " FROM " +
                TABLE_PORTFOLIO + " WHERE " + KEY_BASICINFO_ID + " = ? AND " + KEY_AMC_CODE + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(basicInfoId), String.valueOf(amc_code)});

        if (cursor.moveToFirst()) {
            do {
                ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                arrayOfResponse.setSchemeName(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_NAME)));
                arrayOfResponse.setSchemeCode(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_CODE)));
                arrayOfResponses.add(arrayOfResponse);
            } while (cursor.moveToNext());
        }
        return arrayOfResponses;
    }

    /**
     * Returns one ArrayOfResponse per holding row of this member in the given scheme, each
     * carrying only a folio number; duplicates stay, since there is no DISTINCT.
     */
    public List<ArrayOfResponse> getFolioNumber(@NonNull String basicInfoId, @NonNull String schemeCode) {
        List<ArrayOfResponse> arrayOfResponses = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_FOLIO_NO + " FROM " + TABLE_PORTFOLIO + " WHERE " + KEY_BASICINFO_ID +
                " = ? AND " + KEY_SCHEME_CODE + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(basicInfoId), String.valueOf(schemeCode)});

        if (cursor.moveToFirst()) {
            do {
                ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                arrayOfResponse.setFolioNumber(cursor.getString(cursor.getColumnIndex(KEY_FOLIO_NO)));
                arrayOfResponses.add(arrayOfResponse);
            } while (cursor.moveToNext());
        }
        return arrayOfResponses;
    }

    /**
     * Overload without the member filter: returns every holding under this AMC code across all
     * members, with the same fields as the two-argument version.
     */
    public List<ArrayOfResponse> getParticularAmcWiseDetailsByClient(@NonNull String amc_code) {
        List<ArrayOfResponse> arrayOfResponses = new ArrayList<>();
        String selectQuery = "SELECT " + KEY_AMC_NAME + ", " + KEY_AMC_CODE + ", " + KEY_SCHEME_NAME + ", "
                + KEY_SCHEME_CODE + ", " + KEY_PURCHASE_AMOUNT + ", " + KEY_CURRENT_AMOUNT + ", " + KEY_CAGR +
                " FROM " + TABLE_PORTFOLIO + " WHERE " + KEY_AMC_CODE + "= ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(amc_code)});

        if (cursor.moveToFirst()) {
            do {
                ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                arrayOfResponse.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
                arrayOfResponse.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));
                arrayOfResponse.setSchemeName(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_NAME)));
                arrayOfResponse.setSchemeCode(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_CODE)));

                arrayOfResponse.setPurchaseAmount(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                arrayOfResponse.setCurrentAmount(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                arrayOfResponse.setXIRR(cursor.getString(cursor.getColumnIndex(KEY_CAGR)));
                arrayOfResponses.add(arrayOfResponse);
            } while (cursor.moveToNext());
        }
        return arrayOfResponses;
    }

    /**
     * Distinct asset types across all holdings, one string per type.
     */
    public List<String> getAllAssetType() {

        List<String> assettype = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Grouping by asset_type together with distinct=true yields each type once; a NULL asset
        // type appears as a single null entry.
        Cursor cursor = db.query(true, TABLE_PORTFOLIO, new String[]{KEY_ASSET_TYPE}, null, null, KEY_ASSET_TYPE, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                assettype.add(cursor.getString(cursor.getColumnIndex(KEY_ASSET_TYPE)));
            } while (cursor.moveToNext());
        }
        return assettype;
    }

    /**
     * Sums purchase, current and gain over all holdings of one asset type, and sets the message to
     * KEY_RECORD_EXIST or KEY_NOT_RECORD_EXIST.
     */
    public ArrayOfResponse getAssetWiseInvestment(String asset_type) {

        ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
        // The database is opened before the try, so a failure to open propagates; only failures
        // during the query and parsing are caught below.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT " + KEY_ASSET_TYPE + ", " + KEY_PURCHASE_AMOUNT + ", " + KEY_CURRENT_AMOUNT + ", "
                    + KEY_NOTINAL_GAIN + " FROM " + TABLE_PORTFOLIO + " WHERE " + KEY_ASSET_TYPE + "= ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(asset_type)});
            if (cursor.moveToFirst()) {
                // Set optimistically once at least one row exists; the zero check after the loop
                // may replace it.
                arrayOfResponse.setMessage(KEY_RECORD_EXIST);
                arrayOfResponse.setMutualFundType(cursor.getString(cursor.getColumnIndex(KEY_ASSET_TYPE)));
                double purchase_amt = 0.0, current_amt = 0.0, gain_loss = 0.0;

                do {
                    // Within a row, all three parses happen before any sum changes, so a bad value
                    // in a later column leaves that row entirely out of the totals before the
                    // catch takes over.
                    double currentAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                    double purchaseAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                    double gainLossAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_NOTINAL_GAIN)));
                    purchase_amt = purchase_amt + purchaseAmt;
                    current_amt = current_amt + currentAmt;
                    gain_loss = gain_loss + gainLossAmt;
                } while (cursor.moveToNext());

                // Rows may exist but still be reported as absent. For example, two rows with
                // current amounts "0" and "0.0" sum to 0, so the message becomes
                // KEY_NOT_RECORD_EXIST while the totals are still filled in.
                if (current_amt == 0) {
                    arrayOfResponse.setMessage(KEY_NOT_RECORD_EXIST);
                }
                arrayOfResponse.setCurrentAmount(String.valueOf(current_amt));
                arrayOfResponse.setPurchaseAmount(String.valueOf(purchase_amt));
                arrayOfResponse.setNotinalGainLoss(String.valueOf(gain_loss));
            } else {
                arrayOfResponse.setMessage(KEY_NOT_RECORD_EXIST);
            }
        } catch (Exception e) {
            e.printStackTrace();
            arrayOfResponse.setMessage(KEY_NOT_RECORD_EXIST);
        }
        return arrayOfResponse;
    }

    /**
     * Distinct asset types among one member's holdings, each also written to the error log as it
     * is read.
     */
    public List<String> getAllAssetTypeByClient(String basicInfoId) {
        List<String> assettype = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(true, TABLE_PORTFOLIO, new String[]{KEY_ASSET_TYPE}, KEY_BASICINFO_ID + " = ?", new String[]{String.valueOf(basicInfoId)}, KEY_ASSET_TYPE, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                assettype.add(cursor.getString(cursor.getColumnIndex(KEY_ASSET_TYPE)));
                // Log.e is called with the raw cursor string; a NULL asset type gives a null
                // message argument.
                Log.e("Asset Type", cursor.getString(cursor.getColumnIndex(KEY_ASSET_TYPE)));
            } while (cursor.moveToNext());
        }
        return assettype;
    }

    /**
     * Same totals and message rules as getAssetWiseInvestment, limited to one member by basic-info
     * id.
     */
    public ArrayOfResponse getAssetWiseInvestmentByClient(String asset_type, String basicinfoId) {

        ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT " + KEY_ASSET_TYPE + ", " + KEY_PURCHASE_AMOUNT + ", " + KEY_CURRENT_AMOUNT + ", "
                    + KEY_NOTINAL_GAIN + " FROM " + TABLE_PORTFOLIO + " WHERE " + KEY_BASICINFO_ID
                    + "= ? AND " + KEY_ASSET_TYPE + " = ?";

            // The bound values follow the placeholder order, id then asset type, which is the
            // reverse of the parameter order.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(basicinfoId), String.valueOf(asset_type)});
            if (cursor.moveToFirst()) {
                arrayOfResponse.setMessage(KEY_RECORD_EXIST);
                arrayOfResponse.setMutualFundType(cursor.getString(cursor.getColumnIndex(KEY_ASSET_TYPE)));
                double purchase_amt = 0.0, current_amt = 0.0, gain_loss = 0.0;

                do {
                    double currentAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                    double purchaseAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                    double gainLossAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_NOTINAL_GAIN)));
                    purchase_amt = purchase_amt + purchaseAmt;
                    current_amt = current_amt + currentAmt;
                    gain_loss = gain_loss + gainLossAmt;
                } while (cursor.moveToNext());

                // A zero current total switches the message to KEY_NOT_RECORD_EXIST even though
                // rows matched and the totals below are still set.
                if (current_amt == 0) {
                    arrayOfResponse.setMessage(KEY_NOT_RECORD_EXIST);
                }
                arrayOfResponse.setCurrentAmount(String.valueOf(current_amt));
                arrayOfResponse.setPurchaseAmount(String.valueOf(purchase_amt));
                arrayOfResponse.setNotinalGainLoss(String.valueOf(gain_loss));
            } else {
                arrayOfResponse.setMessage(KEY_NOT_RECORD_EXIST);
            }
        } catch (Exception e) {
            e.printStackTrace();
            arrayOfResponse.setMessage(KEY_NOT_RECORD_EXIST);
        }
        return arrayOfResponse;
    }

    /**
     * Returns one fully populated ArrayOfResponse per holding of this member with this asset type.
     * On any failure it returns the rows built so far and prints the error.
     */
    public List<ArrayOfResponse> getParticularAssetWiseInvestmentByClient(@NonNull String asset_type, @NonNull String basicInfoId) {
        List<ArrayOfResponse> arrayOfResponses = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT " + KEY_CLIENT_NAME + ", " + KEY_AMC_NAME + ", " + KEY_AMC_CODE + ", "
                    + KEY_SCHEME_NAME + ", " + KEY_SCHEME_CODE + ", " + KEY_BASICINFO_ID + ", " + KEY_ASSET_TYPE + ", "
                    + KEY_FOLIO_NO + ", " + KEY_CURRENT_AMOUNT + ", " + KEY_PURCHASE_AMOUNT + ", " + KEY_PURCHASE_UNITS + ", "
                    + KEY_NAV + ", " + KEY_NOTINAL_GAIN + ", " + KEY_ABSRETURN + ", " + KEY_CAGR + ", " + KEY_DIVIDEND + ", "
                    + KEY_DIVIDEND_PAID + " FROM " + TABLE_PORTFOLIO + " WHERE " + KEY_BASICINFO_ID
                    + "= ? AND " + KEY_ASSET_TYPE + " = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(basicInfoId), String.valueOf(asset_type)});
            if (cursor.moveToFirst()) {
                do {
                    // The three amounts are parsed before the object is built, so a bad value in a
                    // row drops that row and every row after it, while earlier rows are kept.
                    double purchaseAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                    double currentAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                    double gainLossAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_NOTINAL_GAIN)));

                    ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                    arrayOfResponse.setMutualFundType(cursor.getString(cursor.getColumnIndex(KEY_ASSET_TYPE)));
                    arrayOfResponse.setName(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_NAME)));
                    arrayOfResponse.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
                    arrayOfResponse.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));
                    arrayOfResponse.setSchemeName(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_NAME)));
                    arrayOfResponse.setSchemeCode(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_CODE)));
                    arrayOfResponse.setClientBasicInfoId(cursor.getString(cursor.getColumnIndex(KEY_BASICINFO_ID)));
                    arrayOfResponse.setFolioNumber(cursor.getString(cursor.getColumnIndex(KEY_FOLIO_NO)));
                    // The amounts are re-emitted through String.valueOf, so a stored "1500" comes
                    // back as "1500.0", while units, NAV and returns stay as stored text.
                    arrayOfResponse.setCurrentAmount(String.valueOf(currentAmt));
                    arrayOfResponse.setPurchaseAmount(String.valueOf(purchaseAmt));
                    arrayOfResponse.setPurchaseUnits(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_UNITS)));
                    arrayOfResponse.setNAV(cursor.getString(cursor.getColumnIndex(KEY_NAV)));
                    arrayOfResponse.setAbsReturn(cursor.getString(cursor.getColumnIndex(KEY_ABSRETURN)));
                    arrayOfResponse.setXIRR(cursor.getString(cursor.getColumnIndex(KEY_CAGR)));
                    arrayOfResponse.setDividend(cursor.getString(cursor.getColumnIndex(KEY_DIVIDEND)));
                    arrayOfResponse.setDividendPaid(cursor.getString(cursor.getColumnIndex(KEY_DIVIDEND_PAID)));
                    arrayOfResponse.setNotinalGainLoss(String.valueOf(gainLossAmt));
                    // The same parsed gain fills both the notional gain field and the gain field.
                    arrayOfResponse.setGain(String.valueOf(gainLossAmt));

                    arrayOfResponses.add(arrayOfResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayOfResponses;
    }

    /**
     * Overload without the member filter: every holding of this asset type across all members,
     * built the same way as the two-argument version.
     */
    public List<ArrayOfResponse> getParticularAssetWiseInvestmentByClient(@NonNull String asset_type) {
        List<ArrayOfResponse> arrayOfResponses = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT " + KEY_CLIENT_NAME + ", " + KEY_AMC_NAME + ", " + KEY_AMC_CODE + ", "
                    + KEY_SCHEME_NAME + ", " + KEY_SCHEME_CODE + ", " + KEY_BASICINFO_ID + ", " + KEY_ASSET_TYPE + ", "
                    + KEY_FOLIO_NO + ", " + KEY_CURRENT_AMOUNT + ", " + KEY_PURCHASE_AMOUNT + ", " + KEY_PURCHASE_UNITS + ", "
                    + KEY_NAV + ", " + KEY_NOTINAL_GAIN + ", " + KEY_ABSRETURN + ", " + KEY_CAGR + ", " + KEY_DIVIDEND + ", "
                    + KEY_DIVIDEND_PAID + " FROM " + TABLE_PORTFOLIO + " WHERE " + KEY_ASSET_TYPE + " = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(asset_type)});
            if (cursor.moveToFirst()) {
                do {
                    // A parse failure here stops the loop; the catch returns the rows already
                    // added instead of throwing.
                    double purchaseAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                    double currentAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                    double gainLossAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_NOTINAL_GAIN)));

                    ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                    arrayOfResponse.setMutualFundType(cursor.getString(cursor.getColumnIndex(KEY_ASSET_TYPE)));
                    arrayOfResponse.setName(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_NAME)));
                    arrayOfResponse.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
                    arrayOfResponse.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));
                    arrayOfResponse.setSchemeName(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_NAME)));
                    arrayOfResponse.setSchemeCode(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_CODE)));
                    arrayOfResponse.setClientBasicInfoId(cursor.getString(cursor.getColumnIndex(KEY_BASICINFO_ID)));
                    arrayOfResponse.setFolioNumber(cursor.getString(cursor.getColumnIndex(KEY_FOLIO_NO)));
                    arrayOfResponse.setCurrentAmount(String.valueOf(currentAmt));
                    arrayOfResponse.setPurchaseAmount(String.valueOf(purchaseAmt));
                    arrayOfResponse.setPurchaseUnits(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_UNITS)));
                    arrayOfResponse.setNAV(cursor.getString(cursor.getColumnIndex(KEY_NAV)));
                    arrayOfResponse.setAbsReturn(cursor.getString(cursor.getColumnIndex(KEY_ABSRETURN)));
                    arrayOfResponse.setXIRR(cursor.getString(cursor.getColumnIndex(KEY_CAGR)));
                    arrayOfResponse.setDividend(cursor.getString(cursor.getColumnIndex(KEY_DIVIDEND)));
                    arrayOfResponse.setDividendPaid(cursor.getString(cursor.getColumnIndex(KEY_DIVIDEND_PAID)));
                    arrayOfResponse.setGain(String.valueOf(gainLossAmt));
                    arrayOfResponse.setNotinalGainLoss(String.valueOf(gainLossAmt));
                    arrayOfResponses.add(arrayOfResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayOfResponses;
    }

    /**
     * Returns every holding of one member regardless of asset type, with the same field mapping
     * and partial-result rule on errors as the asset-wise lists.
     */
    public List<ArrayOfResponse> getHoldingByClient(@NonNull String basicInfoId) {
        List<ArrayOfResponse> arrayOfResponses = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT " + KEY_CLIENT_NAME + ", " + KEY_AMC_NAME + ", " + KEY_AMC_CODE + ", "
                    + KEY_SCHEME_NAME + ", " + KEY_SCHEME_CODE + ", " + KEY_BASICINFO_ID + ", " + KEY_ASSET_TYPE + ", "
                    + KEY_FOLIO_NO + ", " + KEY_CURRENT_AMOUNT + ", " + KEY_PURCHASE_AMOUNT + ", " + KEY_PURCHASE_UNITS + ", "
                    + KEY_NAV + ", " + KEY_NOTINAL_GAIN + ", " + KEY_ABSRETURN + ", " + KEY_CAGR + ", " + KEY_DIVIDEND + ", "
                    + KEY_DIVIDEND_PAID + " FROM " + TABLE_PORTFOLIO + " WHERE " + KEY_BASICINFO_ID + " = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(basicInfoId)});
            if (cursor.moveToFirst()) {
                do {
                    // Parsing comes first, so a row with an unreadable amount ends the list at the
                    // rows built before it.
                    double purchaseAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                    double currentAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                    double gainLossAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_NOTINAL_GAIN)));

                    ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                    arrayOfResponse.setMutualFundType(cursor.getString(cursor.getColumnIndex(KEY_ASSET_TYPE)));
                    arrayOfResponse.setName(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_NAME)));
                    arrayOfResponse.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
                    arrayOfResponse.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));
                    arrayOfResponse.setSchemeName(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_NAME)));
                    arrayOfResponse.setSchemeCode(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_CODE)));
                    arrayOfResponse.setClientBasicInfoId(cursor.getString(cursor.getColumnIndex(KEY_BASICINFO_ID)));
                    arrayOfResponse.setFolioNumber(cursor.getString(cursor.getColumnIndex(KEY_FOLIO_NO)));
                    arrayOfResponse.setCurrentAmount(String.valueOf(currentAmt));
                    arrayOfResponse.setPurchaseAmount(String.valueOf(purchaseAmt));
                    arrayOfResponse.setPurchaseUnits(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_UNITS)));
                    arrayOfResponse.setNAV(cursor.getString(cursor.getColumnIndex(KEY_NAV)));
                    arrayOfResponse.setAbsReturn(cursor.getString(cursor.getColumnIndex(KEY_ABSRETURN)));
                    arrayOfResponse.setXIRR(cursor.getString(cursor.getColumnIndex(KEY_CAGR)));
                    arrayOfResponse.setDividend(cursor.getString(cursor.getColumnIndex(KEY_DIVIDEND)));
                    arrayOfResponse.setDividendPaid(cursor.getString(cursor.getColumnIndex(KEY_DIVIDEND_PAID)));
                    arrayOfResponse.setGain(String.valueOf(gainLossAmt));
                    arrayOfResponse.setNotinalGainLoss(String.valueOf(gainLossAmt));

                    arrayOfResponses.add(arrayOfResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayOfResponses;
    }

    /**
     * No-argument overload returning every row of the portfolio table as a fully populated
     * ArrayOfResponse, in table order.
     */
    public List<ArrayOfResponse> getHoldingByClient() {
        List<ArrayOfResponse> arrayOfResponses = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT " + KEY_CLIENT_NAME + ", " + KEY_AMC_NAME + ", " + KEY_AMC_CODE + ", "
                    + KEY_SCHEME_NAME + ", " + KEY_SCHEME_CODE + ", " + KEY_BASICINFO_ID + ", " + KEY_ASSET_TYPE + ", "
                    + KEY_FOLIO_NO + ", " + KEY_CURRENT_AMOUNT + ", " + KEY_PURCHASE_AMOUNT + ", " + KEY_PURCHASE_UNITS + ", "
                    + KEY_NAV + ", " + KEY_NOTINAL_GAIN + ", " + KEY_ABSRETURN + ", " + KEY_CAGR + ", " + KEY_DIVIDEND + ", "
                    + KEY_DIVIDEND_PAID + " FROM " + TABLE_PORTFOLIO;

            // With no WHERE clause there are no bound arguments, so null is passed for the
            // selection arguments.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    double purchaseAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_AMOUNT)));
                    double currentAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_CURRENT_AMOUNT)));
                    double gainLossAmt = Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_NOTINAL_GAIN)));

                    ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                    arrayOfResponse.setMutualFundType(cursor.getString(cursor.getColumnIndex(KEY_ASSET_TYPE)));
                    arrayOfResponse.setName(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_NAME)));
                    arrayOfResponse.setAMC(cursor.getString(cursor.getColumnIndex(KEY_AMC_NAME)));
                    arrayOfResponse.setAmcCode(cursor.getString(cursor.getColumnIndex(KEY_AMC_CODE)));
                    arrayOfResponse.setSchemeName(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_NAME)));
                    arrayOfResponse.setSchemeCode(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_CODE)));
                    arrayOfResponse.setClientBasicInfoId(cursor.getString(cursor.getColumnIndex(KEY_BASICINFO_ID)));
                    arrayOfResponse.setFolioNumber(cursor.getString(cursor.getColumnIndex(KEY_FOLIO_NO)));
                    arrayOfResponse.setCurrentAmount(String.valueOf(currentAmt));
                    arrayOfResponse.setPurchaseAmount(String.valueOf(purchaseAmt));
                    arrayOfResponse.setPurchaseUnits(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_UNITS)));
                    arrayOfResponse.setNAV(cursor.getString(cursor.getColumnIndex(KEY_NAV)));
                    arrayOfResponse.setAbsReturn(cursor.getString(cursor.getColumnIndex(KEY_ABSRETURN)));
                    arrayOfResponse.setXIRR(cursor.getString(cursor.getColumnIndex(KEY_CAGR)));
                    arrayOfResponse.setDividend(cursor.getString(cursor.getColumnIndex(KEY_DIVIDEND)));
                    arrayOfResponse.setDividendPaid(cursor.getString(cursor.getColumnIndex(KEY_DIVIDEND_PAID)));
                    // As in the other holding lists, both the gain field and the notional gain
                    // field hold the same re-formatted value.
                    arrayOfResponse.setGain(String.valueOf(gainLossAmt));
                    arrayOfResponse.setNotinalGainLoss(String.valueOf(gainLossAmt));

                    arrayOfResponses.add(arrayOfResponse);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayOfResponses;
    }
}
