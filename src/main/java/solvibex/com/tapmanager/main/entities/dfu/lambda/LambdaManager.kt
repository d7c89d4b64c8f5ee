/*
 * Asks a remote AWS Lambda function which firmware versions fit a device's hardware, firmware,
 * environment and bootloader versions, and returns them as a list through an RxJava Observable. A
 * Cognito credentials provider feeds the invoker factory, which turns the LambdaProxy interface
 * into a callable proxy. Each call makes the blocking request inside an inner Observable on a new
 * thread. The list and completion go straight to the outer emitter, while a failure reaches it
 * through the inner subscribe error callback. Subscribers get the outcome on the Android main
 * thread.
 */
package solvibex.com.tapmanager.main.entities.dfu.lambda

import android.content.Context
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory
import com.amazonaws.regions.Regions
import com.orhanobut.logger.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import solvibex.com.tapmanager.dfu.DfuVersion

class LambdaManager(context: Context) {

    /**
     * Cached Cognito credentials sign each Lambda call, in the same US East 1 region as the
     * factory.
     */
    private val credentialsProvider = CognitoCachingCredentialsProvider(context, "YOUR_COGNITO_IDENTITY_POOL_ID", Regions.US_EAST_1)
    private val factory = LambdaInvokerFactory
            .builder()
            .context(context)
            .region(Regions.US_EAST_1)
            .credentialsProvider(credentialsProvider)
            .build()

    private val lambdaProxy = factory.build(LambdaProxy::class.java)

    /**
     * Emits one list per subscription: the service's matches, or a single entry echoing the inputs
     * when the service returns null.
     */
    fun latestVersionObservable2(hwVersion: Int,
                                 fwVersion: Int,
                                 envId: Int,
                                 blVersion: Int): Observable<ArrayList<DfuVersion>> {
        return Observable.create { emitter ->
            Observable.create<DfuVersion> {
                try {
                    val versions = ArrayList<DfuVersion>()
                    val parameters = HashMap<String, Int>()
                    parameters[LambdaProxy.KEY_HW_VER] = hwVersion
                    parameters[LambdaProxy.KEY_FW_VER] = fwVersion
                    parameters[LambdaProxy.KEY_ENV_ID] = envId

                    // A bootloader version of zero or below is sent as 0, so -1 becomes 0, while
                    // the log line still shows the original value.
                    if (blVersion > 0) {
                        parameters[LambdaProxy.KEY_BOOTLOADER_VER] = blVersion
                    } else {
                        parameters[LambdaProxy.KEY_BOOTLOADER_VER] = 0
                    }

                    Logger.d("Sending hw = $hwVersion fw = $fwVersion env = $envId bl = $blVersion")

                    val result = lambdaProxy.getVersions(parameters)
                    if (result == null) {
                        // No answer from the service: report the versions we were given
                        versions.add(DfuVersion(hwVersion, fwVersion, blVersion, envId, "Unused"))
                    }
                    else {
                        // Numbers arrive as Double, so each field is cast and truncated, turning
                        // 2.0 into 2. A missing or non-numeric field throws and ends in the catch
                        // below.
                        for (version in result) {
                            versions.add(DfuVersion(
                                    (version[LambdaProxy.KEY_HW_VER] as Double).toInt(),
                                    (version[LambdaProxy.KEY_FW_VER] as Double).toInt(),
                                    (version[LambdaProxy.KEY_BOOTLOADER_VER] as Double).toInt(),
                                    (version[LambdaProxy.KEY_ENV_ID] as Double).toInt(),
                                    version[LambdaProxy.KEY_S3_PATH] as String
                            ))
                        }

                        Logger.d("Output is:")
                        for (dfuVer in versions) {
                            Logger.d("hwVer = ${dfuVer.hwVersion}, fwVer = ${dfuVer.fwVersion}, envId = ${dfuVer.envId}, bootloader = ${dfuVer.bootloaderVersion}")
                        }
                    }

                    emitter.onNext(versions)
                    emitter.onComplete()
                } catch (e: Exception) {
                    // Only the message is kept, so the subscriber sees a plain Throwable without
                    // the original type or stack trace.
                    it.onError(Throwable(e.message))
                }
            }
                    .subscribeOn(Schedulers.newThread())
                    .subscribe({
                        // This only logs, because the list reaches the outer emitter from inside
                        // the inner block.
                        onNext(emitter, it)
                    }, {
                        emitter.onError(it)
                    }, {
                        emitter.onComplete()
                    })
        }.observeOn(AndroidSchedulers.mainThread())
    }
}

private fun <T : Any> onNext(emitter: ObservableEmitter<T>, it: DfuVersion) {
    Logger.d("I'm emitting " + it + " now!!!")
}
