package com.gartetro.feature.workout.insight.model

import com.gartetro.keep.data.model.person.InsightEntity

/**
 * highlighted is forwarded unchanged when this row opens the friend ranking.
 */
class InsightFriendRankModel(val rank: Int, val friendRanking: List<InsightEntity.InsightUserInfo>,
                             val highlighted: Boolean) : InsightBaseModel(ItemType.FRIEND_RANK)
