package solvibex.com.tapmanager.keyboard

import com.google.gson.reflect.TypeToken

/**
 * RU: Открытый класс для Google Gson
 */
class FromJsonTypeToken : TypeToken<Any?>()
