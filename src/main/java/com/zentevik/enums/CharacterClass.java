package com.zentevik.enums;

/**
 * A listing of standard character classes
 */
public enum CharacterClass {
    /**
     * The character has a wide array of specialized non-magical abilities, most of them practical rather than adventuring oriented.
     */
    ADEPT("Adept", false),
    /**
     * The character is a member of the rich upper class and spends his/her life in a leisurely pursuit of pleasure.
     */
    ARISTOCRAT("Aristocrat", false),
    /**
     * Flying into a magical rage, the character first gained his/her powers in the wastelands beyond civilized lands.
     */
    BARBARIAN("Barbarian", true),
    /**
     * Throughout his/her studies, the character learned martial skills and many of the magical abilities of sorcerers.
     */
    BARD("Bard", true),
    /**
     * Divine magic power is accessed if the gods favor the character's cause.
     */
    CLERIC("Cleric", true),
    /**
     * The character lives on the edge of civilization, barely struggling to survive.
     */
    COMMONER("Commoner", false),
    /**
     * Nature itself is the source of the character's mystical abilities.
     */
    DRUID("Druid", true),
    /**
     * The character has natural talent or training in an array of professions.
     */
    EXPERT("Expert", false),
    /**
     * Characters of martial proficiency prefer close combat to ranged combat (the exception to this rule is the archer fighter variant).
     */
    FIGHTER("Fighter", true),
    /**
     * The character learned to harness his/her inner resources and channel chi energy in the ways of self-defense.
     */
    MONK("Monk", true),
    /**
     * The character is a holy warrior devoted to his/her particular god.
     */
    PALADIN("Paladin", true),
    /**
     * The character is a stealthy hunter and an expert in the ways of the wild.
     */
    RANGER("Ranger", true),
    /**
     * The character is sly, stealthy, and skillful.
     */
    ROGUE("Rogue", true),
    /**
     * The character's ability to cast arcane spells comes from his/her internal power.
     */
    SORCERER("Sorcerer", true),
    /**
     * The character is a fighter of limited skill who learned his/her techniques from practical experience.
     */
    WARRIOR("Warrior", false),
    /**
     * Arcane magic power is gained from years of study.
     */
    WIZARD("Wizard", true);

    /**
     * Display name, e.g. ARISTOCRAT prints "Aristocrat" where name() gives the upper-case
     * constant.
     */
    private final String printValue;
    /**
     * True for the eleven classes passed true above; false only for Adept, Aristocrat, Commoner,
     * Expert and Warrior.
     */
    private final boolean pcClass;

    /**
     * Both values are fixed per constant at class load and never change afterwards.
     */
    CharacterClass(String printValue, boolean pcClass) {
        this.printValue = printValue;
        this.pcClass = pcClass;
    }

    public String printValue() {
        return printValue;
    }

    /**
     * Splits the constants into two groups, e.g. ROGUE returns true and EXPERT returns false.
     */
    public boolean pcClass() {
        return pcClass;
    }
}
