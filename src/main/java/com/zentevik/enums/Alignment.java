package com.zentevik.enums;

/**
 * The nine alignments, law/chaos against good/evil
 */
public enum Alignment {
    LG("Lawful Good"),
    NG("Neutral Good"),
    CG("Chaotic Good"),
    LN("Lawful Neutral"),
    TN("True Neutral"),
    CN("Chaotic Neutral"),
    LE("Lawful Evil"),
    NE("Neutral Evil"),
    CE("Chaotic Evil");

    /**
     * Display name, e.g. TN prints "True Neutral".
     */
    private final String printValue;

    Alignment(String printValue) {
        this.printValue = printValue;
    }

    public String printValue() {
        return printValue;
    }
}
