/*
 * Fills a caller-supplied map with routing metadata for fifteen account screens. Each entry is
 * keyed by a page's fully qualified class name. Each holds a fresh three-entry map: a String tag,
 * a String schema and an Integer animation code. Entries go in one after another with put, so the
 * caller owns the outer map, and a key already present, whether from this registry or another, is
 * replaced.
 */
package com.gartetro.framework.compile;

import com.gartetro.framework.PageRegistry;

import java.util.HashMap;
import java.util.Map;

public class AccountPageRegistry implements PageRegistry {

	@Override
public void registerPages(Map<String, Map<String, Object>> pages) {
	// Each page gets its own HashMap, so later changes to one page's values never reach another's.
	// The int animation literal is autoboxed to Integer because the value type is Object, and a
	// reader has to cast it back.
	Map<String, Object> LoginActivityMap = new HashMap<>();
	LoginActivityMap.put("tag", "page_login");
	LoginActivityMap.put("schema", "");
	// The animation codes in this registry are only 0 and 1, and each is stored exactly as
	// written, with no range check.
	LoginActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.intl.account.login.activity.LoginActivity", LoginActivityMap);

	Map<String, Object> ChooseGenderBornActivityMap = new HashMap<>();
	// Some tags append a colon and the word highPriority to the page name. The suffix is part of
	// the single stored string rather than a separate key in the value map.
	ChooseGenderBornActivityMap.put("tag", "page_register_info_gender:highPriority");
	ChooseGenderBornActivityMap.put("schema", "");
	ChooseGenderBornActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.intl.account.login.activity.ChooseGenderBornActivity", ChooseGenderBornActivityMap);

	Map<String, Object> RegisterActivityMap = new HashMap<>();
	// Tags are not unique. ChooseSignUpTypeActivity below stores this same tag string, and the two
	// password-recovery pages also share one, so only the class-name key tells such pages apart.
	RegisterActivityMap.put("tag", "page_register:highPriority");
	RegisterActivityMap.put("schema", "");
	RegisterActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.intl.account.register.activity.RegisterActivity", RegisterActivityMap);

	Map<String, Object> EmailConfirmActivityMap = new HashMap<>();
	EmailConfirmActivityMap.put("tag", "page_email_confirm");
	EmailConfirmActivityMap.put("schema", "");
	EmailConfirmActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.intl.account.register.activity.EmailConfirmActivity", EmailConfirmActivityMap);

	Map<String, Object> ChooseHeightWeightActivityMap = new HashMap<>();
	ChooseHeightWeightActivityMap.put("tag", "page_register_info_bodydata:highPriority");
	ChooseHeightWeightActivityMap.put("schema", "");
	ChooseHeightWeightActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.intl.account.login.activity.ChooseHeightWeightActivity", ChooseHeightWeightActivityMap);

	Map<String, Object> PhoneRetrievePwdActivityMap = new HashMap<>();
	PhoneRetrievePwdActivityMap.put("tag", "page_password_recover:highPriority");
	PhoneRetrievePwdActivityMap.put("schema", "");
	PhoneRetrievePwdActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.intl.account.register.activity.PhoneRetrievePwdActivity", PhoneRetrievePwdActivityMap);

	Map<String, Object> ChooseSignUpTypeActivityMap = new HashMap<>();
	ChooseSignUpTypeActivityMap.put("tag", "page_register:highPriority");
	ChooseSignUpTypeActivityMap.put("schema", "");
	ChooseSignUpTypeActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.intl.account.register.activity.ChooseSignUpTypeActivity", ChooseSignUpTypeActivityMap);

	Map<String, Object> RegisterDoneActivityMap = new HashMap<>();
	RegisterDoneActivityMap.put("tag", "page_register_complete:highPriority");
	RegisterDoneActivityMap.put("schema", "");
	RegisterDoneActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.intl.account.login.activity.RegisterDoneActivity", RegisterDoneActivityMap);

	Map<String, Object> ChooseCountryCodeActivityMap = new HashMap<>();
	// ChooseCountryCodeActivity stores no tag text, yet it still gets a full entry with an
	// animation code, so a lookup by its class name finds it like any other page.
	ChooseCountryCodeActivityMap.put("tag", "");
	ChooseCountryCodeActivityMap.put("schema", "");
	ChooseCountryCodeActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.intl.account.register.activity.ChooseCountryCodeActivity", ChooseCountryCodeActivityMap);

	Map<String, Object> EmailRetrievePasswordActivityMap = new HashMap<>();
	EmailRetrievePasswordActivityMap.put("tag", "page_password_recover:highPriority");
	EmailRetrievePasswordActivityMap.put("schema", "");
	EmailRetrievePasswordActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.intl.account.login.activity.EmailRetrievePasswordActivity", EmailRetrievePasswordActivityMap);

	Map<String, Object> DisplayNameActivityMap = new HashMap<>();
	DisplayNameActivityMap.put("tag", "page_nickname:highPriority");
	DisplayNameActivityMap.put("schema", "");
	DisplayNameActivityMap.put("animation", 1);
	pages.put("com.gartetro.keep.intl.account.login.activity.DisplayNameActivity", DisplayNameActivityMap);

	Map<String, Object> PhoneChangePwdActivityMap = new HashMap<>();
	PhoneChangePwdActivityMap.put("tag", "page_password_recover_confirm:highPriority");
	PhoneChangePwdActivityMap.put("schema", "");
	PhoneChangePwdActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.intl.account.register.activity.PhoneChangePwdActivity", PhoneChangePwdActivityMap);

	Map<String, Object> EmailChangeActivityMap = new HashMap<>();
	EmailChangeActivityMap.put("tag", "page_email_change");
	EmailChangeActivityMap.put("schema", "");
	EmailChangeActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.intl.account.register.activity.EmailChangeActivity", EmailChangeActivityMap);

	Map<String, Object> UserProfileActivityMap = new HashMap<>();
	UserProfileActivityMap.put("tag", "page_profile");
	UserProfileActivityMap.put("schema", "");
	UserProfileActivityMap.put("animation", 0);
	// Keys are plain strings and are never checked against real classes. Renaming or moving a
	// class without editing its string here leaves the old name registered.
	pages.put("com.gartetro.keep.intl.account.profile.UserProfileActivity", UserProfileActivityMap);

	Map<String, Object> TrainerLoginActivityMap = new HashMap<>();
	TrainerLoginActivityMap.put("tag", "page_firstpage:highPriority");
	TrainerLoginActivityMap.put("schema", "");
	TrainerLoginActivityMap.put("animation", 0);
	pages.put("com.gartetro.keep.intl.account.login.activity.TrainerLoginActivity", TrainerLoginActivityMap);

}
}
