/*
 * Holds the standard races, each paired with the display text its printValue accessor returns,
 * such as "Half-Elf" for HALF_ELF.
 */
package com.zentevik.enums;

/**
 * A listing of standard character races
 */
public enum  Race {
    HUMAN("Human"),
    HALFLING("Halfling"),
    ELF("Elf"),
    DWARF("Dwarf"),
    GNOME("Gnome"),
    HALF_ELF("Half-Elf"),
    HALF_ORC("Half-Orc"),
    OTHER("Other");


    private String printValue;

    Race(String printValue) {
        this.printValue = printValue;
    }

    public String printValue() {
        return printValue;
    }
}
