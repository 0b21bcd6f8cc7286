package com.zentevik.enums;

import java.security.SecureRandom;

/**
 * Use to specify/determine city's size and attributes.
 */
public enum CommunitySizeCategory {
    /**
     * Arguments in order: population floor, population ceiling, gp limit, power center count,
     * power center mod, community mod count, community mod, display name. Each floor is one above
     * the previous ceiling, so 20 to 500000 is covered without gaps or overlaps;
     * getSizeCategoryFromPopulation depends on that ascending order.
     */
    THORP           (20, 80, 40, 1, -1, 1, -3, "Thorp"),
    HAMLET          (81, 400, 100, 1, 0, 1, -2, "Hamlet"),
    VILLAGE         (401, 900, 200, 1, 1, 1, -1, "Village"),
    SMALL_TOWN      (901, 2000, 800, 1, 2, 1, 0, "Small Town"),
    LARGE_TOWN      (2001, 5000, 3000, 1, 3, 1, 3, "Large Town"),
    SMALL_CITY      (5001, 12000, 15000, 2, 4, 2, 6, "Small City"),
    LARGE_CITY      (12001, 25000, 40000, 3, 5, 3, 9, "Large City"),
    METROPOLIS      (25001, 500000, 100000, 4, 6, 4, 12, "Metropolis");

    private final int populationFloor;
    private final int populationCeiling;
    private final int gpLimit;
    private final int powerCenterCount;
    private final int powerCenterMod;
    private final int communityModCount;
    private final int communityMod;
    private final String printValue;

    CommunitySizeCategory(int populationFloor, int populationCeiling, int gpLimit,
                          int powerCenterCount, int powerCenterMod,
                          int communityModCount, int communityMod,
                          String printValue) {
        this.populationFloor = populationFloor;
        this.populationCeiling = populationCeiling;
        this.gpLimit = gpLimit;
        this.powerCenterCount = powerCenterCount;
        this.powerCenterMod = powerCenterMod;
        this.communityModCount = communityModCount;
        this.communityMod = communityMod;
        this.printValue = printValue;
    }

    public int populationFloor() {
        return populationFloor;
    }

    public int populationCeiling() {
        return populationCeiling;
    }

    public int gpLimit() {
        return gpLimit;
    }

    public int powerCenterCount() {
        return powerCenterCount;
    }

    public int powerCenterMod() {
        return powerCenterMod;
    }

    public int communityModCount() {
        return communityModCount;
    }

    public int communityMod() {
        return communityMod;
    }

    public String printValue() {
        return printValue;
    }

    /**
     * Finds the type matching a name, ignoring case and any non-letter characters.
     *
     * @param s Name of size
     * @return Value of type if found
     * @throws IllegalArgumentException If nothing found
     */
    public static CommunitySizeCategory fromString(String s) {
        // Upper-casing first and then keeping only letters turns "small town", "Small_Town" and
        // "small%20town" all into "SMALLTOWN"; digits are dropped too. A null input fails with
        // NullPointerException, and misspellings such as "smll twn" reach the default branch.
        String cleansedInput = s.toUpperCase().replaceAll("[^A-Za-z]","");
        switch (cleansedInput) {
            case "THORP":
                return THORP;
            case "HAMLET":
                return HAMLET;
            case "VILLAGE":
                return VILLAGE;
            case "SMALLTOWN":
                return SMALL_TOWN;
            case "LARGETOWN":
                return LARGE_TOWN;
            case "SMALLCITY":
                return SMALL_CITY;
            case "LARGECITY":
                return LARGE_CITY;
            case "METROPOLIS":
                return METROPOLIS;
            default:
                throw new IllegalArgumentException("no valid type found");
        }
    }

    /**
     * Takes a roll from 1 to 100 and returns the equivalent community category for purposes of determining town's size quickly.
     *
     * @param percentile    Roll of 1 to 100
     * @return              CommunitySizeCategory
     * @throws IllegalArgumentException     If roll is not in between 1 and 100
     */
    public static CommunitySizeCategory getSizeCategoryFromRoll(int percentile) {
        if(percentile < 1 || percentile > 100) {
            throw new IllegalArgumentException("Integer provided must be greater than or equal to 1 and less than or equal to 100.");
        }
        // The thresholds weight the outcomes: 10% Thorp, 20% Hamlet, 20% Village, 20% Small Town,
        // 15% Large Town, 10% Small City, 4% Large City, and only a roll of 100 gives Metropolis.
        return (percentile <= 10 ? THORP :
                percentile <= 30 ? HAMLET :
                        percentile <= 50 ? VILLAGE :
                                percentile <= 70 ? SMALL_TOWN :
                                        percentile <= 85 ? LARGE_TOWN :
                                                percentile <= 95 ? SMALL_CITY :
                                                        percentile <= 99 ? LARGE_CITY :
                                                                METROPOLIS
        );
    }

    /**
     * Takes a population and determines the equivalent community category.
     *
     * @param population        Integer of total population
     * @return                  CommunitySizeCategory
     * @throws IllegalArgumentException     If population is less than 20
     */
    public static CommunitySizeCategory getSizeCategoryFromPopulation(int population) {
        // The floor is inclusive, so a population of exactly 20 is accepted as a Thorp.
        if(population < THORP.populationFloor) {
            throw new IllegalArgumentException("Integer provided must be greater than 20.");
        }
        // Ceilings are checked in ascending order and the first match wins. Anything above 25000,
        // including values past the Metropolis ceiling of 500000, returns METROPOLIS.
        return (population <= THORP.populationCeiling ? THORP :
                population <= HAMLET.populationCeiling ? HAMLET :
                        population <= VILLAGE.populationCeiling ? VILLAGE :
                                population <= SMALL_TOWN.populationCeiling ? SMALL_TOWN :
                                        population <= LARGE_TOWN.populationCeiling ? LARGE_TOWN :
                                                population <= SMALL_CITY.populationCeiling ? SMALL_CITY :
                                                        population <= LARGE_CITY.populationCeiling ? LARGE_CITY :
                                                                METROPOLIS
        );
    }

    /**
     * Picks a uniformly random population within this category's inclusive bounds. For HAMLET the
     * range is 400 - 81 + 1 = 320, so nextInt yields 0..319 and the result is 81..400.
     */
    public int getRandomPopulation() {
        try {
            int range = this.populationCeiling - this.populationFloor + 1;
            //Generate a random number across the full possible range, shifted up so it starts at the floor
            SecureRandom r = SecureRandom.getInstance("SHA1PRNG");
            return r.nextInt(range) + this.populationFloor;

        } catch (Throwable t) {
            // Any failure, including an unavailable SHA1PRNG algorithm, surfaces as an unchecked
            // AssertionError that keeps the original cause.
            throw new AssertionError(t.getMessage(), t);
        }
    }
}
