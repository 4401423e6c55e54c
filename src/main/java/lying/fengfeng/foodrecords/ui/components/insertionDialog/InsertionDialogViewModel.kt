package lying.fengfeng.foodrecords.ui.components.insertionDialog

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import java.util.UUID
import lying.fengfeng.foodrecords.utils.DateUtil

/**
 * What the insertion dialog is filling in. Dates are in the display format until they are saved.
 */
class InsertionDialogViewModel : ViewModel() {
    enum class CameraStatus { IDLE, PREVIEWING, IMAGE_READY }

    val cameraStatus = mutableStateOf(CameraStatus.IDLE)
    val uuid = mutableStateOf("")
    val foodName = mutableStateOf("")
    val productionDate = mutableStateOf("")
    val foodType = mutableStateOf("")
    val shelfLife = mutableStateOf("")
    val expirationDate = mutableStateOf("")
    val tips = mutableStateOf("")

    /**
     * Empties the dialog, with today's date in the date format chosen now; the dialog calls it
     * when it opens.
     */
    fun initParams() {
        cameraStatus.value = CameraStatus.IDLE
        uuid.value = UUID.randomUUID().toString()
        foodName.value = ""
        productionDate.value = DateUtil.today()
        foodType.value = ""
        shelfLife.value = ""
        expirationDate.value = DateUtil.today()
        tips.value = ""
    }
}
