/*
 * Builds a lookup from currency code to symbol out of the JSON stored in remote config under
 * settings_supported_currency, once, during construction. The init block fills map first and only
 * then derives currencyList. The list holds one "code, symbol" entry per map key, in the map's
 * insertion order.
 */
package com.lorvarix.driverapp.utility

import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.configuration.Currencies
import com.lorvarix.driverapp.configuration.Currency
import com.squareup.moshi.Moshi

class CurrencyMap(private val moshi: Moshi) {

    val map = mutableMapOf<String, String>()
    val currencyList : List<String>

    init {
        getConfiguredCurrencies()
        currencyList = map.map { "${it.key}, ${it.value}" }
    }

    private fun getConfiguredCurrencies() {
        val currencies = RemoteConfigManager.getString("settings_supported_currency")
        val parsedCurrencies = moshi.adapter(Currencies::class.java).fromJson(currencies)
        if (parsedCurrencies != null && parsedCurrencies.currencies.isNotEmpty()) {
            parsedCurrencies.currencies.forEach { currency: Currency ->
                map[currency.currency] = currency.symbol
            }
        }
    }

    fun getCurrencySymbol(currency: String) : String? {
        return map[currency]
    }

    fun getCurrencyIndex(currency : String) : Int {
        // Returns -1 for an unknown code. Otherwise the index matches the entry's position in
        // currencyList, since both follow the same insertion-ordered map.
        return map.keys.indexOf(currency)
    }
}
