/*
 * The Android application object, which sets up logging, Firebase, Play Billing for three donation
 * products, SDKs and Crashlytics keys when the process starts. onCreate fixes the order of that
 * setup. setupBillingClient connects to Play, and on success queryProducts loads the product
 * details and acknowledges any bought, unacknowledged purchases. Later purchase results arrive in
 * onPurchasesUpdated, which passes them to an optional listener and then acknowledges them. The
 * constructor stores the instance in the companion so other code can reach the application
 * context.
 */
package com.quanovo.boicompanion

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import app.util.CrashlyticsTree
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase
import defaults.Defaults
import engine.Manager
import timber.log.Timber
import sdk.SdkInitializer
import setup.AppInitializer

class Application : MultiDexApplication(), PurchasesUpdatedListener {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: Application? = null

        /**
         * Uses !!, so calling this before an Application object has been constructed throws a
         * NullPointerException.
         */
        fun getAppContext(): Context = getInstance()!!.applicationContext

        fun getInstance(): Application? {
            return instance
        }

        private val donation1Sku = "donation1"
        private val donation2Sku = "donation2"
        private val donation3Sku = "donation3"

        private fun onAcknowledgeResponse(billingResult: BillingResult) {
            // 0 is the billing OK code, and only that case logs the analytics event; failures are
            // logged but not retried.
            if (billingResult.responseCode == 0) {
                Timber.d("acknowledgeNonConsumablePurchasesAsync: OK!")
                Firebase.analytics.logEvent("purchaseAcknowledge", null)
            } else Timber.e("acknowledgeNonConsumablePurchasesAsync: FAIL!" )
        }

        /**
         * The list is stored whenever it is non-null, whatever the response code, so skuDetails
         * can hold results from a call that did not return OK.
         */
        private fun onSkuDetailsResponse(application: Application, billingResult: BillingResult, list: MutableList<SkuDetails>?) {
            Timber.d("onSkuDetailsResponse: ${billingResult.responseCode}")
            if (list != null) {
                application.skuDetails = list
                list.forEach { Timber.d("onSkuDetailsResponse: skuDetail $it") }
                Timber.d("queryOneTimeProducts: ${application.billingClient.queryPurchases(donation1Sku).purchasesList}")
                // Consume every purchase returned for the first donation SKU.
                application.billingClient.queryPurchases(donation1Sku).purchasesList?.forEach { purchase ->
                    val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    // Each consume runs asynchronously, and its outcome is only logged by
                    // onConsumeResponse.
                    application.billingClient.consumeAsync(consumeParams) { result, token ->
                        onConsumeResponse(purchase, result, token)
                    }
                }
            } else Timber.d("No skus found from query")
        }

        /**
         * The billing result is ignored, so a failed consume looks the same in the log as a
         * successful one.
         */
        private fun onConsumeResponse(
            it: Purchase,
            billingResult: BillingResult,
            outToken: String
        ) {
            Timber.d("queryOneTimeProducts: $it - $outToken")
        }

        /**
         * Copies five user settings into Crashlytics custom keys so crash reports show them,
         * falling back to "", false or 0 when a setting is unset; onCreate runs it after
         * PrefsHolder.init.
         */
        fun loadPreferences() {
            val crashlytics = FirebaseCrashlytics.getInstance()

            crashlytics.setCustomKey("LANGUAGE", PrefsHolder.getPreference(PreferenceKey.LANGUAGE_SELECTED, ""))

            crashlytics.setCustomKey("LANGUAGE_EFFECTS_ONLY", PrefsHolder.getPreference(PreferenceKey.LANGUAGE_ONLY_EFFECTS_SELECTED, false))

            crashlytics.setCustomKey("THEME", PrefsHolder.getPreference(PreferenceKey.THEME_SELECTED, 0))

            crashlytics.setCustomKey("DARK_MODE", PrefsHolder.getPreference(PreferenceKey.DARK_MODE, false))

            crashlytics.setCustomKey("HIDE_GOLD_BOX", PrefsHolder.getPreference(PreferenceKey.HIDE_GOLD_BOX, false))
        }

        fun getDonation1Sku(): String {
            return donation1Sku

        }
        fun getDonation2Sku(): String {

            return donation2Sku
        }
        fun getDonation3Sku(): String {

            return donation3Sku
        }
    }

    init {
        // Runs during construction, before attachBaseContext and onCreate, so getInstance is
        // non-null from then on.
        instance = this
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        MultiDex.install(this)



    }

    /**
     * The three SKUs whose details queryProducts requests.
     */
    private val productIds =
        listOf(donation1Sku, donation2Sku, donation3Sku)


    /**
     * Assigned in setupBillingClient; reading it earlier, including from the companion's response
     * handlers, throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    private var purchaseListener: PurchasesUpdatedListener? = null


    /**
     * Passing null removes the listener, and onPurchasesUpdated then only acknowledges.
     */
    fun setPurchaseListener(purchasesUpdatedListener: PurchasesUpdatedListener?) {
        purchaseListener = purchasesUpdatedListener
    }

    /**
     * Each call builds a new client and replaces the field; the connection result arrives
     * asynchronously in the listener below.
     */
    fun setupBillingClient() {

        // A reference to BillingClient is kept as a field. It is used to load the SkuDetails of the products.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            // The listener is required so that Google Play can communicate
            // back the results of the purchase.
            .setListener(this)
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. Query Google Play for skus.
                    Timber.d("Billing client successfully set up")
                    queryProducts()
                } else {
                    // On a failed setup the user sees a generic error and nothing is queried; no
                    // retry is made here.
                    Toast.makeText(
                        applicationContext,
                        R.string.purchase_generic_error,
                        Toast.LENGTH_LONG
                    ).show()
                    Timber.d(
                        "onBillingSetupFinished: ${
                            billingResult.responseCode
                        } - ${billingResult.debugMessage}"
                    )
                }


            }

            override fun onBillingServiceDisconnected() {
                // No reconnect is attempted here.
                Timber.d("Billing service disconnected")
            }
        })
    }


    override fun onPurchasesUpdated(billingResult: BillingResult, mutableList: MutableList<Purchase>?) {
        // The listener is notified before acknowledgement and for every response code, including
        // errors with a null list.
        purchaseListener?.onPurchasesUpdated(billingResult, mutableList)

        if (!mutableList.isNullOrEmpty()) {
            acknowledgePurchases(mutableList)
        }
        Timber.d("onPurchasesUpdated: ${billingResult.responseCode}")
    }

    /**
     * Only purchases in the PURCHASED state and not yet acknowledged are sent. Pending ones are
     * skipped and are only handled if a later update or queryProducts run reports them as
     * purchased.
     */
    private fun acknowledgePurchases(mutableList: List<Purchase>) {
        Timber.d("acknowledgeNonConsumablePurchasesAsync: ")

        mutableList.forEach { purchase ->

            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                this.billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    onAcknowledgeResponse(billingResult)
                }
            }
        }
    }

    /**
     * Stays null until a details query returns a non-null list.
     */
    var skuDetails: MutableList<SkuDetails>? = null
        private set

    /**
     * The details query is asynchronous, while the purchase query runs inline, so acknowledgement
     * can begin before the details arrive.
     */
    private fun queryProducts() {
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(productIds)
            .setType(BillingClient.SkuType.INAPP)

        billingClient.querySkuDetailsAsync(params.build()) { billingResult, list ->
            onSkuDetailsResponse(this@Application,billingResult, list)
        }

        // Fetch purchases if there are any and acknowledge them.
        val purchases = billingClient
            .queryPurchases(BillingClient.SkuType.INAPP)
            .purchasesList?.filter { purchase: Purchase ->
                purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged
            }
        if (!purchases.isNullOrEmpty()) {
            acknowledgePurchases(purchases)
        }
    }

    override fun onCreate() {
        // The order matters. Preferences are opened before loadPreferences reads them, the debug
        // log tree is planted before billing logs, and CrashlyticsTree is planted only after
        // billing setup has started.
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        PrefsHolder.init(preferenceName, applicationContext)

        initLogging()
        initFirebase()
        setupBillingClient()

        /** Initialise the needed SDKs **/
        initSdks()
        loadPreferences()

        AppInitializer.initialize(this)
    }

     /**
      * The application ID with "_Pref" appended, used as the preference file name passed to
      * PrefsHolder.init.
      */
     val preferenceName: String
        get() = BuildConfig.APPLICATION_ID + "_Pref"
    private fun initFirebase() {
        // Firebase allows persistence to be enabled only before the database instance is first
        // used, which is why this runs early in onCreate.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true)
    }

    private fun initSdks() {
        Timber.plant(CrashlyticsTree())

        SdkInitializer.initialize(this)
        initCardDataEngine()

    }

    private fun initCardDataEngine() {
        Manager.getInstance().configure(Defaults.create())
    }

    private fun initLogging() {
        Timber.plant(Timber.DebugTree())
    }


}
