/*
 * Unit tests for City.Builder that replace its DiceRoller with a Mockito mock, so each dice table
 * can be walked one face at a time. Each test starts from a hamlet builder wired to the mock in
 * init. The tests that swap in a population-based builder never call setDice, so that builder
 * keeps its real roller. Together the tests cover the alignment, power center type and authority
 * tables, the monstrous power center roll, the custom-mix check in build and the counts a City
 * derives from its population.
 */
package com.zentevik.city;

import static org.hamcrest.core.Is.is;
import static org.junit.Assert.assertThat;
import static org.mockito.Matchers.anyInt;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.when;

import com.zentevik.enums.Alignment;
import com.zentevik.enums.CommunitySizeCategory;
import com.zentevik.enums.PopulationMix;
import com.zentevik.enums.Race;
import com.zentevik.util.DiceRoller;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

/**
 * Tests for the builder
 */
@RunWith(MockitoJUnitRunner.class)
public class CityTests {
	City.Builder builder;
	@Mock DiceRoller dice;
	@Rule public ExpectedException thrown = ExpectedException.none();
	
	@Before
	public void init() {
		builder = new City.Builder(CommunitySizeCategory.HAMLET);
		// Must follow construction, because the constructor rolls with the builder's own roller
		// before any mock can be set.
		builder.setDice(dice);
	}
	
	@Test
	public void getRandomAlignment() {
		// Each pass restubs d100, so every face from 1 to 100 is checked against the boundaries of
		// getRandomAlignment.
		for (int i = 1; i <= 35; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.getRandomAlignment(), is(Alignment.LG));
		}
		for (int i = 36; i <= 39; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.getRandomAlignment(), is(Alignment.NG));
		}
		for (int i = 40; i <= 41; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.getRandomAlignment(), is(Alignment.CG));
		}
		for (int i = 42; i <= 61; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.getRandomAlignment(), is(Alignment.LN));
		}
		for (int i = 62; i <= 63; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.getRandomAlignment(), is(Alignment.TN));
		}
		when(dice.d100()).thenReturn(64);
		assertThat(builder.getRandomAlignment(), is(Alignment.CN));
		for (int i = 65; i <= 90; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.getRandomAlignment(), is(Alignment.LE));
		}
		for (int i = 91; i <= 98; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.getRandomAlignment(), is(Alignment.NE));
		}
		for (int i = 99; i <= 100; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.getRandomAlignment(), is(Alignment.CE));
		}
	}
	
	@Test
	public void generateRandomPowerCenter() {
		for (int i = 1; i <= 13; i++) {
			// The stub matches only a modifier of 0, so it applies only while the hamlet's power
			// center modifier passes 0 to d20.
			when(dice.d20(eq(0))).thenReturn(i);
			assertThat(builder.generateRandomPowerCenter().type, 
					is(PowerCenter.Type.CONVENTIONAL));
		}
		for (int i = 14; i <= 18; i++) {
			when(dice.d20(eq(0))).thenReturn(i);
			assertThat(builder.generateRandomPowerCenter().type, 
					is(PowerCenter.Type.NONSTANDARD));
		}
		for (int i = 19; i <= 20; i++) {
			when(dice.d20(eq(0))).thenReturn(i);
			assertThat(builder.generateRandomPowerCenter().type, 
					is(PowerCenter.Type.MAGICAL));
		}
	}
	
	@Test
	public void generateRandomAuthority() {
		for (int i = 1; i <= 60; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.generateRandomAuthority(), is("Highest-level warrior"));
		}
		for (int i = 61; i <= 80; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.generateRandomAuthority(), is("Second highest-level fighter"));
		}
		for (int i = 81; i <= 100; i++) {
			when(dice.d100()).thenReturn(i);
			assertThat(builder.generateRandomAuthority(), is("Highest-level fighter"));
		}
	}
	
	@Test
	public void checkForMonstrousPowerCenter() {
	    // if the only power center isn't conventional, false
		// will automatically be returned
		builder.powerCenter(PowerCenter.Type.CONVENTIONAL, Alignment.LG);
		// a roll of 1 adds a monstrous power center
		when(dice.d100()).thenReturn(1).thenReturn(100);
		// The first stubbed roll, 1, is at most 5, so a monstrous center is added. The second call
		// takes 100, which is above 5.
		assertThat(builder.checkForMonstrousPowerCenter(), is(true));
		// but a roll of 100 doesn't
		assertThat(builder.checkForMonstrousPowerCenter(), is(false));
	}
	
	@Test
	public void build_NullDemographics(){
		thrown.expect(IllegalStateException.class);
		// No racialDemographic call was made, so the map is still null and build throws before any
		// power center is generated.
		builder.populationMix(PopulationMix.CUSTOM).build();
	}
	
	@Test
	public void build_Monstrous() {
		PowerCenter conv = new PowerCenter();
		conv.type = PowerCenter.Type.CONVENTIONAL;
		conv.alignment = Alignment.LG;
		PowerCenter monst = new PowerCenter();
		monst.type = PowerCenter.Type.MONSTROUS;
		monst.alignment = Alignment.CE;
		List<PowerCenter> expectedPc = Arrays.asList(conv, monst);
		when(dice.d20(anyInt())).thenReturn(1);		// power center type
		// Trace: d20 gives 1, which makes the hamlet's single generated center CONVENTIONAL. The
		// d100 rolls are 1 for its alignment (LG), 1 to pass the monstrous check, and 100 for the
		// monstrous alignment (CE). The random authority reuses the last stub, 100.
		when(dice.d100()).thenReturn(1).thenReturn(1).thenReturn(100); // pc alignment, monstrous check, monstrous alignment
		assertThat(builder.build().powerCenters, is(expectedPc));
	}
	
	@Test
	public void build_SizeInitialized() {
		City city = builder.build();
		// The population is drawn inside the constructor from the category itself, not from the
		// mocked dice.
		assertThat(city.population >= 81 && city.population <= 400, is(true));
	}
	
	@Test
	public void build_PopulationInitialized(){
		builder = new City.Builder(1000);
		assertThat(builder.build().size, is(CommunitySizeCategory.SMALL_TOWN));
	}
	
	@Test
	public void build_RandomPowerCenterAlignment() {
		// Stubbed before powerCenter, because the one-argument overload rolls the alignment at
		// once. Since a center is supplied, build generates none.
		when(dice.d100()).thenReturn(1); // alignment
		builder.powerCenter(PowerCenter.Type.NONSTANDARD);
		Alignment al = builder.build().powerCenters.get(0).alignment;
		assertThat(al, is(Alignment.LG));
	}
	
	@Test
	public void build(){
		builder = new City.Builder(3000);
		PowerCenter pc = new PowerCenter();
		pc.type = PowerCenter.Type.NONSTANDARD;
		pc.alignment = Alignment.NG;
		List<PowerCenter> expectedPc = Arrays.asList(pc);
		builder.authority("Highest-level fighter");
		builder.barbCommon();
		builder.monkCommon();
		builder.powerCenter(PowerCenter.Type.NONSTANDARD, Alignment.NG);
		builder.populationMix(PopulationMix.CUSTOM);
		builder.racialDemographic(Race.HUMAN, 0.9);
		builder.racialDemographic(Race.HALFLING, 0.05);
		builder.racialDemographic(Race.HALF_ELF, 0.01);
		builder.racialDemographic(Race.ELF, 0.04);
		City city = builder.build();
		Map<Race, Integer> metrocity = city.racialCensus;
		assertThat(city.authority, is("Highest-level fighter"));
		// 3000 / 20 gives 150 conscripts, and 3000 / 100 gives 30 guards. Economy is gpLimit / 2 ×
		// (3000 / 10) = 450000, so half the large town limit must be 1500.
		assertThat(city.conscripts, is(150));
		assertThat(city.economy, is(450000L));
		assertThat(city.guards, is(30));
		assertThat(city.mix, is(PopulationMix.CUSTOM));
		assertThat(city.population, is(3000));
		assertThat(city.powerCenters, is(expectedPc));
		// The census scales each share by the population: 0.9 × 3000 = 2700, 0.05 → 150, 0.01 → 30
		// and 0.04 → 120.
		assertThat(metrocity.get(Race.HUMAN), is(2700));
		assertThat(metrocity.get(Race.HALFLING), is(150));
		assertThat(metrocity.get(Race.HALF_ELF), is(30));
		assertThat(metrocity.get(Race.ELF), is(120));
		assertThat(city.size, is(CommunitySizeCategory.LARGE_TOWN));
	}
	
	@Test
	public void economy(){
		City metro = new City.Builder(443003).build();
		// 443003 / 10 truncates to 44300, and 44300 × 50000 = 2215000000. That exceeds the int
		// range, which is why economy is computed in long arithmetic.
		assertThat(metro.economy, is(2215000000L));
	}
}
