package com.zentevik.city;

import com.zentevik.enums.Alignment;
import com.zentevik.enums.CharacterClass;
import com.zentevik.enums.CommunitySizeCategory;
import com.zentevik.enums.PopulationMix;
import com.zentevik.enums.Race;
import com.zentevik.util.DiceRoller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No matter how large/small settlements are, this is how each is represented.
 */
public class City implements Serializable {
	/**
	 * Fixed so that cities serialized earlier can still be read back; changing it makes that data
	 * fail to load.
	 */
	private static final long serialVersionUID = 3141840632922161259L;

	/**
	 * Static, so one generator serves every city and is never part of a city's serialized form.
	 */
	private static PopulationGenerator popGenerator = new PopulationGenerator();

	/** The name of the community**/
	public String name;
	
	/** The raw number of people in the city **/
	public final int population;
	
	/**
	 * The category of community
	 */
	public final CommunitySizeCategory size;
	
	/** 
	 * The physical representations of power in the city
	 */
	public final List<PowerCenter> powerCenters;
	
	/** 
	 * Isolated, mixed, integrated or custom
	 */
	public final PopulationMix mix;
	
	/**
	 * A "map" of every race and the percentage of the population made 
	 * up by that race, if custom population strata was used
	 */
	public final Map<Race, Double> racialDemographics;
	
	/**
	 * Who is really in charge here? Most likely the highest level
	 * warrior.
	 */
	public final String authority;

	/** 
	 * The actual breakdown of races in the city. This is the core 
	 * demographics indicator
	 */
	public final Map<Race, Integer> racialCensus;

	/**
	 * Numbers of each class at each level
	 */
	public final Map<CharacterClass, Map<Integer, Integer>> classLevelCensus;
	
	/**
	 * Roughly how much the town can afford to spend on 
	 * unusual/legendary items. Broken out by community type, and
	 * significantly adjusted based on population
	 */
	public final long economy;
	
	/**
	 * How many militia can this city throw into the fray
	 */
	public final int conscripts;
	
	/**
	 * How many professional soldiers does the city have
	 */
	public final int guards;

	/**
	 * Private constructor, to be called only from builder
	 * @param builder the builder to copy data from
	 */
	private City(final Builder builder) {
		this.name = builder.name;
		this.population = builder.population;
		this.size = builder.size;
		// The builder's list is stored as is, not copied, so centers added later through the same
		// builder also show up in this city.
		this.powerCenters = builder.powerCenters;
		this.mix = builder.mix;
		this.racialDemographics = builder.racialDemographics;
		this.authority = builder.authority;
		// A census supplied through the builder takes priority over the mix, so even CUSTOM
		// demographics go unused when one is given.
		if (builder.racialCensus == null) {
			// A null mix throws a NullPointerException here, but only when no census was supplied.
			switch (this.mix) {
			case ISOLATED:
				this.racialCensus = popGenerator.getIsolatedRacialCensus(this.population);
				break;
			case MIXED:
				this.racialCensus = popGenerator.getMixedRacialCensus(this.population);
				break;
			case INTEGRATED:
				this.racialCensus = popGenerator.getIntegratedRacialCensus(this.population);
				break;
			case CUSTOM:
				this.racialCensus = popGenerator.getCustomRacialDemo(
						this.racialDemographics, this.population);
				break;
			// Reached only if PopulationMix gains a constant that is not handled above.
			default:
				throw new AssertionError("what in tarnation?");
			}
		} else {
			this.racialCensus = builder.racialCensus;
		}
		// The barbarian and monk flags only have an effect when no class census is supplied.
		if (builder.classLevelCensus == null) {
			this.classLevelCensus = popGenerator.getClassLevelCensus(
					this.population, builder.barbCommon, builder.monkCommon);
		} else {
			this.classLevelCensus = builder.classLevelCensus;
		}
		// The halving runs before the multiply, and both divisions truncate. The arithmetic is
		// long because the product can outgrow int: 443003 people give 44300, and at a half limit
		// of 50000 that is 2,215,000,000, which is above Integer.MAX_VALUE. A large town of 3000
		// gives 1500 * 300 = 450000.
		this.economy = size.gpLimit() / 2L * (this.population / 10L);
		// Truncates, so 3000 people give 150 conscripts and 19 or fewer give none.
		this.conscripts = this.population / 20;
		// Truncates, so 3000 people give 30 guards and any population under 100 gives none.
		this.guards = this.population / 100;
	}

	/**
	 * Makes it easier to name cities
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Builder for a city based on chosen options or defaults
	 */
	public static class Builder {
		private static final String HIGHEST_WARR = "Highest-level warrior";
		private static final String SECOND_FIGHT = "Second highest-level fighter";
		private static final String HIGHEST_FIGHT = "Highest-level fighter";
		/**
		 * Field initializers run before any constructor body, and the no-argument constructor
		 * relies on that for its size roll. setDice afterwards cannot change that roll.
		 */
		private DiceRoller dice = new DiceRoller();
		private PopulationMix mix = PopulationMix.MIXED;
		private final int population;
		private final CommunitySizeCategory size;
		private List<PowerCenter> powerCenters;
		private String name;
		private Map<Race, Double> racialDemographics;
		private String authority;
		private Map<Race, Integer> racialCensus;
		private Map<CharacterClass, Map<Integer, Integer>> classLevelCensus;
		private boolean barbCommon = Boolean.FALSE;
		private boolean monkCommon = Boolean.FALSE;
		
		/**
		 * Default population of a totally random community size category.
		 */
		public Builder() {
			this.size = CommunitySizeCategory.getSizeCategoryFromRoll(dice.d100());
			// Population comes from the size category, not from dice, so a replaced roller has no
			// effect on it.
			this.population = size.getRandomPopulation();
		}
		
		/**
		 * Set the builder to use the size category indicated by the population
		 * @param population the exact population
		 */
		public Builder(int population) {
			// No range check here. The category follows the population, for example 1000 gives
			// SMALL_TOWN and 3000 gives LARGE_TOWN.
			this.population = population;
			this.size = CommunitySizeCategory.getSizeCategoryFromPopulation(population);
		}
		
		/**
		 * Specify a size category, with randomly generated population and options
		 * @param size the size category to use
		 */
		public Builder(CommunitySizeCategory size) {
			this.size = size;
			this.population = size.getRandomPopulation();
		}
		
		/**
		 * Allows the builder to simulate rolling
		 * @param dice the dice roller to use
		 */
		void setDice(DiceRoller dice) {
			this.dice = dice;
		}
		
		/**
		 * Specify any number and type of power center the community
		 * will have. If none are specified, they'll be generated
		 * according to the size category
		 * @param type the type of power center
		 * @param alignment its alignment
		 * @return the builder
		 */
		public Builder powerCenter(final PowerCenter.Type type, 
				final Alignment alignment) {
			PowerCenter pc = new PowerCenter();
			pc.type = type;
			pc.alignment = alignment;
			// Created on first use. Every call appends, duplicates included, and any supplied
			// center stops build() from generating its own.
			if (this.powerCenters == null) {
				this.powerCenters = new ArrayList<PowerCenter>();
			}
			this.powerCenters.add(pc);
			return this;
		}
		
		/**
		 * Convenience method to allow setting a power center type
		 * without alignment, which is then random
		 * @param type the type of power center
		 * @return the builder
		 */
		public Builder powerCenter(
				final PowerCenter.Type type) {
			// The alignment is rolled now, at call time, not during build().
			return powerCenter(type, getRandomAlignment());
		}
		
		/**
		 * Determines segregation or integration
		 * @param mix the mixed-ness
		 * @return the builder
		 */
		public Builder populationMix(final PopulationMix mix) {
			this.mix = mix;
			return this;
		}
		
		/**
		 * Add the percentage of this particular race to prepopulate the 
		 * traits. You will need to specify pretty much all of them
		 * @param race the race to represent
		 * @param percentage the percentage (as a decimal) of this race
		 * @return the builder
		 */
		public Builder racialDemographic(final Race race, 
				final double percentage) {
			if (this.racialDemographics == null) {
				this.racialDemographics = new HashMap<Race, Double>();
			}
			// Giving the same race again replaces its earlier share. The shares are never checked
			// to total 1.
			this.racialDemographics.put(race, new Double(percentage));
			return this;
		}
		
		/**
		 * Specify a name for your town.
		 * @param name a name for the town
		 * @return the builder
		 */
		public Builder name(final String name) {
			this.name = name;
			return this;
		}
		
		/**
		 * Set who is in charge here
		 * @param authority the authority
		 * @return this
		 */
		public Builder authority(final String authority) {
			this.authority = authority;
			return this;
		}
		
		/**
		 * Barbarian is the most common non-commoner class
		 * @return the builder
		 */
		public Builder barbCommon() {
			this.barbCommon = Boolean.TRUE;
			return this;
		}

		/**
		 * Monk is the most common non-commoner class
		 * @return the builder
		 */
		public Builder monkCommon() {
			this.monkCommon = Boolean.TRUE;
			return this;
		}
		
		/**
		 * Use this specific exact demographic instead of
		 * generating one randomly based on population mix and
		 * demographics
		 * @param demo the racial census
		 * @return the builder
		 */
		public Builder racialCensus(final Map<Race, Integer> demo) {
			this.racialCensus = demo;
			return this;
		}
		
		/**
		 * Use this custom class level distribution instead of generating
		 * randomly
		 * @param census the class level census
		 * @return the builder
		 */
		public Builder classLevelCensus(
				final Map<CharacterClass, Map<Integer, Integer>> census) {
			this.classLevelCensus = census;
			return this;
		}
		
		/**
		 * Generate a single power center with a randomly rolled type,
		 * modified by the size category
		 * 
		 * Types: 
		 * 
		 * 1-13 - Conventional 
		 * 
		 * 14-18 - Nonstandard 
		 * 
		 * 19-20 - Magical
		 * 
		 * @return a random power center
		 */
		PowerCenter generateRandomPowerCenter() {
			// The size modifier can push the roll above 20, giving magical, or below 1, giving
			// conventional. The type roll comes before the alignment roll, and mocked rolls depend
			// on that order.
			int typeRoll = dice.d20(this.size.powerCenterMod());
			PowerCenter pc = new PowerCenter();
			pc.alignment = getRandomAlignment();
			if (typeRoll <= 13) {
				pc.type =  PowerCenter.Type.CONVENTIONAL;
			} else if (typeRoll <= 18) {
				pc.type = PowerCenter.Type.NONSTANDARD;
			} else {		
				pc.type = PowerCenter.Type.MAGICAL;
			}
			return pc;
		}
		
		/**
		 * Meant to be used for pc's and generated cities, for now
		 * @return one of the 9
		 */
		Alignment getRandomAlignment() {
			// Shares out of 100: LG 35, NG 4, CG 2, LN 20, TN 2, CN 1, LE 26, NE 8, CE 2. Any roll
			// above 98 gives CE and any roll below 1 gives LG.
			int roll = dice.d100();
			return roll <= 35 ? Alignment.LG :
				   roll <= 39 ? Alignment.NG :
				   roll <= 41 ? Alignment.CG :
				   roll <= 61 ? Alignment.LN :
				   roll <= 63 ? Alignment.TN :
				   roll == 64 ? Alignment.CN :
				   roll <= 90 ? Alignment.LE :
				   roll <= 98 ? Alignment.NE :
								Alignment.CE ;
		}
		
		/**
		 * Randomly picks who is in power
		 * 60% chance of highest warrior
		 * 20% ---- of 2nd highest fighter
		 * 20% ---- of highest fighter
		 * @return the authority
		 */
		String generateRandomAuthority() {
			int roll = dice.d100();
			return roll <= 60 ? HIGHEST_WARR :
				   roll <= 80 ? SECOND_FIGHT :
				   				HIGHEST_FIGHT ;
		}
		
		/**
		 * If there's at least one conventional power center in the city,
		 * roll percentile; on 5 or less a monstrous power center is added
		 * @return whether to add a monstrous power center
		 */
		boolean checkForMonstrousPowerCenter() {
			// Requires a non-null powerCenters list, which build() sets before calling this. The
			// percentile is rolled only when a conventional center exists, so otherwise no roll is
			// used.
			boolean addMonstrous = Boolean.FALSE;
			for (PowerCenter pc : this.powerCenters) {
				if (pc.type == PowerCenter.Type.CONVENTIONAL) {
					addMonstrous = Boolean.TRUE;
				}
			}
			return addMonstrous ? dice.d100() <= 5 : Boolean.FALSE;
		}
		
		/**
		 * Makes a new city object
		 * @return a new city
		 */
		public City build() {
			//Custom pop mix has a requirement of filled in racial demographics
			if (mix == PopulationMix.CUSTOM && 
					this.racialDemographics == null) {
				throw new IllegalStateException("Racial demographics must be added"
						+ " when using a custom population mix");
			}
			// add the appropriate power center count with types if the 
			// builder didn't add its own
			if (this.powerCenters == null || 
					this.powerCenters.equals(Collections.emptyList())) {
				// An empty list counts as none supplied. Only this branch can add a monstrous
				// center, so supplied power centers never get one.
				this.powerCenters = new ArrayList<PowerCenter>();
				// Each pass draws a d20 and then a d100. The monstrous check and its alignment
				// roll come after the loop, in that order.
				for (int i = 0; i < size.powerCenterCount(); i++) {
					powerCenters.add(generateRandomPowerCenter());
				}
				// check if a monstrous power center should be added
				boolean addMonstrous = checkForMonstrousPowerCenter();
				if (addMonstrous) {
					PowerCenter monstrousCenter = new PowerCenter();
					monstrousCenter.type = PowerCenter.Type.MONSTROUS;
					monstrousCenter.alignment = getRandomAlignment();
					this.powerCenters.add(monstrousCenter);
				}
			}
			// create a random authority if the builder didn't add one, but if
			// the builder added, use that instead of clobbering it
			if (this.authority == null || "".equals(this.authority.trim())) {
				// A blank or whitespace-only authority counts as unset.
				this.authority = generateRandomAuthority();
			}
			return new City(this);
		}
	}
}
