// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): an ad, with no members.
package com.applovin.mediation;

public interface MaxAd {
}
