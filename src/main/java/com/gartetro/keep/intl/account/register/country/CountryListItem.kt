package com.gartetro.keep.intl.account.register.country

//国家列表的展示项
interface CountryListItem
