/*
 * Console walkthrough of City.Builder. It calls each Builder constructor, adds power centers with
 * and without an alignment, and sets a custom racial split, an authority and the two class flags.
 * It then builds one city and prints its size, numbers, power centers, and race and class-by-level
 * counts in locale-grouped form. Last, it builds a second city from the same options with the two
 * class flags called in the other order.
 */
package com.zentevik.city.demo;

import com.zentevik.city.City;
import com.zentevik.city.PowerCenter;
import com.zentevik.enums.Alignment;
import com.zentevik.enums.CharacterClass;
import com.zentevik.enums.CommunitySizeCategory;
import com.zentevik.enums.PopulationMix;
import com.zentevik.enums.Race;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CityDemo {
    public static void main(String[] args) {
        // all of these should be valid
        City.Builder builder = new City.Builder();
        // Each assignment replaces the builder, so only the one made on the next line, with
        // population 7000 and a name, reaches build(); the first two only show that those
        // constructors can be called.
        builder = new City.Builder(CommunitySizeCategory.HAMLET);
        builder = new City.Builder(7000).name("Townsville");
        builder = builder.powerCenter(PowerCenter.Type.NONSTANDARD, Alignment.NG);
        builder = builder.powerCenter(PowerCenter.Type.MAGICAL);
        // The three racial fractions 0.96, 0.03 and 0.01 add up to 1.
        City city = builder.populationMix(PopulationMix.CUSTOM)
                .racialDemographic(Race.HUMAN, 0.96).racialDemographic(Race.ELF, 0.03).racialDemographic(Race.HALF_ELF, 0.01)
                .authority("Highest-level warrior")
                .monkCommon()
                .barbCommon()
                .build();

        // Uses the default locale, so 7000 may print as 7,000 or 7.000.
        NumberFormat numberFormat = NumberFormat.getInstance();

        System.out.printf("Community Size: %s\n", city.size.printValue());
        System.out.printf("Population: %s\n", numberFormat.format(city.population));
        System.out.printf("Authority: %s\n", city.authority);
        System.out.printf("Guards: %s\n", numberFormat.format(city.guards));
        System.out.printf("Conscripts: %s\n", numberFormat.format(city.conscripts));
        System.out.printf("Economy: %s\n", numberFormat.format(city.economy));
        System.out.printf("GP limit: %s\n", numberFormat.format(city.size.gpLimit()));

        System.out.printf("Power Centers:\n");
        for (PowerCenter pc : city.powerCenters) {
            // Alignment is printed through its toString here, not through printValue.
            System.out.printf("\t%s - %s\n", pc.type.printValue(), pc.alignment);
        }

        System.out.printf("Population by race:\n");
        for (Race r : city.racialCensus.keySet()) {
            System.out.printf("\t%s - %s\n", r.printValue(), numberFormat.format(city.racialCensus.get(r)));
        }

        System.out.printf("Population by class:\n");
        for (CharacterClass characterClass : city.classLevelCensus.keySet()) {
            System.out.printf("\t%s:\n", characterClass.printValue());
            Map<Integer, Integer> subMap = city.classLevelCensus.get(characterClass);
            List<Integer> keys = new ArrayList<>(subMap.keySet());
            // Levels are sorted before printing so they come out in ascending order, whatever
            // order the map iterates in.
            Collections.sort(keys);
            for (Integer level : keys) {
                System.out.printf("\t\tLevel %s - %s\n", numberFormat.format(level), numberFormat.format(subMap.get(level)));
            }
        }
        builder = new City.Builder(7000).name("Winchestertonfieldville");
        city = builder.powerCenter(PowerCenter.Type.NONSTANDARD, Alignment.NG)
                .powerCenter(PowerCenter.Type.MAGICAL)
                .populationMix(PopulationMix.CUSTOM)
                .racialDemographic(Race.HUMAN, 0.96).racialDemographic(Race.ELF, 0.03).racialDemographic(Race.HALF_ELF, 0.01)
                .authority("Highest-level warrior")
                .barbCommon()
                .monkCommon()
                .build();
    }
}
