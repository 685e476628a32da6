/*
 * Builds the list of selectable countries once and keeps it in this singleton for all later calls.
 * It reads the country asset as JSON, keeps only entries whose iso2 code is in a white list, and
 * caches the result. The white list comes from common config when one is set, and otherwise from
 * the built-in set. Neither source is consulted again after the first call, so later changes to
 * either are not seen.
 */
package com.gartetro.keep.intl.account.login.helper

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.gartetro.keep.common.utils.AssetUtils
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.register.country.CountryCodeEntity

object CountryListHelper {
    /**
     * Codes are matched exactly against CountryCodeEntity.iso2; this set is built on first access,
     * which happens only when no configured list exists.
     */
    private val defaultWhiteSet: Set<String> by lazy {
        setOf(
            "AR",
            "AU",
            "BR",
            "CA",
            "CL",
            "CN",
            "CO",
            "CR",
            "DK",
            "GH",
            "IN",
            "ID",
            "IL",
            "KG",
            "LT",
            "MO",
            "MX",
            "PY",
            "PE",
            "PH",
            "PL",
            "PT",
            "RU",
            "SA",
            "RS",
            "ZA",
            "KR",
            "TH",
            "TR",
            "UA",
            "AE",
            "GB",
            "US",
            "VE",
            "VN"
        )
    }
    private var cachedCountries: List<CountryCodeEntity>? = null

    fun getCountries(context: Context): List<CountryCodeEntity> {
        if (cachedCountries == null) {
            // A configured white list takes precedence over the built-in one
            val dynamicWhite = PreferenceHub.commonConfigProvider.countryWhiteList
            val whiteIdSet = dynamicWhite?.toSet() ?: defaultWhiteSet

            val text = AssetUtils.readAssetText(context, "country")
            // If fromJson returns null, orEmpty stores an empty list instead. That empty result is
            // cached too, so the asset is not read again and the !! below cannot fail.
            cachedCountries = JsonUtils.fromJson<List<CountryCodeEntity>>(
                text,
                object : TypeToken<List<CountryCodeEntity>>() {}.type
            )
                ?.filter { whiteIdSet.contains(it.iso2) }
                .orEmpty()
        }

        return cachedCountries!!
    }
}
