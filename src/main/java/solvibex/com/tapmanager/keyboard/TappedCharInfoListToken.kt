package solvibex.com.tapmanager.keyboard

import com.google.gson.reflect.TypeToken
import solvibex.com.tapmanager.utils.TappedCharInfo

/**
 * RU: Открытый доступ для Google Gson
 */
class TappedCharInfoListToken : TypeToken<ArrayList<TappedCharInfo?>?>()
