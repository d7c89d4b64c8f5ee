// Stand-in for the AWS SDK's LambdaInvokerFactory: its proxies send each call, as JSON, to the
// local replacement of the named function (standin.LambdaFunctions) instead of AWS Lambda.
package com.amazonaws.mobileconnectors.lambdainvoker

import android.content.Context
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import com.google.gson.Gson
import standin.LambdaFunctions
import java.lang.reflect.Proxy

class LambdaInvokerFactory private constructor() {

    /**
     * A proxy of [interfaceClass]: a call of a @LambdaFunction method serialises its argument to
     * JSON, runs the function (blocking) and deserialises its JSON answer into the method's return
     * type. A failing or unknown function throws.
     */
    fun <T> build(interfaceClass: Class<T>): T {
        val gson = Gson()
        return interfaceClass.cast(Proxy.newProxyInstance(interfaceClass.classLoader, arrayOf(interfaceClass)) { proxy, method, args ->
            val function = method.getAnnotation(LambdaFunction::class.java)
            if (function == null) {
                // toString, hashCode, equals of the proxy itself
                return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
            }
            val name = function.functionName.ifEmpty { method.name }
            val payload = if (args.isNullOrEmpty()) "" else gson.toJson(args[0])
            val answer = LambdaFunctions.invoke(name, payload)
            if (method.returnType == Void.TYPE) null else gson.fromJson<Any>(answer, method.genericReturnType)
        })
    }

    class Builder internal constructor() {
        fun context(context: Context) = this
        fun region(region: Regions) = this
        fun credentialsProvider(credentialsProvider: CognitoCachingCredentialsProvider) = this
        fun build() = LambdaInvokerFactory()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
