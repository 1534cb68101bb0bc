package com.peldeto.soundboard.coffindance.coffinSoundBoard;

/**
 * One row of a sound list: the name it shows.
 */
public class MenuItem {
    private final String name;

    public MenuItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
