/*
 * Supplies app-wide objects to Dagger. Apart from the Context and SharedPreferences providers,
 * each one carries @AppScope, so the component creates it once and shares it. One configured
 * TapSdkInternal feeds TapRepository, AppPresenter and LogEvent. DfuRepository is built on
 * LambdaManager, and DfuUpdateChecker combines TapRepository with DfuRepository, so update checks
 * use the same device connection as the rest of the app. The Firebase database and storage roots
 * come from the default Firebase instances.
 */
package solvibex.com.tapmanager.di.modules

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.solvibex.sdk.bluetooth.BluetoothManager
import com.solvibex.sdk.internal.TapBluetoothManagerInternal
import com.solvibex.sdk.internal.TapSdkInternal
import com.solvibex.sdk.mode.TapInputMode
import dagger.Module
import dagger.Provides
import org.greenrobot.eventbus.EventBus
import solvibex.com.tapmanager.db.DbManager
import solvibex.com.tapmanager.dfu.DfuManager
import solvibex.com.tapmanager.dfu.DfuUpdateChecker
import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.AppScope
import solvibex.com.tapmanager.main.app.App
import solvibex.com.tapmanager.main.app.AppPresenter
import solvibex.com.tapmanager.main.app.AppPresenterImpl
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository
import solvibex.com.tapmanager.main.entities.dfu.lambda.LambdaManager
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.utils.FirstRunHandler
import solvibex.com.tapmanager.utils.NetworkUtils
import solvibex.com.tapmanager.utils.TextUtils

@Module
class AppModule {

    @Provides
    @AppContext
    fun provideContext(app: App): Context =
            app.applicationContext

    @Provides
    @AppScope
    fun provideAppPresenter(eventBus: EventBus,
                            tapRepository: TapRepository,
                            sdkInternal: TapSdkInternal,
                            logEvent: LogEvent): AppPresenter =
            AppPresenterImpl(eventBus, tapRepository, sdkInternal, logEvent)

    @Provides
    @AppScope
    fun provideEventBus(): EventBus =
            EventBus.getDefault()

    @Provides
    @AppScope
    fun provideTapSdkInternal(@AppContext context: Context): TapSdkInternal {
        // getDefaultAdapter returns null on devices without Bluetooth, and that value is passed to
        // BluetoothManager as is.
        val btManager = BluetoothManager(context.applicationContext, BluetoothAdapter.getDefaultAdapter())
        val tapBluetoothManagerInternal = TapBluetoothManagerInternal(btManager)

        val tapSdk = TapSdkInternal(tapBluetoothManagerInternal)
        // Debug mode and the default text input mode are set here, before the SDK is returned.
        // Because of the scope, every consumer receives this one already configured instance.
        tapSdk.enableDebug()
        tapSdk.setDefaultMode(TapInputMode.text(), true)

        return tapSdk
    }

    @Provides
    @AppScope
    fun provideTapRepository(tapSdkInternal: TapSdkInternal): TapRepository =
            TapRepository(tapSdkInternal)

    /**
     * With no scope, Dagger calls this on every request; each call reads the app's default
     * preferences through the application context.
     */
    @Provides
    fun provideSharedPreferences(@AppContext context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    @AppScope
    fun provideLambdaManager(@AppContext context: Context): LambdaManager =
            LambdaManager(context)

    @Provides
    @AppScope
    fun provideDfuRepository(@AppContext context: Context, lambdaManager: LambdaManager): DfuRepository =
            DfuRepository(context, lambdaManager)

    @Provides
    @AppScope
    fun provideDfuManager(@AppContext context: Context): DfuManager =
            DfuManager(context)

    @Provides
    @AppScope
    fun provideDfuUpdateChecker(tapRepository: TapRepository, dfuRepository: DfuRepository): DfuUpdateChecker =
            DfuUpdateChecker(tapRepository, dfuRepository)

    @Provides
    @AppScope
    fun provideTextUtils(@AppContext context: Context): TextUtils =
            TextUtils(context)

    @Provides
    @AppScope
    fun provideFirstRunHandler(sharedPreferences: SharedPreferences): FirstRunHandler =
            FirstRunHandler(sharedPreferences)

    @Provides
    @AppScope
    fun provideNetworkUtils(@AppContext context: Context): NetworkUtils =
            NetworkUtils(context)

    @Provides
    @AppScope
    fun provideDbManager(): DbManager {

        // Database
        val dbRef = FirebaseDatabase.getInstance().reference

        return DbManager(dbRef)
    }

    @Provides
    @AppScope
    fun provideStorage(): StorageReference {

        // Storage
        val storageRef = FirebaseStorage.getInstance().reference

        return storageRef
    }

    @Provides
    @AppScope
    fun provideLogEvent(@AppContext context: Context, sdkInternal: TapSdkInternal): LogEvent =
            LogEvent(context, sdkInternal)
}
