package com.tarot.spreads.life.prediction.ump

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

private const val TAG = "UmpUtil"
const val GATHERING_FAILED = 111

/**
 * Requests the consent information, shows the consent form where one is required, then posts the
 * consent status and the privacy-options requirement to the manager.
 */
@Suppress("UNUSED_PARAMETER")
fun gatherConsent(activity: Activity, manager: GoogleMobileAdsConsentManager, preferences: SharedPreferences) {
    manager.consentInformation.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            postPrivacyOptionRequired(manager)
            manager.consentStatus.value =
                if (formError == null) manager.consentInformation.consentStatus else GATHERING_FAILED
        }
    }, { requestError ->
        Log.w(TAG, requestError.message)
        manager.consentStatus.value = GATHERING_FAILED
    })
}

/**
 * Shows the privacy-options form, where the user can change an earlier consent choice, then posts
 * whether the privacy options are still required.
 */
fun showprivacyform(activity: Activity, manager: GoogleMobileAdsConsentManager) {
    UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
        if (formError != null) Log.w(TAG, formError.message)
        postPrivacyOptionRequired(manager)
    }
}

private fun postPrivacyOptionRequired(manager: GoogleMobileAdsConsentManager) {
    manager.isPrivacyOptionRequiredLiveData.value = manager.consentInformation.privacyOptionsRequirementStatus ==
        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
}
