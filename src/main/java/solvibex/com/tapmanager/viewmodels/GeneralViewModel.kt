/*
 * Holds the user id and name as lazily created LiveData inside a ViewModel, so UI components can
 * observe them across configuration changes.
 */
package solvibex.com.tapmanager.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GeneralViewModel : ViewModel() {
    val uid: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val username: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Offers username read-only, although the mutable property is also public.
     */
    fun getUserName(): LiveData<String> {
        return username
    }
}
