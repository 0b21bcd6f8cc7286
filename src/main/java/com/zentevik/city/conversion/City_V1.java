/*
 * Plain holder that Gson fills from a city JSON file in the older layout. Its fields are
 * package-private, so Converter_V2 reads population, authority, name, census, demographics and
 * powerCenters directly, while economy and mix are carried but not passed on by that converter.
 * The getters and setters only read and write the matching field.
 */
package com.zentevik.city.conversion;

import java.util.List;
import java.util.Map;

/**
 * used for deserializing old city json files
 */
public class City_V1 {
    long economy;
    int population;
    String authority;
    String mix;
    String name;
    /**
     * Keyed by per-race count names such as humanCount; Converter_V2 throws on any key it does not
     * map to a Race.
     */
    Map<String, Integer> census;
    List<Demographic_V1> demographics;
    List<PowerCenter_V1> powerCenters;

    public long getEconomy() {
        return economy;
    }

    public void setEconomy(long economy) {
        this.economy = economy;
    }

    public int getPopulation() {
        return population;
    }

    public void setPopulation(int population) {
        this.population = population;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getMix() {
        return mix;
    }

    public void setMix(String mix) {
        this.mix = mix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Integer> getCensus() {
        return census;
    }

    public void setCensus(Map<String, Integer> census) {
        this.census = census;
    }

    public List<Demographic_V1> getDemographics() {
        return demographics;
    }

    public void setDemographics(List<Demographic_V1> demographics) {
        this.demographics = demographics;
    }

    public List<PowerCenter_V1> getPowerCenters() {
        return powerCenters;
    }

    public void setPowerCenters(List<PowerCenter_V1> powerCenters) {
        this.powerCenters = powerCenters;
    }
}
