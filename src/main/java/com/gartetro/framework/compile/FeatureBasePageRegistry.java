/*
 * Registers metadata for thirty-four activities and fragments in the caller's map, the largest set
 * among these registries. Each key is a fully qualified class name, and each value is a newly
 * built map holding a tag, a schema and an animation code. The method returns nothing and works
 * only through put, so its whole effect is the entries it leaves in the caller's map, and any key
 * already present is overwritten. Most pages have a plain tag, an empty schema and code 0; the
 * comments below mark the exceptions.
 */
package com.gartetro.framework.compile;

import com.gartetro.framework.PageRegistry;

import java.util.HashMap;
import java.util.Map;

public class FeatureBasePageRegistry implements PageRegistry {

	@Override
public void registerPages(Map<String, Map<String, Object>> pages) {
	// This tag puts a trainer_ prefix in front of the same text that ScheduleSummaryActivity uses
	// further down, so the two pages keep distinct tag strings.
	Map<String, Object> TrainerSummaryActivityMap = new HashMap<>();
	TrainerSummaryActivityMap.put("tag", "trainer_page_program_summary");
	TrainerSummaryActivityMap.put("schema", "");
	TrainerSummaryActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.plan.activity.TrainerSummaryActivity", TrainerSummaryActivityMap);

	// Fragments are registered exactly like activities. The map only sees a class-name string and
	// never checks what kind of class is behind it.
	Map<String, Object> AccountManageFragmentMap = new HashMap<>();
	AccountManageFragmentMap.put("tag", "page_account");
	AccountManageFragmentMap.put("schema", "");
	AccountManageFragmentMap.put("animation", 0);
	pages.put("com.gartetro.keep.setting.fragment.AccountManageFragment", AccountManageFragmentMap);

	Map<String, Object> InviteFriendsFragmentMap = new HashMap<>();
	InviteFriendsFragmentMap.put("tag", "page_add_friends");
	InviteFriendsFragmentMap.put("schema", "");
	InviteFriendsFragmentMap.put("animation", 0);
	// Keys span several packages under one root, such as setting, social, plan, workouts and
	// fitness, so one call to this method covers pages from all of them.
	pages.put("com.gartetro.keep.social.invite.InviteFriendsFragment", InviteFriendsFragmentMap);

	Map<String, Object> CacheManageFragmentMap = new HashMap<>();
	CacheManageFragmentMap.put("tag", "page_downloads");
	CacheManageFragmentMap.put("schema", "");
	CacheManageFragmentMap.put("animation", 0);
	pages.put("com.gartetro.keep.setting.cache.CacheManageFragment", CacheManageFragmentMap);

	Map<String, Object> TrainDetailActivityMap = new HashMap<>();
	// TrainDetailActivity is one of five pages here with no tag text. The others are
	// PremiumRewardActivity, RateUsActivity, RecommendAppsActivity and SendTrainingLogActivity,
	// and all five use a non-zero animation code.
	TrainDetailActivityMap.put("tag", "");
	TrainDetailActivityMap.put("schema", "");
	TrainDetailActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.workouts.activity.TrainDetailActivity", TrainDetailActivityMap);

	Map<String, Object> ScheduleBmiActivityMap = new HashMap<>();
	ScheduleBmiActivityMap.put("tag", "page_program_join");
	ScheduleBmiActivityMap.put("schema", "");
	// Animation codes in this registry are 0, 1 or 2. Code 1 appears on seven pages including this
	// one, code 2 on two, and code 0 on the remaining twenty-five.
	ScheduleBmiActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.plan.guide.ScheduleBmiActivity", ScheduleBmiActivityMap);

	Map<String, Object> PremiumRewardActivityMap = new HashMap<>();
	PremiumRewardActivityMap.put("tag", "");
	PremiumRewardActivityMap.put("schema", "");
	PremiumRewardActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.pay.premium.PremiumRewardActivity", PremiumRewardActivityMap);

	Map<String, Object> WorkoutExploreActivityMap = new HashMap<>();
	WorkoutExploreActivityMap.put("tag", "page_workout_list");
	WorkoutExploreActivityMap.put("schema", "");
	WorkoutExploreActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.workouts.search.WorkoutExploreActivity", WorkoutExploreActivityMap);

	Map<String, Object> SupportUsActivityMap = new HashMap<>();
	SupportUsActivityMap.put("tag", "page_support_us");
	SupportUsActivityMap.put("schema", "");
	SupportUsActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.setting.activity.SupportUsActivity", SupportUsActivityMap);

	Map<String, Object> MessageListFragmentMap = new HashMap<>();
	MessageListFragmentMap.put("tag", "page_notifications");
	MessageListFragmentMap.put("schema", "");
	MessageListFragmentMap.put("animation", 0);
	pages.put("com.gartetro.keep.social.message.MessageListFragment", MessageListFragmentMap);

	Map<String, Object> BadgesDetailActivityMap = new HashMap<>();
	BadgesDetailActivityMap.put("tag", "page_badge_detail");
	BadgesDetailActivityMap.put("schema", "");
	BadgesDetailActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.setting.activity.BadgesDetailActivity", BadgesDetailActivityMap);

	Map<String, Object> PlayListDetailFragmentMap = new HashMap<>();
	PlayListDetailFragmentMap.put("tag", "page_music_detail");
	PlayListDetailFragmentMap.put("schema", "");
	PlayListDetailFragmentMap.put("animation", 0);
	pages.put("com.gartetro.keep.playlist.PlayListDetailFragment", PlayListDetailFragmentMap);

	Map<String, Object> RateUsActivityMap = new HashMap<>();
	RateUsActivityMap.put("tag", "");
	RateUsActivityMap.put("schema", "");
	// RateUsActivity is one of only two entries using code 2; the other is
	// SendTrainingLogActivity. Nothing here validates the number, so any int written becomes part
	// of the page's metadata.
	RateUsActivityMap.put("animation", 2);
	pages.put("com.gartetro.keep.setting.activity.RateUsActivity", RateUsActivityMap);

	Map<String, Object> BadgesWallActivityMap = new HashMap<>();
	BadgesWallActivityMap.put("tag", "page_trophies");
	BadgesWallActivityMap.put("schema", "");
	BadgesWallActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.setting.activity.BadgesWallActivity", BadgesWallActivityMap);

	Map<String, Object> SettingsFragmentMap = new HashMap<>();
	SettingsFragmentMap.put("tag", "page_settings");
	SettingsFragmentMap.put("schema", "");
	SettingsFragmentMap.put("animation", 0);
	pages.put("com.gartetro.keep.setting.fragment.SettingsFragment", SettingsFragmentMap);

	Map<String, Object> TrainingLogDetailActivityMap = new HashMap<>();
	TrainingLogDetailActivityMap.put("tag", "page_activitylog");
	TrainingLogDetailActivityMap.put("schema", "");
	TrainingLogDetailActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.workouts.activity.TrainingLogDetailActivity", TrainingLogDetailActivityMap);

	Map<String, Object> WeightLogActivityMap = new HashMap<>();
	WeightLogActivityMap.put("tag", "page_dashboard_weight_manual_input");
	WeightLogActivityMap.put("schema", "");
	WeightLogActivityMap.put("animation", 0);
	// WeightLogActivity and StepsGoalActivity both use tags beginning with page_dashboard_ while
	// sitting in the fitness package. Key and tag are independent strings with no rule linking
	// them.
	pages.put("com.gartetro.keep.fitness.WeightLogActivity", WeightLogActivityMap);

	Map<String, Object> NotificationGuideActivityMap = new HashMap<>();
	// NotificationGuideActivity has the only tag in this registry with the :highPriority suffix.
	// As in the account registry, the suffix stays inside the tag string.
	NotificationGuideActivityMap.put("tag", "page_register_notification:highPriority");
	NotificationGuideActivityMap.put("schema", "");
	NotificationGuideActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.setting.activity.NotificationGuideActivity", NotificationGuideActivityMap);

	Map<String, Object> TrainingLevelActivityMap = new HashMap<>();
	TrainingLevelActivityMap.put("tag", "page_milestone");
	TrainingLevelActivityMap.put("schema", "");
	TrainingLevelActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.setting.activity.TrainingLevelActivity", TrainingLevelActivityMap);

	Map<String, Object> FavoritesActivityMap = new HashMap<>();
	FavoritesActivityMap.put("tag", "page_workout_favorite");
	FavoritesActivityMap.put("schema", "");
	FavoritesActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.workouts.favorite.FavoritesActivity", FavoritesActivityMap);

	Map<String, Object> PlanDetailActivityMap = new HashMap<>();
	PlanDetailActivityMap.put("tag", "page_program_detail");
	PlanDetailActivityMap.put("schema", "");
	PlanDetailActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.plan.activity.PlanDetailActivity", PlanDetailActivityMap);

	Map<String, Object> ScheduleSummaryActivityMap = new HashMap<>();
	// ScheduleSummaryActivity takes the unprefixed summary tag. If the two summary tags were made
	// equal, the pages could no longer be told apart by tag, though their keys would still differ.
	ScheduleSummaryActivityMap.put("tag", "page_program_summary");
	ScheduleSummaryActivityMap.put("schema", "");
	ScheduleSummaryActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.plan.activity.ScheduleSummaryActivity", ScheduleSummaryActivityMap);

	Map<String, Object> LanguageActivityMap = new HashMap<>();
	LanguageActivityMap.put("tag", "page_language");
	LanguageActivityMap.put("schema", "");
	LanguageActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.setting.activity.LanguageActivity", LanguageActivityMap);

	Map<String, Object> RelationTabFragmentMap = new HashMap<>();
	RelationTabFragmentMap.put("tag", "page_friends");
	RelationTabFragmentMap.put("schema", "");
	RelationTabFragmentMap.put("animation", 0);
	pages.put("com.gartetro.keep.social.friend.RelationTabFragment", RelationTabFragmentMap);

	Map<String, Object> FriendsRankingListFragmentMap = new HashMap<>();
	// This tag and the friends tab's tag differ only by a trailing _list, so a prefix match on
	// page_friends would cover both pages.
	FriendsRankingListFragmentMap.put("tag", "page_friends_list");
	FriendsRankingListFragmentMap.put("schema", "");
	FriendsRankingListFragmentMap.put("animation", 0);
	pages.put("com.gartetro.keep.social.friend.FriendsRankingListFragment", FriendsRankingListFragmentMap);

	Map<String, Object> HealthDeviceActivityMap = new HashMap<>();
	HealthDeviceActivityMap.put("tag", "page_services");
	HealthDeviceActivityMap.put("schema", "");
	HealthDeviceActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.fitness.HealthDeviceActivity", HealthDeviceActivityMap);

	Map<String, Object> StepsGoalActivityMap = new HashMap<>();
	StepsGoalActivityMap.put("tag", "page_dashboard_step_target");
	StepsGoalActivityMap.put("schema", "");
	StepsGoalActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.fitness.StepsGoalActivity", StepsGoalActivityMap);

	Map<String, Object> ScheduleSettingActivityMap = new HashMap<>();
	ScheduleSettingActivityMap.put("tag", "page_program_setting");
	ScheduleSettingActivityMap.put("schema", "");
	ScheduleSettingActivityMap.put("animation", 0);
	// Four plan pages carry page_program_ tags, ending in join, detail, summary and setting. Each
	// still gets its own entry because every one has a distinct class-name key.
	pages.put("com.gartetro.keep.plan.activity.ScheduleSettingActivity", ScheduleSettingActivityMap);

	Map<String, Object> RecommendAppsActivityMap = new HashMap<>();
	RecommendAppsActivityMap.put("tag", "");
	RecommendAppsActivityMap.put("schema", "");
	RecommendAppsActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.setting.activity.RecommendAppsActivity", RecommendAppsActivityMap);

	// PremiumActivity is the only page in this registry whose schema is not empty; every other
	// entry stores an empty schema string.
	Map<String, Object> PremiumActivityMap = new HashMap<>();
	PremiumActivityMap.put("tag", "page_subscription");
	PremiumActivityMap.put("schema", "keepintl://subscription");
	PremiumActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.pay.premium.PremiumActivity", PremiumActivityMap);

	Map<String, Object> SendTrainingLogActivityMap = new HashMap<>();
	SendTrainingLogActivityMap.put("tag", "");
	SendTrainingLogActivityMap.put("schema", "");
	SendTrainingLogActivityMap.put("animation", 2);
	pages.put("com.gartetro.keep.traininglog.SendTrainingLogActivity", SendTrainingLogActivityMap);

	Map<String, Object> PrivacySettingFragmentMap = new HashMap<>();
	PrivacySettingFragmentMap.put("tag", "page_privacy");
	PrivacySettingFragmentMap.put("schema", "");
	PrivacySettingFragmentMap.put("animation", 0);
	pages.put("com.gartetro.keep.setting.fragment.PrivacySettingFragment", PrivacySettingFragmentMap);

	Map<String, Object> TrainingPushSettingFragmentMap = new HashMap<>();
	TrainingPushSettingFragmentMap.put("tag", "page_reminders");
	TrainingPushSettingFragmentMap.put("schema", "");
	TrainingPushSettingFragmentMap.put("animation", 0);
	pages.put("com.gartetro.keep.setting.fragment.TrainingPushSettingFragment", TrainingPushSettingFragmentMap);

	Map<String, Object> MusicPlaylistFragmentMap = new HashMap<>();
	MusicPlaylistFragmentMap.put("tag", "page_music");
	MusicPlaylistFragmentMap.put("schema", "");
	MusicPlaylistFragmentMap.put("animation", 0);
	// The last put ends the method. Calling it twice on the same map rewrites the same thirty-four
	// keys with new but equal value maps, so the result does not change.
	pages.put("com.gartetro.keep.workouts.fragment.MusicPlaylistFragment", MusicPlaylistFragmentMap);

}
}
