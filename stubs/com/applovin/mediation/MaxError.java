// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): an ad error, with no members.
package com.applovin.mediation;

public interface MaxError {
}
