/*
 * Holds the app's process-wide storage: three Room databases, each exposing one DAO, and one
 * SharedPreferences file read through typed properties. init must run before any other member,
 * since the DAOs, preferences and context are lateinit and throw until set. Each setting getter
 * reads the file on every call and falls back to a default. Each setter writes with apply, which
 * saves asynchronously.
 */
package lying.fengfeng.foodrecords.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import java.io.File

/**
 * Where the app keeps its data: the three databases, the pictures and the settings.
 */
object AppRepo {
    private const val PREFERENCES = "settings"
    private const val KEY_DATE_FORMAT = "date_format"
    private const val KEY_NOTIFICATION_ENABLED = "notification_enabled"
    private const val KEY_DAYS_BEFORE_NOTIFICATION = "days_before_notification"
    private const val KEY_NEW_UI = "new_ui"
    private const val KEY_NEW_UI_TRIED = "new_ui_tried"
    private const val KEY_EXTRA_COLUMN_LAYOUT = "extra_column_layout"
    private const val KEY_THEME_OPTION = "theme_option"

    /**
     * This is the application context rather than the activity, so this object never holds on to
     * an activity.
     */
    private lateinit var appContext: Context
    private lateinit var preferences: SharedPreferences

    lateinit var foodInfoDao: FoodInfoDao
        private set
    lateinit var foodTypeInfoDao: FoodTypeInfoDao
        private set
    lateinit var shelfLifeInfoDao: ShelfLifeInfoDao
        private set

    /**
     * Opens the databases and settings once per application; later calls with the same
     * application keep what is open.
     */
    fun init(context: Context) {
        val application = context.applicationContext
        // For example, when MainActivity is recreated on rotation it calls init again with the
        // same application and returns here, so no second set of database instances is built.
        if (::appContext.isInitialized && appContext === application) return
        appContext = application
        preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // Main-thread queries are allowed, so every DAO call runs on the caller's thread,
        // including the view model's loads during composition.
        foodInfoDao = Room.databaseBuilder(application, FoodInfoDatabase::class.java, "food_info.db")
            .allowMainThreadQueries().build().foodInfoDao()
        foodTypeInfoDao = Room.databaseBuilder(application, FoodTypeInfoDatabase::class.java, "food_type_info.db")
            .allowMainThreadQueries().build().foodTypeInfoDao()
        shelfLifeInfoDao = Room.databaseBuilder(application, ShelfLifeInfoDatabase::class.java, "shelf_life_info.db")
            .allowMainThreadQueries().build().shelfLifeDao()
    }

    /**
     * This only builds the path and makes sure the pictures folder exists; the file itself is not
     * created. For example, uuid abc gives filesDir/pictures/abc.jpg.
     */
    fun getPicturePath(uuid: String): String {
        val dir = File(appContext.filesDir, "pictures")
        dir.mkdirs()
        return File(dir, "$uuid.jpg").path
    }

    /**
     * The non-null default keeps getString from returning null, which the !! relies on.
     */
    var dateFormat: String
        get() = preferences.getString(KEY_DATE_FORMAT, "yyyy-MM-dd")!!
        set(value) = preferences.edit().putString(KEY_DATE_FORMAT, value).apply()

    var isNotificationEnabled: Boolean
        get() = preferences.getBoolean(KEY_NOTIFICATION_ENABLED, false)
        set(value) = preferences.edit().putBoolean(KEY_NOTIFICATION_ENABLED, value).apply()

    /**
     * Until first set, this defaults to 3 days.
     */
    var daysBeforeNotification: Int
        get() = preferences.getInt(KEY_DAYS_BEFORE_NOTIFICATION, 3)
        set(value) = preferences.edit().putInt(KEY_DAYS_BEFORE_NOTIFICATION, value).apply()

    var isNewUI: Boolean
        get() = preferences.getBoolean(KEY_NEW_UI, false)
        set(value) = preferences.edit().putBoolean(KEY_NEW_UI, value).apply()

    var isNewUITried: Boolean
        get() = preferences.getBoolean(KEY_NEW_UI_TRIED, false)
        set(value) = preferences.edit().putBoolean(KEY_NEW_UI_TRIED, value).apply()

    var isExtraColumnLayout: Boolean
        get() = preferences.getBoolean(KEY_EXTRA_COLUMN_LAYOUT, false)
        set(value) = preferences.edit().putBoolean(KEY_EXTRA_COLUMN_LAYOUT, value).apply()

    /**
     * This is stored as the int of ThemeOptions, and the view model converts it back with
     * ThemeOptions.fromInt.
     */
    var themeOption: Int
        get() = preferences.getInt(KEY_THEME_OPTION, 0)
        set(value) = preferences.edit().putInt(KEY_THEME_OPTION, value).apply()
}
