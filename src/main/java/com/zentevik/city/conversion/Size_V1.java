/*
 * Plain holder for a community size record in the older JSON layout, with one getter and setter
 * per field that only read or write it. The fields hold integer limits and counts for population
 * bounds, power centers, community modifiers and a gp limit, plus a type name. No setter applies
 * any check, so whatever value Gson or a caller supplies is kept as is.
 */
package com.zentevik.city.conversion;

public class Size_V1 {
    int communityMod;
    int gpLimit;
    int numCommunityMods;
    int numPowerCenters;
    int populationCeiling;
    int populationFloor;
    int powerCenterMod;
    /**
     * Kept as the raw string; nothing here maps it to an enum.
     */
    String type;

    public int getCommunityMod() {
        return communityMod;
    }

    public void setCommunityMod(int communityMod) {
        this.communityMod = communityMod;
    }

    public int getGpLimit() {
        return gpLimit;
    }

    public void setGpLimit(int gpLimit) {
        this.gpLimit = gpLimit;
    }

    public int getNumCommunityMods() {
        return numCommunityMods;
    }

    public void setNumCommunityMods(int numCommunityMods) {
        this.numCommunityMods = numCommunityMods;
    }

    public int getNumPowerCenters() {
        return numPowerCenters;
    }

    public void setNumPowerCenters(int numPowerCenters) {
        this.numPowerCenters = numPowerCenters;
    }

    public int getPopulationCeiling() {
        return populationCeiling;
    }

    public void setPopulationCeiling(int populationCeiling) {
        this.populationCeiling = populationCeiling;
    }

    public int getPopulationFloor() {
        return populationFloor;
    }

    public void setPopulationFloor(int populationFloor) {
        this.populationFloor = populationFloor;
    }

    public int getPowerCenterMod() {
        return powerCenterMod;
    }

    public void setPowerCenterMod(int powerCenterMod) {
        this.powerCenterMod = powerCenterMod;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
