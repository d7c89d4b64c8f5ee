// Stand-in for the AWS SDK's CognitoCachingCredentialsProvider: the stand-in Lambda invoker signs
// nothing, so it only holds what it was given.
package com.amazonaws.auth

import android.content.Context
import com.amazonaws.regions.Regions

class CognitoCachingCredentialsProvider(context: Context, identityPoolId: String, region: Regions)
