// Stand-in for the AWS SDK's @LambdaFunction: names the function a proxy method invokes.
package com.amazonaws.mobileconnectors.lambdainvoker

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class LambdaFunction(val functionName: String = "")
