/*
 * Keeps a local SQLite copy of a bundled database and reads and writes its article and category
 * tables. createDb copies the asset into the app's database folder on first run or when the app's
 * version name changes. After that, openDataBase or callDBFunction must put an open handle into
 * the static db, because every query method uses it directly. Fetch methods turn rows into bean
 * lists for the screens, some with native-ad placeholders. Insert methods add server articles and
 * sub-categories that are not stored yet.
 */
package sybevik.panchang.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sybevik.panchang.AppApplication;
import sybevik.panchang.adapter.HomeAdapter;
import sybevik.panchang.bean.ArticleBean;
import sybevik.panchang.bean.CatBean;
import sybevik.panchang.bean.CategoryBean;
import sybevik.panchang.bean.HomeBean;
import sybevik.panchang.bean.ListBean;
import sybevik.panchang.bean.ServerBean;
import sybevik.panchang.bean.ServerBeanArticle;

public class DbHelper extends SQLiteOpenHelper {

    public static final int INT_FALSE = 0;
    public static final int INT_TRUE = 1;
    /**
     * The version is passed to SQLiteOpenHelper, but onCreate and onUpgrade do nothing, so the
     * file's contents come only from the asset copy that createDb makes.
     */
    private static final int DATABASE_VERSION = 9;

    private static String DB_PATH;
    private static final String DB_NAME = "calender.sqlite";
    /**
     * One handle is shared by all methods, the static openDataBase included; checkDb, openDataBase
     * and callDBFunction each replace it.
     */
    static SQLiteDatabase db;
    Context context;
    /**
     * There is a single instance for the process, and getInstance keeps the context given on first
     * use.
     */
    @SuppressLint("StaticFieldLeak")
    private static DbHelper instance;
    private String DB_FULL_PATH = "";
    /**
     * fetchData and fetchString read this table; the article and sub-category tables follow.
     */
    private String TABLE = "main";
    public static String COLUMN_ID = "id";
    private String COLUMN_DESC = "desc";
    public static String COLUMN_TITLE = "title";
    public String COLUMN_DATE = "date";
    private String COLUMN_DESCRIPTION = "description";
    public static String COLUMN_CAT_ID = "cat_id";
    public static String COLUMN_SUB_CAT_ID = "sub_cat_id";
    private String COLUMN_SUB_CAT_NAME = "sub_cat_name";
    public String TABLE_ARTICLE = "article_list";
    /**
     * These flags are stored as integers, and the readers treat any value other than INT_FALSE as
     * true.
     */
    public static String COLUMN_READ = "is_read";
    public static String COLUMN_FAV = "is_fav";
    private String TABLE_SUB_CAT = "category_list";
    /**
     * convertToDateFormat indexes this by month number minus one.
     */
    public String[] MONTHS_NAME = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
        // The folder path is static so the static openDataBase can use it, which means a DbHelper
        // must be built before that method forms its path.
        DB_PATH = this.context.getDatabasePath(DB_NAME).getParent() + "/";
        DB_FULL_PATH = DB_PATH + DB_NAME;
        Log.v("DB PATH", DB_FULL_PATH);
    }

    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    //  check the database
    private boolean checkDb() {
        // The file is opened only if it exists and without CREATE_IF_NECESSARY, so a missing or
        // unreadable file leaves db null. A successful open is closed at once, leaving db non-null
        // but closed, and openDataBase later reopens it.
        db = null;
        try {
            if (checkdatabase()) {
                String myPath = DB_PATH + DB_NAME;
                db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null) {
            db.close();
        }
        return db != null;
    }

    /**
     * Returns true when the database file exists, whether or not it holds a valid database.
     */
    private boolean checkdatabase() {
        boolean checkdb;
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
            checkdb = false;
        }

        return checkdb;
    }

    //check the version
    private boolean checkversion() {
        // Compares the installed version name with the one saved by the previous call, then saves
        // the current one at once. So only the first call after an install or update returns true;
        // on a first run the saved value is null, which counts as changed. Returns false if the
        // package lookup fails.
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            SharedPreferences prefs;
            prefs = context.getSharedPreferences("MiscPrefsFile", Context.MODE_PRIVATE);
            String current_version = prefs.getString("Current Version", null);
            Log.v("getting version name", "getAppVersionToPrefs: got " + current_version);
            prefs.edit()
                    .putString("Current Version", version).commit();
            Log.v("settinf version name", "setAppVersionToPrefs: set app version to prefs" + version);
            return version.equals(current_version) == false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Overwrites the database file with the bundled asset, 1 KB at a time, and first creates the
     * folder if it is absent; an I/O error is printed and the method returns.
     */
    private void copyDataBase() {
        try {
            InputStream mInput = context.getAssets().open(DB_NAME);
            byte[] mBuffer = new byte[1024];
            File mFile = new File(DB_PATH);
            if (!mFile.exists()) {
                mFile.mkdir();
            }
            OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
            int mLength;

            // read returns -1 at the end of the asset, which ends the loop.
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }

            mOutput.flush();
            mInput.close();
            mOutput.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //creates the database from the asset//
    public void createDb(boolean isCallDb) {
        // Traced for a fresh install: checkversion finds no saved version and returns true,
        // checkDb finds no file, so the asset is copied. db is still null, so createDb(true) runs;
        // there the version matches and the file opens, leaving db set but closed. An app update
        // with an existing file copies over it, replacing any read or favourite flags stored in
        // the file.
        boolean isVersionChanged = checkversion();
        boolean isAvailable = checkDb();
        if (!isAvailable || isVersionChanged) {
            copyDataBase();
        }
        // on first run db.open() will fail and we should
        // create the database from asset and call this method
        // again after creating database from asset
        if (db == null && !isCallDb) {
            // db is null only if checkDb failed, so the check repeats once against the newly
            // copied file; the repeat passes true so that a failing copy cannot recurse forever.
            createDb(true);
        }
    }

    /**
     * Reopens the shared handle only when it is null or closed, and otherwise returns it as it is.
     * CREATE_IF_NECESSARY makes a missing file give a new empty database rather than a failure. On
     * any exception the error is printed and the old handle is returned, which may be null or
     * closed.
     */
    public static SQLiteDatabase openDataBase() throws SQLException {
        try {

            if (db == null) {

                String myPath = DB_PATH + DB_NAME;
                db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } else if (!db.isOpen()) {

                String myPath = DB_PATH + DB_NAME;
                db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    /**
     * Returns the helper's own writable connection to the same file name, which callDBFunction
     * installs as the shared handle.
     */
    private SQLiteDatabase getDB() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            instance = new DbHelper(AppApplication.getInstance());
        }
        return db;
    }

    private Cursor getHomeArticleCursor(String query, int limit) {
        Cursor cursor = null;
        try {
            // The caller's condition is joined with AND after the title filter: a query of
            // cat_id=3 gives title!='NULL' AND cat_id=3. Rows whose title is SQL NULL also drop
            // out, because comparing NULL matches nothing. The newest id comes first.
            String where = SupportUtil.isEmptyOrNull(query) ? "" : " AND " + query;

            cursor = db.query(TABLE_ARTICLE, null, COLUMN_TITLE + "!='NULL'" + where, null, null, null, COLUMN_ID + " DESC");
        } catch (SQLException exception) {
            // an invalid where clause yields no cursor
        }
        return cursor;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    // Method is called during an upgrade of the database,
// You may add several  if-statements responsible for upgrade steps.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public ArticleBean fetchData(String query) {
        ArticleBean bean = null;
        // Only the first row by ascending id is used, with its description passed through
        // removeExtra; null is returned when nothing matches.
        Cursor c = db.query(TABLE, null, query, null, null, null, COLUMN_ID + " ASC");

        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
            bean = new ArticleBean();
            bean.setDesc(removeExtra(c.getString(c.getColumnIndex(COLUMN_DESC))));
            bean.setDate(c.getString(c.getColumnIndex(COLUMN_DATE)));
            bean.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
        }
        if (c != null) c.close();
        return bean;
    }

    public int fetchString(ArrayList<ArticleBean> bean, String date) {
        // Reopens the shared handle if it is closed, then appends every row of the main table to
        // the caller's list without clearing it.
        if (!db.isOpen()) {
            db = openDataBase();
        }
        int position = 0;
        Cursor c1 = db.query(TABLE, null, null, null, null, null, COLUMN_ID
                + " ASC");
        if ((c1 != null) && (c1.getCount() > 0)) {
            c1.moveToFirst();
            int count = 0;
            do {
                ArticleBean obj = new ArticleBean();
                obj.setDesc((c1.getString(c1.getColumnIndex(COLUMN_DESC))));
                obj.setDate((c1.getString(c1.getColumnIndex(COLUMN_DATE))));
                obj.setId((c1.getInt(c1.getColumnIndex(COLUMN_ID))));
                // The last row whose date matches, ignoring case, wins. The index counts only the
                // rows of this call, not items already in the list, and stays 0 when nothing
                // matches.
                if (obj.getDate().equalsIgnoreCase(date)) {
                    position = count;
                }
                bean.add(obj);
                count++;
            } while (c1.moveToNext());

            c1.close();
        }
        return position;
    }

    public int fetchDescData(ArrayList<HomeBean> mHomeBeen, String query, int id, int limit, Context context) {

        ArrayList<HomeBean> homeBeans = null;
        int position = 0;
        try {

            Cursor c = getHomeArticleCursor(query, limit);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                int count = 0;
                homeBeans = new ArrayList<>();
                do {
                    HomeBean bean = new HomeBean();
                    bean.setId((c.getInt(c.getColumnIndex(COLUMN_ID))));
                    bean.setFav(c.getInt(c.getColumnIndex(COLUMN_FAV)) != INT_FALSE);
                    bean.setRead(c.getInt(c.getColumnIndex(COLUMN_READ)) != INT_FALSE);
                    bean.setTitle(c.getString(c.getColumnIndex(COLUMN_TITLE)));
                    bean.setDesc(c.getString(c.getColumnIndex(COLUMN_DESCRIPTION)));

                    homeBeans.add(bean);

                    // The returned index is the position of the article with the given id in the
                    // new list, or 0 when that article is absent.
                    if (bean.getId() == id) {
                        position = count;
                    }
                    count++;
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The caller's list is replaced only when rows were read; with no rows or after an error
        // it keeps its old contents.
        if (homeBeans != null && homeBeans.size() > 0) {
            mHomeBeen.clear();
            mHomeBeen.addAll(homeBeans);
        }

        return position;
    }

    public void fetchHomeData(ArrayList<ListBean> list, String query, int limit, Context context) {
        ArrayList<ListBean> listBeans = null;
        try {
            Cursor c = getHomeArticleCursor(query, limit);
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    int counter = 0;
                    listBeans = new ArrayList<>();
                    do {
                        ListBean bean = new ListBean();
                        bean.setId((c.getInt(c.getColumnIndex(COLUMN_ID))));
                        bean.setRead(c.getInt(c.getColumnIndex(COLUMN_READ)) != INT_FALSE);
                        bean.setText(c.getString(c.getColumnIndex(COLUMN_TITLE)));
                        bean.setDate(c.getString(c.getColumnIndex(COLUMN_DATE)));
                        bean.setSubCatId(c.getInt(c.getColumnIndex(COLUMN_SUB_CAT_ID)));
                        listBeans.add(bean);
                        // The counter grows only when a placeholder is added, so with
                        // NATIVE_ADS_TOTAL_COUNT at 1, rows A, B and C become A, ad, B, C.
                        if (isNativeAdsCheck(counter)) {
                            counter++;
                            // placeholder item for a native ad
                            bean = new ListBean();
                            bean.setId((c.getInt(c.getColumnIndex(COLUMN_ID))));
                            // The native-ad model id marks the placeholder, which carries the id of
                            // the article just before it.
                            bean.setModelId(HomeAdapter.ITEM_NATIVE_AD);
                            listBeans.add(bean);
                        }
                    } while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception exception) {

        }
        // As in fetchDescData, the caller's list changes only when rows were read, and any error
        // is swallowed without output.
        if (listBeans != null && listBeans.size() > 0) {
            list.clear();
            list.addAll(listBeans);
        }
    }

    private String removeExtra(String des) {
        if (!TextUtils.isEmpty(des)) {
            // Devanagari digits become ASCII digits, so १५ reads as 15.
            des = des.replaceAll("०", "0").replaceAll("१", "1").replaceAll("२", "2").replaceAll("३", "3")
                    .replaceAll("४", "4").replaceAll("५", "5").replaceAll("६", "6").replaceAll("७", "7")
                    .replaceAll("८", "8").replaceAll("९", "9");

            // The longer phrase is removed before the shorter phrase it contains, so no fragment
            // of it is left behind.
            if (des.contains("नई दिल्ली")) {
                des = des.replaceAll("नई दिल्ली", "");
            }
            if (des.contains("दिल्ली")) {
                des = des.replaceAll("दिल्ली", "");
            }
            if (des.contains("उज्जैन")) {
                des = des.replaceAll("उज्जैन", "");
            }
        }
        return des;
    }

    //This function returns true if state is 0 else return false
    private boolean isNativeAdsCheck(int counter) {
        // True while ads are enabled and the counter is below NATIVE_ADS_TOTAL_COUNT.
        return AppConstant.IS_ADS_ENABLED && counter < AppConstant.NATIVE_ADS_TOTAL_COUNT;
    }

    /**
     * Adds each sub-category unless a row with the same parent id and id already exists; an insert
     * error is ignored, so the remaining items are still tried.
     */
    public void insertCat(List<CatBean> catBeans) {
        for (CatBean catBean : catBeans) {// Sub cat
            Cursor c = db.query(TABLE_SUB_CAT, null, COLUMN_CAT_ID + "=" + catBean.getParent_id() + " AND " + COLUMN_SUB_CAT_ID + "=" + catBean.getId(), null, null, null, null);

            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                c.close();
                continue;
            }
            c.close();

            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_CAT_ID, catBean.getParent_id());
            contentValues.put(COLUMN_SUB_CAT_ID, catBean.getId());
            contentValues.put(COLUMN_SUB_CAT_NAME, catBean.getTitle());

            try {
                db.insertOrThrow(TABLE_SUB_CAT, null, contentValues);
            } catch (Exception exception) {

            }
        }
    }// Sub cat

    /**
     * Works like the overload above, except that the stored parent is the parent_id argument while
     * the duplicate check still uses each bean's own parent id.
     */
    public void insertCat(List<CatBean> catBeans, int parent_id) {
        for (CatBean catBean : catBeans) {// Sub cat
            Cursor c = db.query(TABLE_SUB_CAT, null, COLUMN_CAT_ID + "=" + catBean.getParent_id() + " AND " + COLUMN_SUB_CAT_ID + "=" + catBean.getId(), null, null, null, null);
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                c.close();
                continue;
            }
            c.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_CAT_ID, parent_id);
            contentValues.put(COLUMN_SUB_CAT_ID, catBean.getId());
            contentValues.put(COLUMN_SUB_CAT_NAME, catBean.getTitle());

            try {
                db.insertOrThrow(TABLE_SUB_CAT, null, contentValues);
            } catch (Exception exception) {

            }
        }
    }

    public void insertArticle(List<ServerBean> serverBeans, int cat_id, Context context, boolean isSequential, boolean isMonthlyNotification) {

        // For a monthly notification the category's articles are cleared first, keeping only
        // favourites, so the loop below rebuilds the rest from the server list.
        if (isMonthlyNotification) {
            try {
                String articleOffWhere = COLUMN_CAT_ID + "=" + cat_id + " AND " + COLUMN_FAV + "=" + INT_FALSE;
                int affectedRows = db.delete(TABLE_ARTICLE, articleOffWhere, null);
                Log.d("delete", affectedRows + " #");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        try {
            // Any exception ends the whole loop, so articles later in the list are not stored.
            for (ServerBeanArticle serverBean : serverBeans) {
                Cursor cursor = db.query(TABLE_ARTICLE, new String[]{COLUMN_ID}, COLUMN_TITLE + "!='NULL' AND " + COLUMN_ID + "=" + serverBean.getId() + " AND " + COLUMN_CAT_ID + "=" + cat_id, null, null, null, null);
                // Skips articles already stored with a real title in this category. Otherwise an
                // update fills any row with this id and category, such as one whose title is NULL.
                // When no such row exists, the article is inserted with its category and
                // sub-category.
                if ((cursor == null) || (cursor.getCount() <= 0)) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(COLUMN_ID, serverBean.getId());
                    contentValues.put(COLUMN_TITLE, serverBean.getTitle());
                    contentValues.put(COLUMN_DATE, convertToDateFormat(serverBean.getUpdatedAt()));
                    contentValues.put(COLUMN_DESCRIPTION, serverBean.getDescription());
                    int count = db.update(TABLE_ARTICLE, contentValues, COLUMN_ID + "=" + serverBean.getId() + " AND " + COLUMN_CAT_ID + "=" + cat_id, null);
                    if (count == 0) {
                        contentValues.put(COLUMN_CAT_ID, cat_id);
                        contentValues.put(COLUMN_SUB_CAT_ID, serverBean.getCategoryId());
                        db.insertOrThrow(TABLE_ARTICLE, null, contentValues);
                    }
                }

                cursor.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public String convertToDateFormat(String date) {
        if (date != null && !TextUtils.isEmpty(date)) {
            // Keeps the first whitespace-separated token and reads it as year-month-day, so a
            // value starting Y-03-05 becomes 05 Mar Y. Null or empty input comes back unchanged. A
            // token without two hyphens, or with a month outside 1 to 12, throws.
            String s = date.split("\\s+")[0];
            if (s.contains(" ")) {
                s = s.split(" ")[0];
            }
            String[] split = s.split("-");
            date = split[2] + " " + MONTHS_NAME[Integer.parseInt(split[1]) - 1] + " " + split[0];
        }
        return date;
    }

    public void updateArticle(int id, String key, int value, int cat_id, Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(key, value);
        try {
            // Rows are matched by id alone, so a row with this id in any category is changed;
            // errors are ignored.
            db.update(TABLE_ARTICLE, contentValues, COLUMN_ID + "=" + id, null);
        } catch (Exception exception) {

        }
    }

    public ArrayList<CategoryBean> fetchCategoryData(int id, int[] icon, int app_icon) {

        ArrayList<CategoryBean> catBeens = null;
        int count = 0;
        try {
            // Sub-categories come in ascending id order and take icons by position: with two icons
            // and three rows, the third row gets app_icon. The list is empty when no rows match,
            // and null only if the query throws.
            Cursor c = db.query(TABLE_SUB_CAT, null, COLUMN_CAT_ID + "=" + id, null, null, null, COLUMN_SUB_CAT_ID + " ASC");
            catBeens = new ArrayList<>();
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                do {
                    CategoryBean bean = new CategoryBean();
                    bean.setCategoryId((c.getInt(c.getColumnIndex(COLUMN_SUB_CAT_ID))));
                    bean.setCategoryName((c.getString(c.getColumnIndex(COLUMN_SUB_CAT_NAME))));
                    if (icon != null && icon.length > count) {
                        bean.setCategoryImage(icon[count]);
                        count++;
                    } else {
                        bean.setCategoryImage(app_icon);
                    }
                    catBeens.add(bean);
                } while (c.moveToNext());
            }
            if (c != null) c.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return catBeens;
    }

    public void callDBFunction(Callable<Void> function) {

        try {
            // Switches the shared handle to the helper's writable connection, so the query methods
            // called inside function run in this transaction.
            db = getDB();
            db.beginTransaction();

            function.call();
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            // On failure the transaction is still marked successful before it ends, so writes the
            // function made before throwing are kept.
            db = getDB();
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

}
