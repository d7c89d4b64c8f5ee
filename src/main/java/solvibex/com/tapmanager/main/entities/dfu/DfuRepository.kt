/*
 * Fetches the firmware versions offered for the given hardware, firmware and bootloader versions
 * and rebuilds DfuCache from them. It then downloads a cached entry's file into the app's files
 * directory. getLatestDfu must run before downloadDfu, because downloadDfu reads the URL and file
 * path that getLatestDfu stores in the shared cache. Each getLatestDfu result clears the cache
 * first, so only the latest list is kept. The network request runs on a new thread, while the
 * response is written to disk on the main thread.
 */
package solvibex.com.tapmanager.main.entities.dfu

import android.content.Context
import com.orhanobut.logger.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Retrofit
import solvibex.com.tapmanager.main.entities.dfu.lambda.LambdaManager
import java.io.File
import java.io.FileOutputStream
import java.net.URI

class DfuRepository(private val context: Context, private val lambdaManager: LambdaManager) {

  private val cache = DfuCache()

  val dfuCache: DfuCache
    get() = cache

  private val env = 1

  fun getLatestDfu(hwVer: Int, fwVer: Int, blVersion: Int): Observable<Dfu> {
    return Observable.create { emitter ->
      lambdaManager.latestVersionObservable2(hwVer, fwVer, env, blVersion).subscribe({ dfuVersions ->
        log("We hit getLatestDfu with ${dfuVersions.count()} items")
        // need to empty the cache
        cache.clear()

        // The first entry in the returned list is the one emitted; its name without extension is
        // the cache key looked up below.
        val dfuTempFileName = File(S3_BASE_URL, dfuVersions[0].s3FilePath)
        val dfuFileNameWithoutExtension = dfuTempFileName.nameWithoutExtension

        dfuVersions.withIndex().forEach { (index, dfuVersion) ->
          val dfuTempFile = File(S3_BASE_URL, dfuVersion.s3FilePath)
          // Example: s3FilePath "a/fw_2.zip" gives key "fw_2", URL S3_BASE_URL + "a/fw_2.zip", and
          // local path filesDir/fw_2.zip.
          val dfuFileName = dfuTempFile.nameWithoutExtension
          val dfuUrl = URI(S3_BASE_URL + dfuVersion.s3FilePath).toString()
          val dfuFilePath = File(context.filesDir.absolutePath, dfuTempFile.name).absolutePath

          cache.onUrlChanged(dfuFileName, dfuUrl)
          cache.onFwVersionChanged(dfuFileName, dfuVersion.fwVersion)
          cache.onHwVersionChanged(dfuFileName, dfuVersion.hwVersion)
          cache.onFilePathChanged(dfuFileName, dfuFilePath)
          // Num is the 1-based position of the entry in the returned list.
          cache.onNumChanged(dfuFileName, index + 1)
          cache.onBootloaderVersionChanged(dfuFileName, dfuVersion.bootloaderVersion)
        }


        val dfu = cache.get(dfuFileNameWithoutExtension)

        if (dfu != null) {
          emitter.onNext(dfu)
          emitter.onComplete()
        } else {
          emitter.onError(Throwable("Unable to get DFU"))
        }
      }, { t ->
        if (!emitter.isDisposed) {
          emitter.onError(Throwable(t.message))
        }
      })
    }
  }

  fun getCached(dfuName: String): Dfu? {
    return cache.get(dfuName)
  }

  fun downloadDfu(dfuName: String): Observable<String> {
    return Observable.create { emitter ->
      val dfuUrl = cache.getCachedUrl(dfuName)

      if (dfuUrl == null) {
        emitter.onError(Throwable("Url is null"))
        return@create
      }

      val dfuFilePath = cache.getCachedPath(dfuName)

      if (dfuFilePath == null) {
        emitter.onError(Throwable("File path is null"))
        return@create
      }

      // If dfu has already been downloaded, return its path immediately
      val file = File(dfuFilePath)

      // Any existing file at the path counts as downloaded, so the network request is skipped.
      if (file.exists()) {
        log("DFU file already exists")
        cache.onZipDownloaded(dfuName)
        emitter.onNext(dfuFilePath)
        emitter.onComplete()
        return@create
      }

      // An empty file is created before the request; the error handler deletes it, so a failed
      // download does not pass the exists check on the next call.
      file.createNewFile()

      Observable.create<ResponseBody> { emitter ->
        log("Downloading DFU file")

        val retrofit = Retrofit.Builder()
            .baseUrl(S3_BASE_URL)
            .build()

        val dfuDownloadService = retrofit.create(DfuDownloadService::class.java)

        // The base URL is stripped so that Retrofit resolves the relative path against its
        // baseUrl.
        val response = dfuDownloadService.downloadDfu(dfuUrl.replace(S3_BASE_URL, "")).execute()

        if (response.isSuccessful) {
          emitter.onNext(response.body()!!)
        } else {
          log("Failed download of $dfuUrl")
          emitter.onError(Throwable(response.errorBody()?.use { it.string() }))
        }
      }.subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ responseBody ->
            FileOutputStream(file).use { outputStream ->
              val fileReader = ByteArray(1024)

              // The body is copied in 1024-byte chunks until read returns -1 at end of stream.
              responseBody.byteStream().use { inputStream ->
                var read = inputStream.read(fileReader)

                while (read != -1) {
                  outputStream.write(fileReader, 0, read)
                  read = inputStream.read(fileReader)
                }
              }
            }

            cache.onZipDownloaded(dfuName)
            emitter.onNext(dfuFilePath)
            emitter.onComplete()
          }, { t ->
            file.delete()
            // tryOnError is used because the outer emitter may already be disposed.
            emitter.tryOnError(Throwable(t.message))
          })
    }
  }

  fun log(message: String) {
    Logger.d(message)
  }

  companion object {
    /**
     * Serves both as the Retrofit base URL and as the prefix that is joined to each s3FilePath.
     */
    const val S3_BASE_URL = "https://firmware.example/files/"
  }
}
