/*
 * Exercises PopulationGenerator against a mocked DiceRoller. init injects the mock and builds the
 * expected racial maps, and each test stubs the die methods it needs to fixed values, so output is
 * deterministic and can be compared by whole-map equality. The racial tests check census counts
 * for a population of 100,000 and that custom fractions not summing to one are rejected. The class
 * tests check level-to-count maps per character class for four settlement sizes. In every expected
 * class census the counts add up to exactly the population passed in.
 */
package com.zentevik.city;

import com.zentevik.enums.CharacterClass;
import com.zentevik.enums.Race;
import com.zentevik.util.DiceRoller;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.hamcrest.core.Is.is;
import static org.junit.Assert.assertThat;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.junit.runner.RunWith;
import org.mockito.AdditionalAnswers;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
public class PopulationGeneratorTests {

	/**
	 * JUnit builds a fresh test instance per method, so each test gets its own generator and
	 * stubbing from one test never reaches another.
	 */
	PopulationGenerator pop = new PopulationGenerator();
	@Mock
	private DiceRoller dice;
	@Rule
	public ExpectedException thrown = ExpectedException.none(); 

	Map<Race, Integer> mixed, integrated, custom;
	Map<Race, Double> customBreakdown;
	Map<CharacterClass, Map<Integer, Integer>> classDemo;
	/**
	 * Shared by the racial tests; each expected racial map sums to this figure, e.g. 90,000 +
	 * 5,000 + 500 + 4,500 in custom.
	 */
	int populationCount = 100_000; 

	/**
	 * returnsElementsOf hands these out in order, one per d4 call, and keeps returning the last
	 * element once the list runs out.
	 */
	List<Integer> d4Results = Arrays.asList(1,2,3,4);

	@Before
	public void init() {
		// Runs before every test, so the generator never sees a real die; unstubbed int methods on
		// the mock return 0.
		pop.setDice(dice);
		
		mixed = new HashMap<>();
		mixed.put(Race.HUMAN, 79_000);
		mixed.put(Race.HALFLING, 9_000);
		mixed.put(Race.ELF, 5_000);
		mixed.put(Race.DWARF, 3_000);
		mixed.put(Race.GNOME, 2_000);
		mixed.put(Race.HALF_ELF, 1_000);
		mixed.put(Race.HALF_ORC, 1_000);

		integrated = new HashMap<>();
		integrated.put(Race.HUMAN, 37_000);
		integrated.put(Race.HALFLING, 20_000);
		integrated.put(Race.ELF, 18_000);
		integrated.put(Race.DWARF, 10_000);
		integrated.put(Race.GNOME, 7_000);
		integrated.put(Race.HALF_ELF, 5_000);
		integrated.put(Race.HALF_ORC, 3_000);

		custom = new HashMap<>();
		custom.put(Race.HUMAN, 90_000);
		custom.put(Race.ELF, 5_000);
		custom.put(Race.HALF_ELF, 500);
		custom.put(Race.HALFLING, 4_500);

		// Left empty here; each custom test fills in its own fractions.
		customBreakdown = new HashMap<>();

		classDemo = new HashMap<>();
	}

	@Test
	public void getIsolatedRacialDemo() {
		// Only d4 is stubbed in this test; every other die method returns the mock default 0.
		Mockito.when(dice.d4())
		.thenAnswer(AdditionalAnswers.returnsElementsOf(d4Results));

		Map<Race, Integer> result = pop.getIsolatedRacialCensus(populationCount);
		// Only the sum of the four smaller races is checked, so the assertion holds whichever
		// stubbed d4 result each of them receives; 96,000 + 2,000 + 1,000 + 1,000 = 100,000.
		int remaining = result.get(Race.DWARF) + result.get(Race.GNOME) + result.get(Race.HALF_ELF)
			+ result.get(Race.HALF_ORC);
		assertThat(result.get(Race.HUMAN), is(96_000));
		assertThat(result.get(Race.HALFLING), is(2_000));
		assertThat(result.get(Race.ELF), is(1_000));
		assertThat(remaining, is(1_000));
	}

	@Test
	public void getMixedRacialDemo() {
		// No dice are stubbed here or in the integrated test, and Map equality requires exactly
		// these seven races with these counts.
		assertThat(pop.getMixedRacialCensus(populationCount), is(mixed));
	}

	@Test
	public void getIntegratedRacialDemo() {
		assertThat(pop.getIntegratedRacialCensus(populationCount), is(integrated));
	}

	@Test
	public void getCustomDemo_Over() {
		customBreakdown.put(Race.HUMAN, 0.91);
		customBreakdown.put(Race.ELF, 0.1);

		// expect has to be set before the call because the exception ends the method; here 0.91 +
		// 0.1 = 1.01, more than one.
		thrown.expect(IllegalArgumentException.class);

		pop.getCustomRacialDemo(customBreakdown, populationCount);
	}

	@Test
	public void getCustomDemo_Under() {
		customBreakdown.put(Race.HUMAN, 0.89);
		customBreakdown.put(Race.ELF, 0.1);

		// 0.89 + 0.1 = 0.99 falls short of one, which must also be rejected.
		thrown.expect(IllegalArgumentException.class);

		pop.getCustomRacialDemo(customBreakdown, populationCount);
	}

	@Test
	public void getCustomDemo() {
		// Fractions sum to exactly 1.0, and each times 100,000 gives the custom map: 0.9 to
		// 90,000, 0.05 to 5,000, 0.005 to 500, 0.045 to 4,500.
		customBreakdown.put(Race.HUMAN, 0.9);
		customBreakdown.put(Race.ELF, 0.05);
		customBreakdown.put(Race.HALF_ELF, 0.005);
		customBreakdown.put(Race.HALFLING, 0.045);

		assertThat(pop.getCustomRacialDemo(customBreakdown, populationCount), is(custom));
	}


	@Test
	public void getClassDemos_Thorp() { 
		// Counts in the expected maps total exactly 60; the commoners alone are 1 + 2 + 4 + 17 =
		// 24.
		int thorpPopulation = 60;

		//Adept
		Map<Integer, Integer> adept = new HashMap<>();
		adept.put(3, 1); 
		classDemo.put(CharacterClass.ADEPT, adept);

		//Barbarian
		Map<Integer, Integer> barbarian = new HashMap<>();
		barbarian.put(1, 1);
		classDemo.put(CharacterClass.BARBARIAN, barbarian);

		//Bard
		Map<Integer, Integer> bard = new HashMap<>();
		bard.put(3, 1);
		bard.put(1, 2);
		classDemo.put(CharacterClass.BARD, bard);

		//Cleric
		Map<Integer, Integer> cleric = new HashMap<>();
		cleric.put(3, 1);
		cleric.put(1, 2);
		classDemo.put(CharacterClass.CLERIC, cleric);

		//Commoner
		Map<Integer, Integer> commoner = new HashMap<>();
		// Within a class each lower tier halves the level and doubles the count: 8 with 1, 4 with
		// 2, 2 with 4, then 17 at level 1.
		commoner.put(8, 1);
		commoner.put(4, 2);
		commoner.put(2, 4);
		commoner.put(1, 17);
		classDemo.put(CharacterClass.COMMONER, commoner);

		//Druid
		Map<Integer, Integer> druid = new HashMap<>();
		druid.put(3, 1);
		druid.put(1, 2);
		classDemo.put(CharacterClass.DRUID, druid);

		//Expert
		Map<Integer, Integer> expert = new HashMap<>();
		expert.put(5, 1);
		expert.put(2, 2);
		expert.put(1, 1);
		classDemo.put(CharacterClass.EXPERT, expert);

		//Fighter
		Map<Integer, Integer> fighter = new HashMap<>();
		fighter.put(5, 1);
		fighter.put(2, 2);
		fighter.put(1, 4);
		classDemo.put(CharacterClass.FIGHTER, fighter);

		//Monk
		Map<Integer, Integer> monk = new HashMap<>();
		monk.put(1, 1);
		classDemo.put(CharacterClass.MONK, monk);

		//Rogue
		Map<Integer, Integer> rogue = new HashMap<>();
		rogue.put(5, 1);
		rogue.put(2, 2);
		rogue.put(1, 4);
		classDemo.put(CharacterClass.ROGUE, rogue);

		//Sorcerer
		Map<Integer, Integer> sorcerer = new HashMap<>();
		sorcerer.put(1, 1);
		classDemo.put(CharacterClass.SORCERER, sorcerer);

		//Warrior
		Map<Integer, Integer> warrior = new HashMap<>();
		warrior.put(5, 1);
		warrior.put(2, 2);
		warrior.put(1, 1);
		classDemo.put(CharacterClass.WARRIOR, warrior);

		//Wizard
		Map<Integer, Integer> wizard = new HashMap<>();
		wizard.put(1, 1);
		classDemo.put(CharacterClass.WIZARD, wizard);


		// Fixed results make every roll deterministic; rollMultiple is matched on both arguments,
		// so a call with any other pair returns 0 from the mock.
		Mockito.when(dice.d3()).thenReturn(1);
		Mockito.when(dice.d4()).thenReturn(4);
		Mockito.when(dice.d6()).thenReturn(6);
		Mockito.when(dice.d8()).thenReturn(8);
		Mockito.when(dice.d100()).thenReturn(1);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(4))).thenReturn(11);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(3))).thenReturn(8);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(2))).thenReturn(8);

		Map<CharacterClass, Map<Integer, Integer>> generated = pop.getClassLevelCensus(thorpPopulation, Boolean.FALSE, Boolean.FALSE);

		assertThat(generated, is(classDemo));
	}


	@Test
	public void getClassDemos_Thorp_HighLevelRangerDruid() {
		// Eighty people: with RANGER and DRUID at 15 each and 18 commoners, the expected entries
		// still total exactly 80.
		int thorpPopulation = 80;

		//Adept
		Map<Integer, Integer> adept = new HashMap<>();
		adept.put(3, 1);
		classDemo.put(CharacterClass.ADEPT, adept);

		//Barbarian
		Map<Integer, Integer> barbarian = new HashMap<>();
		barbarian.put(1, 1);
		classDemo.put(CharacterClass.BARBARIAN, barbarian);

		//Bard
		Map<Integer, Integer> bard = new HashMap<>();
		bard.put(3, 1);
		bard.put(1, 2);
		classDemo.put(CharacterClass.BARD, bard);

		//Cleric
		Map<Integer, Integer> cleric = new HashMap<>();
		cleric.put(3, 1);
		cleric.put(1, 2);
		classDemo.put(CharacterClass.CLERIC, cleric);

		//Commoner
		Map<Integer, Integer> commoner = new HashMap<>();
		commoner.put(8, 1);
		commoner.put(4, 2);
		commoner.put(2, 4);
		commoner.put(1, 11);
		classDemo.put(CharacterClass.COMMONER, commoner);

		//Druid
		Map<Integer, Integer> druid = new HashMap<>();
		// Against the first Thorp test, where d100 returns 1, the druid tiers rise from 3 and 1 to
		// 13, 6, 3 and 1, and a RANGER entry appears.
		druid.put(13, 1);
		druid.put(6, 2);
		druid.put(3, 4);
		druid.put(1, 8);
		classDemo.put(CharacterClass.DRUID, druid);

		//Expert
		Map<Integer, Integer> expert = new HashMap<>();
		// Expert has no level-1 entry in this census, so the generated map must not contain key 1
		// for EXPERT.
		expert.put(5, 1);
		expert.put(2, 2);
		classDemo.put(CharacterClass.EXPERT, expert);

		//Fighter
		Map<Integer, Integer> fighter = new HashMap<>();
		fighter.put(5, 1);
		fighter.put(2, 2);
		fighter.put(1, 4);
		classDemo.put(CharacterClass.FIGHTER, fighter);

		//Monk
		Map<Integer, Integer> monk = new HashMap<>();
		monk.put(1, 1);
		classDemo.put(CharacterClass.MONK, monk);

		//Ranger
		Map<Integer, Integer> ranger = new HashMap<>();
		ranger.put(8, 1);
		ranger.put(4, 2);
		ranger.put(2, 4);
		ranger.put(1, 8);
		classDemo.put(CharacterClass.RANGER, ranger);

		//Rogue
		Map<Integer, Integer> rogue = new HashMap<>();
		rogue.put(5, 1);
		rogue.put(2, 2);
		rogue.put(1, 4);
		classDemo.put(CharacterClass.ROGUE, rogue);

		//Sorcerer
		Map<Integer, Integer> sorcerer = new HashMap<>();
		sorcerer.put(1, 1);
		classDemo.put(CharacterClass.SORCERER, sorcerer);

		//Warrior
		Map<Integer, Integer> warrior = new HashMap<>();
		warrior.put(5, 1);
		warrior.put(2, 2);
		warrior.put(1, 1);
		classDemo.put(CharacterClass.WARRIOR, warrior);

		//Wizard
		Map<Integer, Integer> wizard = new HashMap<>();
		wizard.put(1, 1);
		classDemo.put(CharacterClass.WIZARD, wizard);


		Mockito.when(dice.d3()).thenReturn(1);
		Mockito.when(dice.d4()).thenReturn(4);
		Mockito.when(dice.d6()).thenReturn(6);
		Mockito.when(dice.d8()).thenReturn(8);
		Mockito.when(dice.d100()).thenReturn(100); // Always return 100 for Ranger and Druid
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(4))).thenReturn(11);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(3))).thenReturn(8);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(2))).thenReturn(8);

		Map<CharacterClass, Map<Integer, Integer>> generated = pop.getClassLevelCensus(thorpPopulation, Boolean.FALSE, Boolean.FALSE);

		assertThat(generated, is(classDemo));
	}

	@Test
	public void getClassDemos_Hamlet() {

		// The 200 people break down so that 129 level-1 commoners complete the total after the
		// other 71 characters.
		int hamletPopulation = 200;

		// Adept
		Map<Integer, Integer> adept = new HashMap<>();
		adept.put(3, 1);
		adept.put(1, 1);
		classDemo.put(CharacterClass.ADEPT, adept);

		// Aristocrat
		Map<Integer, Integer> aristocrat = new HashMap<>();
		aristocrat.put(2, 1);
		aristocrat.put(1, 1);
		classDemo.put(CharacterClass.ARISTOCRAT, aristocrat);

		// Barbarian
		Map<Integer, Integer> barbarian = new HashMap<>();
		barbarian.put(5, 1);
		barbarian.put(2, 2);
		barbarian.put(1, 4);
		classDemo.put(CharacterClass.BARBARIAN, barbarian);

		// Bard
		Map<Integer, Integer> bard = new HashMap<>();
		bard.put(3, 1);
		bard.put(1, 2);
		classDemo.put(CharacterClass.BARD, bard);

		// Cleric
		Map<Integer, Integer> cleric = new HashMap<>();
		cleric.put(3, 1);
		cleric.put(1, 2);
		classDemo.put(CharacterClass.CLERIC, cleric);

		// Commoner
		Map<Integer, Integer> commoner = new HashMap<>();
		commoner.put(8, 1);
		commoner.put(4, 2);
		commoner.put(2, 4);
		commoner.put(1, 129);
		classDemo.put(CharacterClass.COMMONER, commoner);

		// Druid
		Map<Integer, Integer> druid = new HashMap<>();
		druid.put(3, 1);
		druid.put(1, 2);
		classDemo.put(CharacterClass.DRUID, druid);

		// Expert
		Map<Integer, Integer> expert = new HashMap<>();
		expert.put(5, 1);
		expert.put(2, 2);
		expert.put(1, 4);
		classDemo.put(CharacterClass.EXPERT, expert);

		// Fighter
		Map<Integer, Integer> fighter = new HashMap<>();
		fighter.put(5, 1);
		fighter.put(2, 2);
		fighter.put(1, 4);
		classDemo.put(CharacterClass.FIGHTER, fighter);

		// Monk
		Map<Integer, Integer> monk = new HashMap<>();
		monk.put(5, 1);
		monk.put(2, 2);
		monk.put(1, 4);
		classDemo.put(CharacterClass.MONK, monk);

		// Rogue
		Map<Integer, Integer> rogue = new HashMap<>();
		rogue.put(5, 1);
		rogue.put(2, 2);
		rogue.put(1, 4);
		classDemo.put(CharacterClass.ROGUE, rogue);

		// Sorcerer
		Map<Integer, Integer> sorcerer = new HashMap<>();
		sorcerer.put(2, 1);
		sorcerer.put(1, 2);
		classDemo.put(CharacterClass.SORCERER, sorcerer);

		// Warrior
		Map<Integer, Integer> warrior = new HashMap<>();
		// Integer halving gives 6, 3, then 1, skipping 2, with 7 warriors at level 1.
		warrior.put(6, 1);
		warrior.put(3, 2);
		warrior.put(1, 7);
		classDemo.put(CharacterClass.WARRIOR, warrior);

		// Wizard
		Map<Integer, Integer> wizard = new HashMap<>();
		wizard.put(2, 1);
		wizard.put(1, 2);
		classDemo.put(CharacterClass.WIZARD, wizard);


		Mockito.when(dice.d3()).thenReturn(2);
		Mockito.when(dice.d4()).thenReturn(4);
		Mockito.when(dice.d6()).thenReturn(5);
		Mockito.when(dice.d8()).thenReturn(7);
		Mockito.when(dice.d100()).thenReturn(1);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(4))).thenReturn(10);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(3))).thenReturn(7);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(2))).thenReturn(8);

		// The only call passing TRUE for both flags; its expected map also includes ARISTOCRAT,
		// absent from both Thorp tests.
		Map<CharacterClass, Map<Integer, Integer>> generated = pop.getClassLevelCensus(hamletPopulation, Boolean.TRUE, Boolean.TRUE);

		assertThat(generated, is(classDemo));
	}



	@Test
	public void getClassDemos_Metropolis() { 
		// The fixed tiers of 4, 8, 16, 32 (plus 64 at level 1 for many classes) leave 89,603
		// level-1 commoners, 4,923 level-1 warriors, 2,954 level-1 experts and 492 level-1 adepts
		// and aristocrats, adding to exactly 100,000.
		int metroPopulation = 100_000;

		//Adept
		Map<Integer, Integer> adept = new HashMap<>();
		// Levels halve by integer division from the top, 18, 9, 4, 2, 1, while counts double from
		// 4; 9 / 2 gives 4.
		adept.put(18, 4);
		adept.put(9, 8);
		adept.put(4, 16);
		adept.put(2, 32);
		adept.put(1, 492);
		classDemo.put(CharacterClass.ADEPT, adept);

		//Aristocrat
		Map<Integer, Integer> aristocrat = new HashMap<>();
		aristocrat.put(16, 4);
		aristocrat.put(8, 8);
		aristocrat.put(4, 16);
		aristocrat.put(2, 32);
		aristocrat.put(1, 492);
		classDemo.put(CharacterClass.ARISTOCRAT, aristocrat);

		//Barbarian
		Map<Integer, Integer> barbarian = new HashMap<>();
		barbarian.put(16, 4);
		barbarian.put(8, 8);
		barbarian.put(4, 16);
		barbarian.put(2, 32);
		barbarian.put(1, 64);
		classDemo.put(CharacterClass.BARBARIAN, barbarian);

		//Bard
		Map<Integer, Integer> bard = new HashMap<>();
		bard.put(18, 4);
		bard.put(9, 8);
		bard.put(4, 16);
		bard.put(2, 32);
		bard.put(1, 64);
		classDemo.put(CharacterClass.BARD, bard);

		//Cleric
		Map<Integer, Integer> cleric = new HashMap<>();
		cleric.put(18, 4);
		cleric.put(9, 8);
		cleric.put(4, 16);
		cleric.put(2, 32);
		cleric.put(1, 64);
		classDemo.put(CharacterClass.CLERIC, cleric);

		//Commoner
		Map<Integer, Integer> commoner = new HashMap<>();
		// A top level of 20 need not be double the next tier: commoner follows 20 with 14, 7, 3, 1
		// and expert with 12, 6, 3, 1.
		commoner.put(20, 4);
		commoner.put(14, 8);
		commoner.put(7, 16);
		commoner.put(3, 32);
		commoner.put(1, 89603);
		classDemo.put(CharacterClass.COMMONER, commoner);

		//Druid
		Map<Integer, Integer> druid = new HashMap<>();
		druid.put(18, 4);
		druid.put(9, 8);
		druid.put(4, 16);
		druid.put(2, 32);
		druid.put(1, 64);
		classDemo.put(CharacterClass.DRUID, druid);

		//Expert
		Map<Integer, Integer> expert = new HashMap<>();
		expert.put(20, 4);
		expert.put(12, 8);
		expert.put(6, 16);
		expert.put(3, 32);
		expert.put(1, 2954);
		classDemo.put(CharacterClass.EXPERT, expert);

		//Fighter
		Map<Integer, Integer> fighter = new HashMap<>();
		fighter.put(20, 4);
		fighter.put(10, 8);
		fighter.put(5, 16);
		fighter.put(2, 32);
		fighter.put(1, 64);
		classDemo.put(CharacterClass.FIGHTER, fighter);

		//Monk
		Map<Integer, Integer> monk = new HashMap<>();
		monk.put(16, 4);
		monk.put(8, 8);
		monk.put(4, 16);
		monk.put(2, 32);
		monk.put(1, 64);
		classDemo.put(CharacterClass.MONK, monk);

		//Paladin
		Map<Integer, Integer> paladin = new HashMap<>();
		// Paladin and ranger end at level 1 with 32, the count other classes have at level 2, so
		// each totals 60.
		paladin.put(15, 4);
		paladin.put(7, 8);
		paladin.put(3, 16);
		paladin.put(1, 32);
		classDemo.put(CharacterClass.PALADIN, paladin);

		//Ranger
		Map<Integer, Integer> ranger = new HashMap<>();
		ranger.put(15, 4);
		ranger.put(7, 8);
		ranger.put(3, 16);
		ranger.put(1, 32);
		classDemo.put(CharacterClass.RANGER, ranger);

		//Rogue
		Map<Integer, Integer> rogue = new HashMap<>();
		rogue.put(20, 4);
		rogue.put(10, 8);
		rogue.put(5, 16);
		rogue.put(2, 32);
		rogue.put(1, 64);
		classDemo.put(CharacterClass.ROGUE, rogue);

		//Sorcerer
		Map<Integer, Integer> sorcerer = new HashMap<>();
		sorcerer.put(16, 4);
		sorcerer.put(8, 8);
		sorcerer.put(4, 16);
		sorcerer.put(2, 32);
		sorcerer.put(1, 64);
		classDemo.put(CharacterClass.SORCERER, sorcerer);

		//Warrior
		Map<Integer, Integer> warrior = new HashMap<>();
		warrior.put(20, 4);
		warrior.put(10, 8);
		warrior.put(5, 16);
		warrior.put(2, 32);
		warrior.put(1, 4923);
		classDemo.put(CharacterClass.WARRIOR, warrior);

		//Wizard
		Map<Integer, Integer> wizard = new HashMap<>();
		wizard.put(16, 4);
		wizard.put(8, 8);
		wizard.put(4, 16);
		wizard.put(2, 32);
		wizard.put(1, 64);
		classDemo.put(CharacterClass.WIZARD, wizard);


		// d100 is not stubbed in this test, so it returns the mock default 0.
		Mockito.when(dice.d3()).thenReturn(3);
		Mockito.when(dice.d4()).thenReturn(4);
		Mockito.when(dice.d6()).thenReturn(6);
		Mockito.when(dice.d8()).thenReturn(8);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(4))).thenReturn(16);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(3))).thenReturn(12);
		Mockito.when(dice.rollMultiple(Matchers.eq(4), Matchers.eq(2))).thenReturn(8);

		Map<CharacterClass, Map<Integer, Integer>> generated = pop.getClassLevelCensus(metroPopulation, Boolean.FALSE, Boolean.FALSE);

		assertThat(generated, is(classDemo));
	}
}
