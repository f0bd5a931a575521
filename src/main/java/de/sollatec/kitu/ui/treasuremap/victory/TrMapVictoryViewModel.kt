package de.sollatec.kitu.ui.treasuremap.victory

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.NavigationData
import de.sollatec.kitu.ui.BaseFragmentViewModel
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase.PrizeHelper.PrizeType
import treasuremap.TrMapFragment

/**
 * The victory screen of a finished treasure map. Its argument is the prize: the picked photo
 * (a Bitmap) for a custom prize, otherwise the PrizeType.
 */
class TrMapVictoryViewModel(application: Application) : BaseFragmentViewModel(application) {

    private val victoryData = MutableLiveData<PrizeType>()
    private val prizeBitmap = MutableLiveData<Bitmap>()

    fun getVictoryData(): LiveData<PrizeType> = victoryData

    fun getPrizeBitmap(): LiveData<Bitmap> = prizeBitmap

    override fun onResultSet() {
        when (val prize = result) {
            is Bitmap -> prizeBitmap.value = prize
            is PrizeType -> victoryData.value = prize
        }
    }

    /** Back to the treasure map. */
    fun onOkClicked() {
        navigate(NavigationData(TrMapFragment::class.java, addToBackStack = false))
    }
}
