package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import androidx.core.content.FileProvider;

/**
 * All behaviour is inherited from FileProvider; the subclass only supplies its own class.
 */
public class GenericFileProvider extends FileProvider {
    // As we are extending FileProvider, there is no need for anything else here
}
