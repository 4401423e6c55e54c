/*
 * Loads every record, food type and shelf life from AppRepo once, when the view model is built,
 * into snapshot lists that Compose observes, and copies each setting into its own state. Each
 * change method writes to the database or preference first and then updates the matching state, so
 * the screen recomposes. The stored data is not read again after that first load. Private settings
 * are handed out as their MutableState through getter methods.
 */
package lying.fengfeng.foodrecords.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import lying.fengfeng.foodrecords.entities.FoodInfo
import lying.fengfeng.foodrecords.entities.FoodTypeInfo
import lying.fengfeng.foodrecords.entities.ShelfLifeInfo
import lying.fengfeng.foodrecords.repository.AppRepo
import lying.fengfeng.foodrecords.ui.theme.ThemeOptions
import lying.fengfeng.foodrecords.utils.NotificationUtil

/**
 * The app's state, scoped to MainActivity: the lists mirror the databases and every setting is
 * written through to AppRepo.
 */
class FoodRecordsAppViewModel : ViewModel() {
    val isDialogShown = mutableStateOf(false)

    /**
     * These queries run during construction, so AppRepo.init must already have been called.
     */
    val foodInfoList = AppRepo.foodInfoDao.getAll().toMutableStateList()
    val foodTypeList = AppRepo.foodTypeInfoDao.getAll().toMutableStateList()
    val shelfLifeList = AppRepo.shelfLifeInfoDao.getAll().toMutableStateList()

    val dateFormat = mutableStateOf(AppRepo.dateFormat)
    val daysBeforeNotification = mutableIntStateOf(AppRepo.daysBeforeNotification)
    private val notificationEnabled = mutableStateOf(AppRepo.isNotificationEnabled)
    private val newUI = mutableStateOf(AppRepo.isNewUI)
    private val newUITried = mutableStateOf(AppRepo.isNewUITried)
    private val extraColumnLayout = mutableStateOf(AppRepo.isExtraColumnLayout)
    private val themeOption = mutableStateOf(ThemeOptions.fromInt(AppRepo.themeOption))

    /**
     * The database write comes first, so if it throws, the list is left unchanged.
     */
    fun addFoodInfo(foodInfo: FoodInfo) {
        AppRepo.foodInfoDao.insert(foodInfo)
        foodInfoList.add(foodInfo)
    }

    /**
     * The list drops the first entry equal to the argument, using data-class equality over all
     * fields.
     */
    fun removeFoodInfo(foodInfo: FoodInfo) {
        AppRepo.foodInfoDao.remove(foodInfo)
        foodInfoList.remove(foodInfo)
    }

    /**
     * This sorts only the in-memory list, stably and by string order, so a shelf life of 10 comes
     * before 9. Records added later are appended at the end, and the order is not stored.
     */
    fun sortFoodInfoList(selector: (FoodInfo) -> String) {
        foodInfoList.sortBy(selector)
    }

    // The database ignores a type or shelf life that is already stored, and so does the list.
    fun addFoodTypeInfo(foodTypeInfo: FoodTypeInfo) {
        AppRepo.foodTypeInfoDao.insert(foodTypeInfo)
        if (foodTypeInfo !in foodTypeList) foodTypeList.add(foodTypeInfo)
    }

    fun removeFoodTypeInfo(foodTypeInfo: FoodTypeInfo) {
        AppRepo.foodTypeInfoDao.remove(foodTypeInfo)
        foodTypeList.remove(foodTypeInfo)
    }

    fun addShelfLifeInfo(shelfLifeInfo: ShelfLifeInfo) {
        AppRepo.shelfLifeInfoDao.insert(shelfLifeInfo)
        if (shelfLifeInfo !in shelfLifeList) shelfLifeList.add(shelfLifeInfo)
    }

    fun removeShelfLifeInfo(shelfLifeInfo: ShelfLifeInfo) {
        AppRepo.shelfLifeInfoDao.remove(shelfLifeInfo)
        shelfLifeList.remove(shelfLifeInfo)
    }

    /**
     * Only the pattern preference changes; records keep their dates as they were stored.
     */
    fun updateDateFormat(format: String) {
        AppRepo.dateFormat = format
        dateFormat.value = format
    }

    fun isNotificationEnabled(): MutableState<Boolean> = notificationEnabled

    /**
     * The value is stored as given, with no range check.
     */
    fun updateDaysBeforeNotification(days: Int) {
        AppRepo.daysBeforeNotification = days
        daysBeforeNotification.intValue = days
    }

    /**
     * The state change reruns MainActivity's permission effect, and the daily check is scheduled
     * with the given context.
     */
    fun enableNotification(context: Context) {
        AppRepo.isNotificationEnabled = true
        notificationEnabled.value = true
        NotificationUtil.scheduleDailyCheck(context)
    }

    /**
     * Unlike enabling, this triggers no permission request, because MainActivity's effect only
     * asks when the value is true.
     */
    fun disableNotification(context: Context) {
        AppRepo.isNotificationEnabled = false
        notificationEnabled.value = false
        NotificationUtil.cancelDailyCheck(context)
    }

    fun isNewUI(): MutableState<Boolean> = newUI

    fun setIsNewUI(isNewUI: Boolean) {
        AppRepo.isNewUI = isNewUI
        newUI.value = isNewUI
    }

    fun isNewUITried(): MutableState<Boolean> = newUITried

    fun setIsNewUITried(isNewUITried: Boolean) {
        AppRepo.isNewUITried = isNewUITried
        newUITried.value = isNewUITried
    }

    fun isExtraColumnLayout(): MutableState<Boolean> = extraColumnLayout

    fun setIsExtraColumnLayout(isExtraColumnLayout: Boolean) {
        AppRepo.isExtraColumnLayout = isExtraColumnLayout
        extraColumnLayout.value = isExtraColumnLayout
    }

    /**
     * MainActivity passes this state's value to FoodRecordsTheme, so setThemeOption re-themes the
     * whole tree.
     */
    fun getThemeOption(): MutableState<ThemeOptions> = themeOption

    fun setThemeOption(themeOption: ThemeOptions) {
        AppRepo.themeOption = themeOption.int
        this.themeOption.value = themeOption
    }
}
