package com.tarot.spreads.life.prediction.ump

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * The app's one holder of the User Messaging Platform consent state. gatherConsent posts to its
 * LiveData, which the splash screen observes.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /** Whether the privacy-options entry point (the settings button) must be offered. */
    val isPrivacyOptionRequiredLiveData = MutableLiveData<Boolean>()

    /** 1 consent not required, 3 consent obtained, 111 gathering failed. */
    val consentStatus = MutableLiveData<Int>()

    companion object {
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: GoogleMobileAdsConsentManager(context.applicationContext).also { instance = it }
    }
}
