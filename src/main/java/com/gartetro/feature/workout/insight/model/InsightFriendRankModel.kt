package com.gartetro.feature.workout.insight.model

import com.gartetro.keep.data.model.person.InsightEntity

/**
 * isTrainingRanking is forwarded unchanged when this row opens the friend ranking.
 */
class InsightFriendRankModel(val rank: Int, val friendRanking: List<InsightEntity.InsightUserInfo>,
                             val isTrainingRanking: Boolean) : InsightBaseModel(ItemType.FRIEND_RANK)
