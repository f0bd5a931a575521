package app.profile.ui

import de.sollatec.kitu.model.TreasureMap
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase

/**
 * The prize of one treasure map as an image: the uploaded picture of a custom prize, else the
 * icon of the prize type.
 */
class TreasureRewardResolver(val treasureMap: TreasureMap) {

    fun resolveIcon(): Any? {
        val type = TrMapViewModelBase.PrizeHelper.fromBackendType(treasureMap.rewardType)
        return if (type == TrMapViewModelBase.PrizeHelper.PrizeType.Custom) {
            treasureMap.rewardImageUrl
        } else {
            TrMapViewModelBase.PrizeHelper.getPrizeDrawable(type)
        }
    }
}
