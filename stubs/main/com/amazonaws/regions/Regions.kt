// Stand-in for the AWS SDK's Regions.
package com.amazonaws.regions

enum class Regions {
    US_EAST_1
}
