/*
 * Callback that reports one boolean result through onGetResponse.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

public interface WSCallerVersionListener {
    void onGetResponse(boolean status);
}
