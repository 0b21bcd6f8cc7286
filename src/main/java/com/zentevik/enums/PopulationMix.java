/*
 * Lists four population mix options and turns a name into one of them, matching regardless of case
 * by uppercasing the input first.
 */
package com.zentevik.enums;

public enum PopulationMix {
    ISOLATED,
    MIXED,
    INTEGRATED,
    CUSTOM;

    public static PopulationMix getMix(String mixString) {
        mixString = mixString.toUpperCase();
        switch (mixString) {
            case "ISOLATED":
                return ISOLATED;
            case "MIXED":
                return MIXED;
            case "INTEGRATED":
                return INTEGRATED;
            case "CUSTOM":
                return CUSTOM;
        }
        // Any name outside the four cases ends here as an AssertionError rather than an
        // IllegalArgumentException.
        throw new AssertionError("What in tarnation?");
    }
}
