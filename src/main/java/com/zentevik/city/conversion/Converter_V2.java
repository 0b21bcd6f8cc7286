/*
 * Turns a JSON string in the older city layout into a current City. Gson first parses it into
 * City_V1; the race counts and the per-person demographic list are then regrouped into the maps
 * that City.Builder takes. Each old power center is re-added by enum name before build() is
 * called, and neither helper keeps state between calls.
 */
package com.zentevik.city.conversion;

import com.zentevik.city.City;
import com.zentevik.city.PowerCenter;
import com.zentevik.enums.Alignment;
import com.zentevik.enums.CharacterClass;
import com.zentevik.enums.Race;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * used to convert old city files to the current City format
 */
public class Converter_V2 {
    public City convertFromRawJson(String string) {
        Gson gson = new Gson();
        City_V1 cityV1 = gson.fromJson(string, City_V1.class);

        // Population goes to the Builder constructor, and authority, name and the two derived
        // censuses are chained onto that builder.
        City.Builder cityBuilder = new City.Builder(cityV1.population)
                .authority(cityV1.authority)
                .racialCensus(extractRacialCensus(cityV1.census))
                .classLevelCensus(buildClassLevelCensus(cityV1.demographics))
                .name(cityV1.name);

        for (PowerCenter_V1 pc : cityV1.powerCenters) {
            // Type and alignment strings must equal enum constant names exactly, since valueOf
            // throws IllegalArgumentException on anything else.
            cityBuilder = cityBuilder.powerCenter(PowerCenter.Type.valueOf(pc.type), Alignment.valueOf(pc.alignment));
        }

        return cityBuilder.build();
    }

    private Map<Race, Integer> extractRacialCensus(Map<String, Integer> v1Census) {
        Map<Race, Integer> racialPopulation = new HashMap<>();

        // Keys outside the eight listed count names end the conversion with an AssertionError, so
        // an old file with an extra census field cannot be converted.
        for (String key : v1Census.keySet()) {
            Race race;
            switch (key) {
                case "halflingCount":
                    race = Race.HALFLING;
                    break;
                case "halfElfCount":
                    race = Race.HALF_ELF;
                    break;
                case "otherCount":
                    race = Race.OTHER;
                    break;
                case "dwarfCount":
                    race = Race.DWARF;
                    break;
                case "halfOrcCount":
                    race = Race.HALF_ORC;
                    break;
                case "elfCount":
                    race = Race.ELF;
                    break;
                case "humanCount":
                    race = Race.HUMAN;
                    break;
                case "gnomeCount":
                    race = Race.GNOME;
                    break;
                default:
                    throw new AssertionError("dafuq?");
            }
            // Races with a count of zero or less are left out, so {elfCount=0, humanCount=120}
            // yields {HUMAN=120}.
            if (v1Census.get(key) > 0) {
                racialPopulation.put(race, v1Census.get(key));
            }
        }

        return racialPopulation;
    }

    private Map<CharacterClass, Map<Integer, Integer>> buildClassLevelCensus(List<Demographic_V1> v1Demographics) {
        Map<CharacterClass, Map<Integer, Integer>> classLevelCensus = new HashMap<>();
        // Each old demographic entry stands for one person, so entries are tallied per class and
        // level: two entries of one class at level 1 and one at level 3 give that class {1=2,
        // 3=1}.
        for (Demographic_V1 v1Demo : v1Demographics) {
            CharacterClass cc = CharacterClass.valueOf(v1Demo.characterClass);
            if (!classLevelCensus.containsKey(cc)) {
                classLevelCensus.put(cc, new HashMap<Integer, Integer>());
            }

            Map<Integer, Integer> levelCensus = classLevelCensus.get(cc);
            if (!levelCensus.containsKey(v1Demo.level)) {
                levelCensus.put(v1Demo.level, 1);
            } else {
                int currentLevelCount = levelCensus.get(v1Demo.level);
                // Pre-increment, so the stored value is the old count plus one.
                levelCensus.put(v1Demo.level, ++currentLevelCount);
            }
        }

        return classLevelCensus;
    }
}
