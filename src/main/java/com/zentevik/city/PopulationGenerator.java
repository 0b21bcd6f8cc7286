/*
 * Builds demographic tallies for a settlement: a census of how many people hold each class at each
 * level, and several racial breakdowns. getClassLevelCensus picks a size category from the
 * population and rolls a maximum level for every class. It fills a class→level→count map by
 * halving the level and doubling the count at each step, then splits the people left over among
 * NPC classes at level 1. The racial methods scale fixed or caller-given fractions of the
 * population and truncate each share. All randomness goes through the single DiceRoller field,
 * which tests can replace through setDice.
 */
package com.zentevik.city;

import com.zentevik.enums.CharacterClass;
import com.zentevik.enums.CommunitySizeCategory;
import com.zentevik.enums.Race;
import com.zentevik.util.DiceRoller;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PopulationGenerator {
	
	/**
	 * Every roll in this class goes through this field, so a scripted DiceRoller set via setDice
	 * fixes every outcome.
	 */
	private DiceRoller dice;
	
	public PopulationGenerator() {
		dice = new DiceRoller();
	}
	
	// VisibleForTesting
	void setDice(DiceRoller dice) {
		this.dice = dice;
	}
	
	
	public Map<CharacterClass, Map<Integer, Integer>> getClassLevelCensus(int population, boolean barbCommon, boolean monkCommon) {
		CommunitySizeCategory size = CommunitySizeCategory.getSizeCategoryFromPopulation(population);
		Map<CharacterClass, Map<Integer, Integer>> classDemos = new HashMap<>();
		int runningTotal = 0;
		// Each pass rolls a fresh set of maximum levels and adds another set of tiers into the
		// same map, so larger categories with a higher communityModCount get more high-level
		// people.
		for (int i = 0; i < size.communityModCount(); i++) {
			Map<CharacterClass, Integer> maxLevels = getClassMaxLevels(size.communityMod(), barbCommon, monkCommon);
			for (CharacterClass cc : maxLevels.keySet()) {
				int maxLevel = maxLevels.get(cc);
				// In thorps and hamlets, a d100 result of 96–100 lifts a druid's or ranger's
				// maximum by 10; any level above 20 is later capped at 20 by
				// addCountForClassLevel.
				if ((size == CommunitySizeCategory.THORP || size == CommunitySizeCategory.HAMLET) && (cc == CharacterClass.DRUID || cc == CharacterClass.RANGER) && dice.d100() > 95) {
					maxLevel += 10;				}
				runningTotal += populateClassLevels(classDemos, cc, maxLevel);
			}
		}
		// If the tiers already exceed the population, gap is negative, every rounded share below
		// is at most zero and is skipped, and the precision step is skipped too, so the census can
		// total more than the population.
		int gap = population - runningTotal;
		
		// commoners
		int baseCommoners = (int) Math.round(gap * 0.91);
		if (baseCommoners > 0) {
			addCountForClassLevel(classDemos, CharacterClass.COMMONER, 1, baseCommoners);
			runningTotal += baseCommoners;
		}

		//warriors
		int baseWarriors = (int) Math.round(gap * 0.05);
		if (baseWarriors > 0) {
			addCountForClassLevel(classDemos, CharacterClass.WARRIOR, 1, baseWarriors);
			runningTotal += baseWarriors;
		}

		//experts
		int baseExperts = (int) Math.round(gap * 0.03);
		if (baseExperts > 0) {
			addCountForClassLevel(classDemos, CharacterClass.EXPERT, 1, baseExperts);
			runningTotal += baseExperts;
		}

		//aristocrats
		int baseAristocrats = (int) Math.round(gap * 0.005);
		if (baseAristocrats > 0) {
			addCountForClassLevel(classDemos, CharacterClass.ARISTOCRAT, 1, baseAristocrats);
			runningTotal += baseAristocrats;
		}

		//adepts
		int baseAdepts = (int) Math.round(gap * 0.005);
		if (baseAdepts > 0) {
			addCountForClassLevel(classDemos, CharacterClass.ADEPT, 1, baseAdepts);
			runningTotal += baseAdepts;
		}
		
		// just for precision's sake
		if (gap > 0 && runningTotal != population) {
			addCountForClassLevel(classDemos, CharacterClass.COMMONER, 1, population-runningTotal);
		}
		return classDemos;
	}


	/**
	 * Humans, halflings and elves take 96%, 2% and 1%, and the last 1% is spread one person at a
	 * time by d4 among the other four races. Each share is truncated, so for population 150 this
	 * gives 144, 3, 1 and one rolled person, totalling 149.
	 */
	public Map<Race, Integer> getIsolatedRacialCensus(int population) {
		Map<Race, Integer> demo = new HashMap<>();
		demo.put(Race.HUMAN, multiply(0.96, population));
		demo.put(Race.HALFLING, multiply(0.02, population));
		demo.put(Race.ELF, multiply(0.01, population));
		int dwarfCount = 0;
		int gnomeCount = 0;
		int halfElfCount = 0;
		int halfOrcCount = 0;
		int r = multiply(0.01, population);
		for (int i = 0 ; i < r; i++) {
			int roll = dice.d4();
			switch(roll) {
				case 1:
					dwarfCount++;
					break;
				case 2:
					gnomeCount++;
					break;
				case 3:
					halfElfCount++;
					break;
				case 4:
					halfOrcCount++;
					break;
				default:
					throw new AssertionError("what in tarnation?");
			}
		}
		demo.put(Race.DWARF, dwarfCount);
		demo.put(Race.GNOME, gnomeCount);
		demo.put(Race.HALF_ELF, halfElfCount);
		demo.put(Race.HALF_ORC, halfOrcCount);
		return demo;
	}

	/**
	 * Fractions add to 1.00, but per-race truncation can leave the total below the population.
	 */
	public Map<Race, Integer> getMixedRacialCensus(int population) {
		Map<Race, Integer> demo = new HashMap<>();
		demo.put(Race.HUMAN, multiply(0.79, population));
		demo.put(Race.HALFLING, multiply(0.09, population));
		demo.put(Race.ELF, multiply(0.05, population));
		demo.put(Race.DWARF, multiply(0.03, population));
		demo.put(Race.GNOME, multiply(0.02, population));
		demo.put(Race.HALF_ELF, multiply(0.01, population));
		demo.put(Race.HALF_ORC, multiply(0.01, population));
		return demo;
	}

	public Map<Race, Integer> getIntegratedRacialCensus(int population) {
		Map<Race, Integer> demo = new HashMap<>();
		demo.put(Race.HUMAN, multiply(0.37, population));
		demo.put(Race.HALFLING, multiply(0.20, population));
		demo.put(Race.ELF, multiply(0.18, population));
		demo.put(Race.DWARF, multiply(0.10, population));
		demo.put(Race.GNOME, multiply(0.07, population));
		demo.put(Race.HALF_ELF, multiply(0.05, population));
		demo.put(Race.HALF_ORC, multiply(0.03, population));
		return demo;
	}


	/**
	 * Throws unless the fractions add to exactly 1.0; each race's count is then truncated
	 * separately.
	 */
	public Map<Race, Integer> getCustomRacialDemo(Map<Race, Double> breakdown, int populationCount) {
		if (!validateTotalPercentages(breakdown.values())) {
			throw new IllegalArgumentException("racial percentages must equal 1");
		}
		Map<Race, Integer> demo = new HashMap<>();
		for (Race race : breakdown.keySet()) {
			demo.put(race, multiply(breakdown.get(race), populationCount));
		}
		return demo;
	}

	/**
	 * Each maximum is one roll plus the community modifier. Barbarians and monks use a d8 when
	 * flagged common and a d4 otherwise. The dice are called in this fixed order.
	 */
	private Map<CharacterClass, Integer> getClassMaxLevels(int modifier, boolean barbCommon, boolean monkCommon) {
		Map<CharacterClass, Integer> maximums = new HashMap<>();
		maximums.put(CharacterClass.ADEPT, dice.d6() + modifier);
		maximums.put(CharacterClass.ARISTOCRAT, dice.d4() + modifier);
		maximums.put(CharacterClass.BARBARIAN, barbCommon ? (dice.d8() + modifier) : dice.d4() + modifier);
		maximums.put(CharacterClass.BARD, dice.d6() + modifier);
		maximums.put(CharacterClass.CLERIC, dice.d6() + modifier);
		maximums.put(CharacterClass.COMMONER, dice.rollMultiple(4, 4) + modifier);
		maximums.put(CharacterClass.DRUID, dice.d6() + modifier);
		maximums.put(CharacterClass.EXPERT, dice.rollMultiple(4, 3) + modifier);
		maximums.put(CharacterClass.FIGHTER, dice.d8() + modifier);
		maximums.put(CharacterClass.MONK, monkCommon ? (dice.d8() + modifier) : dice.d4() + modifier);
		maximums.put(CharacterClass.PALADIN, dice.d3() + modifier);
		maximums.put(CharacterClass.RANGER, dice.d3() + modifier);
		maximums.put(CharacterClass.ROGUE, dice.d8() + modifier);
		maximums.put(CharacterClass.SORCERER, dice.d4() + modifier);
		maximums.put(CharacterClass.WARRIOR, dice.rollMultiple(4, 2) + modifier);
		maximums.put(CharacterClass.WIZARD, dice.d4() + modifier);
		return maximums;
	}

	/**
	 * Starting at maxLevel with one person, each step doubles the head count and halves the level.
	 * For maxLevel 9, a PC class gets 1@9, 2@4, 4@2 and 8@1, for 15 people in all. A non-PC class
	 * stops before level 1, giving 7. A maxLevel below the floor adds nobody and returns 0.
	 */
	private int populateClassLevels(Map<CharacterClass, Map<Integer, Integer>> census, CharacterClass cc, int maxLevel) {
		int currentLevel = maxLevel;
		int count = 1;
		int runningTotal = 0;
		int floor;
		if (cc.pcClass()) {
			floor = 1;
		} else {
			floor = 2;
		}

		while(currentLevel >= floor ) {
			addCountForClassLevel(census, cc, currentLevel, count);
			runningTotal+=count;
			count *= 2;
			currentLevel /= 2;
		}
		return runningTotal;
	}

	/**
	 * Merges count into the existing entry for the level, with any level above 20 folded into 20;
	 * count may be negative when called from the precision step.
	 */
	private void addCountForClassLevel(Map<CharacterClass, Map<Integer, Integer>> census, CharacterClass cc, int level, int count) {
		int cappedLevel = 20;
		if (level <= 20) {
			cappedLevel = level;
		}
		if (census.containsKey(cc)) {
			Map<Integer, Integer> levelCount = census.get(cc);
			if (levelCount.containsKey(cappedLevel)) {
				int currentCount = levelCount.get(cappedLevel);
				levelCount.put(cappedLevel, currentCount + count);
			} else {
				levelCount.put(cappedLevel, count);
			}
		} else {
			Map<Integer, Integer> levelCount = new HashMap<>();
			levelCount.put(cappedLevel, count);
			census.put(cc, levelCount);
		}
	}

	/**
	 * The cast truncates toward zero, so 0.01 × 150 = 1.5 becomes 1.
	 */
	private int multiply(double percentage, int count) {
		return (int) (count * percentage);
	}


	private boolean validateTotalPercentages(Collection<Double> fractions) {
		BigDecimal total = new BigDecimal(0);
		for (double fraction : fractions) {
			total = total.add(new BigDecimal(fraction));
		}
		// The comparison is exact, so fractions whose summed binary values do not convert back to
		// exactly 1.0 are rejected.
		return total.doubleValue() == 1.0;
	}
}
