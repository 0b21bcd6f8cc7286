/*
 * Checks that Converter_V2 turns one fixed JSON city description into a City whose fields match
 * hand-built expected values, and that it rejects broken JSON. The convert test parses RAW and
 * builds the expected maps and list by hand from RAW's census, demographics and powerCenters. It
 * then compares them, together with the scalar fields, using Hamcrest equality. The parse-error
 * test feeds a truncated copy of RAW and relies on the ExpectedException rule to require a
 * JsonSyntaxException.
 */
package com.zentevik.city.conversion;

import com.zentevik.city.City;
import com.zentevik.city.PowerCenter;
import com.zentevik.enums.Alignment;
import com.zentevik.enums.CharacterClass;
import com.zentevik.enums.CommunitySizeCategory;
import com.zentevik.enums.Race;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hamcrest.core.Is;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

public class Converter_V2Tests {

  /**
   * Fixture read by both tests; its census counts sum to 70 (1+1+2+2+2+8+54+0), which matches both
   * the population field and the number of demographics entries. Any edit to one of these must be
   * mirrored in the expected values built in convert.
   */
  private static final String RAW = "{\"authority\":\"Highest-level warrior\",\"census\":{\"dwarfCount\":1,\"elfCount\":1,\"gnomeCount\":2,\"halfElfCount\":2,\"halfOrcCount\":2,\"halflingCount\":8,\"humanCount\":54,\"otherCount\":0},\"demographics\":[{\"characterClass\":\"BARBARIAN\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"BARD\",\"level\":1,\"race\":\"HALF_ELF\"},{\"characterClass\":\"CLERIC\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":6,\"race\":\"HALFLING\"},{\"characterClass\":\"COMMONER\",\"level\":3,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":3,\"race\":\"HALFLING\"},{\"characterClass\":\"DRUID\",\"level\":11,\"race\":\"HUMAN\"},{\"characterClass\":\"DRUID\",\"level\":5,\"race\":\"HALFLING\"},{\"characterClass\":\"DRUID\",\"level\":5,\"race\":\"HUMAN\"},{\"characterClass\":\"DRUID\",\"level\":2,\"race\":\"HUMAN\"},{\"characterClass\":\"DRUID\",\"level\":2,\"race\":\"HUMAN\"},{\"characterClass\":\"DRUID\",\"level\":2,\"race\":\"HUMAN\"},{\"characterClass\":\"DRUID\",\"level\":2,\"race\":\"GNOME\"},{\"characterClass\":\"DRUID\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"DRUID\",\"level\":1,\"race\":\"GNOME\"},{\"characterClass\":\"DRUID\",\"level\":1,\"race\":\"HALF_ORC\"},{\"characterClass\":\"DRUID\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"DRUID\",\"level\":1,\"race\":\"HALFLING\"},{\"characterClass\":\"DRUID\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"DRUID\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"DRUID\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"EXPERT\",\"level\":8,\"race\":\"HALFLING\"},{\"characterClass\":\"EXPERT\",\"level\":4,\"race\":\"HUMAN\"},{\"characterClass\":\"EXPERT\",\"level\":4,\"race\":\"HUMAN\"},{\"characterClass\":\"EXPERT\",\"level\":2,\"race\":\"HUMAN\"},{\"characterClass\":\"EXPERT\",\"level\":2,\"race\":\"HUMAN\"},{\"characterClass\":\"EXPERT\",\"level\":2,\"race\":\"HUMAN\"},{\"characterClass\":\"EXPERT\",\"level\":2,\"race\":\"HUMAN\"},{\"characterClass\":\"FIGHTER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"MONK\",\"level\":1,\"race\":\"DWARF\"},{\"characterClass\":\"PALADIN\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"RANGER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"ROGUE\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"SORCERER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"WIZARD\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HALF_ELF\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"ELF\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HALFLING\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HALFLING\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HALF_ORC\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HALFLING\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"WARRIOR\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"EXPERT\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"},{\"characterClass\":\"COMMONER\",\"level\":1,\"race\":\"HUMAN\"}],\"economy\":140,\"mix\":\"MIXED\",\"name\":\"Test\",\"population\":70,\"powerCenters\":[{\"alignment\":\"LN\",\"type\":\"NONSTANDARD\"}],\"size\":{\"communityMod\":-3,\"gpLimit\":40,\"numCommunityMods\":1,\"numPowerCenters\":1,\"populationCeiling\":80,\"populationFloor\":20,\"powerCenterMod\":-1,\"type\":\"THORP\"}}";
  /**
   * JUnit 4 makes a new test-class instance for each test method, so each test gets its own
   * converter.
   */
  private Converter_V2 converter = new Converter_V2();
  /**
   * none() means a test that never calls expect fails on any thrown exception; expect must be
   * called before the throwing statement, because the rule checks only after the test body ends.
   */
  @Rule
  public ExpectedException thrown = ExpectedException.none();

  @Test
  public void convert() {
    // The expected map holds seven races and no entry for RAW's otherCount of 0; Is.is compares
    // with equals, so any extra entry in the converted map would fail the assertion.
    Map<Race, Integer> racialCensus = new HashMap<>();
    racialCensus.put(Race.DWARF, 1);
    racialCensus.put(Race.ELF, 1);
    racialCensus.put(Race.GNOME, 2);
    racialCensus.put(Race.HALF_ELF, 2);
    racialCensus.put(Race.HALF_ORC, 2);
    racialCensus.put(Race.HALFLING, 8);
    racialCensus.put(Race.HUMAN, 54);

    // Built by grouping RAW's demographics entries by characterClass, then counting entries per
    // level; race is not part of this map. For example, the DRUID entries are one at level 11, two
    // at 5, four at 2 and eight at 1, giving 15 druids.
    Map<CharacterClass, Map<Integer, Integer>> classLevelCensus = new HashMap<>();
    Map<Integer, Integer> barbarian = new HashMap<>();
    barbarian.put(1, 1);
    classLevelCensus.put(CharacterClass.BARBARIAN, barbarian);

    Map<Integer, Integer> bard = new HashMap<>();
    bard.put(1, 1);
    classLevelCensus.put(CharacterClass.BARD, bard);

    Map<Integer, Integer> cleric = new HashMap<>();
    cleric.put(1, 1);
    classLevelCensus.put(CharacterClass.CLERIC, cleric);

    // Level 1 commoners number 33 across humans, halflings, half-elves, half-orcs and an elf.
    // Together with one at level 6 and two at 3, that makes 36 commoners, and all class totals
    // together reach 70.
    Map<Integer, Integer> commoner = new HashMap<>();
    commoner.put(6, 1);
    commoner.put(3, 2);
    commoner.put(1, 33);
    classLevelCensus.put(CharacterClass.COMMONER, commoner);

    Map<Integer, Integer> druid = new HashMap<>();
    druid.put(11, 1);
    druid.put(5, 2);
    druid.put(2, 4);
    druid.put(1, 8);
    classLevelCensus.put(CharacterClass.DRUID, druid);

    // The single level 1 expert is the human entry near the end of RAW's demographics list,
    // separate from the run of expert entries higher up.
    Map<Integer, Integer> expert = new HashMap<>();
    expert.put(8, 1);
    expert.put(4, 2);
    expert.put(2, 4);
    expert.put(1, 1);
    classLevelCensus.put(CharacterClass.EXPERT, expert);

    Map<Integer, Integer> fighter = new HashMap<>();
    fighter.put(1, 1);
    classLevelCensus.put(CharacterClass.FIGHTER, fighter);

    Map<Integer, Integer> monk = new HashMap<>();
    monk.put(1, 1);
    classLevelCensus.put(CharacterClass.MONK, monk);

    Map<Integer, Integer> paladin = new HashMap<>();
    paladin.put(1, 1);
    classLevelCensus.put(CharacterClass.PALADIN, paladin);

    Map<Integer, Integer> ranger = new HashMap<>();
    ranger.put(1, 1);
    classLevelCensus.put(CharacterClass.RANGER, ranger);

    Map<Integer, Integer> rogue = new HashMap<>();
    rogue.put(1, 1);
    classLevelCensus.put(CharacterClass.ROGUE, rogue);

    Map<Integer, Integer> sorcerer = new HashMap<>();
    sorcerer.put(1, 1);
    classLevelCensus.put(CharacterClass.SORCERER, sorcerer);

    Map<Integer, Integer> warrior = new HashMap<>();
    warrior.put(1, 1);
    classLevelCensus.put(CharacterClass.WARRIOR, warrior);

    Map<Integer, Integer> wizard = new HashMap<>();
    wizard.put(1, 1);
    classLevelCensus.put(CharacterClass.WIZARD, wizard);

    // Mirrors RAW's one powerCenters object; only alignment and type are set, because that object
    // has no other fields.
    List<PowerCenter> powerCenters = new ArrayList<>();
    PowerCenter pc = new PowerCenter();
    pc.alignment = Alignment.LN;
    pc.type = PowerCenter.Type.NONSTANDARD;
    powerCenters.add(pc);

    // The converted City is read through its public fields; RAW's size object also carries limits
    // and modifiers, but only its type is checked below.
    City converted = converter.convertFromRawJson(RAW);
    Assert.assertThat(converted.racialCensus, Is.is(racialCensus));
    // The nested maps must match at every level, so a wrong count for any single class and level
    // pair fails the whole assertion.
    Assert.assertThat(converted.classLevelCensus, Is.is(classLevelCensus));
    // List equality here depends on how PowerCenter compares its instances.
    Assert.assertThat(converted.powerCenters, Is.is(powerCenters));
    Assert.assertThat(converted.authority, Is.is("Highest-level warrior"));
    // Compared against a long literal because Is.is uses equals on boxed values, and an Integer
    // 140 would not equal a Long 140.
    Assert.assertThat(converted.economy, Is.is(140L));
    Assert.assertThat(converted.name, Is.is("Test"));
    Assert.assertThat(converted.population, Is.is(70));
    // RAW nests the category as size.type = "THORP", so this checks that the nested object is
    // reduced to the enum constant.
    Assert.assertThat(converted.size, Is.is(CommunitySizeCategory.THORP));

  }

  @Test
  public void convert_ParseError() {
    // Must be registered before the conversion call, because the exception ends the test body.
    thrown.expect(JsonSyntaxException.class);
    // substring(10) drops the opening brace and most of the first key, so the text begins
    // y":"Highest-level warrior" and is no longer a JSON object.
    converter.convertFromRawJson(RAW.substring(10));
  }

}
