/*
 * Checks the three lookups of CommunitySizeCategory: fromString with clean, misspelled and
 * symbol-laden names, getSizeCategoryFromRoll across 1..100 and just outside it, and
 * getSizeCategoryFromPopulation across each band and its extremes. The exception tests rely on the
 * ExpectedException rule, so each expectation must be set before the call that throws.
 */
package com.zentevik.enums;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

import static com.zentevik.enums.CommunitySizeCategory.*;
import static org.hamcrest.core.Is.is;
import static org.junit.Assert.assertThat;

public class CommunitySizeCategoryTests {
    private String good = "small town";
    /**
     * Cleansing keeps only letters, giving SMLTWN, which matches no case, so fromString must
     * throw.
     */
    private String bad = "smll twn";
    /**
     * Cleansing drops the '%', the '2', the '0' and nothing else, leaving SMALLTOWN, which shows
     * that non-letters are stripped rather than rejected.
     */
    private String mixed = "small%20town";

    @Rule
    public ExpectedException thrown = ExpectedException.none();

    @Test
    public void getCitySizeFromRoll_Underflow() {
        thrown.expect(IllegalArgumentException.class);
        CommunitySizeCategory.getSizeCategoryFromRoll(0);
    }

    @Test
    public void getCitySizeFromRoll_Overflow() {
        thrown.expect(IllegalArgumentException.class);
        CommunitySizeCategory.getSizeCategoryFromRoll(101);
    }

    @Test
    public void fromString_Good() {
        CommunitySizeCategory size = CommunitySizeCategory.fromString(good);
        assertThat(size, is(SMALL_TOWN));
    }

    @Test
    public void fromString_Bad() {
        thrown.expect(IllegalArgumentException.class);
        CommunitySizeCategory.fromString(bad);
    }

    @Test
    public void fromString_Mixed() {
        CommunitySizeCategory size = CommunitySizeCategory.fromString(mixed);
        assertThat(size, is(CommunitySizeCategory.SMALL_TOWN));
    }

    @Test
    public void getCitySizeFromRoll() {
        // The loops cover 1 through 100 with no gaps, so each table boundary (10, 30, 50, 70, 85,
        // 95, 99) is checked from both sides.
        for(int i=1;i<=10;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromRoll(i), is(THORP));
        }
        for(int i=11;i<=30;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromRoll(i), is(HAMLET));
        }
        for(int i=31;i<=50;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromRoll(i), is(VILLAGE));
        }
        for(int i=51;i<=70;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromRoll(i), is(SMALL_TOWN));
        }
        for(int i=71;i<=85;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromRoll(i), is(LARGE_TOWN));
        }
        for(int i=86;i<=95;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromRoll(i), is(SMALL_CITY));
        }
        for(int i=96;i<=99;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromRoll(i), is(LARGE_CITY));
        }
        assertThat(CommunitySizeCategory.getSizeCategoryFromRoll(100), is(METROPOLIS));
    }

    @Test
    public void getCitySizeFromPopulation_Underflow() {
        thrown.expect(IllegalArgumentException.class);
        // Any population below THORP's floor of 20 is rejected, and 1 is well under it.
        CommunitySizeCategory.getSizeCategoryFromPopulation(1);
    }

    @Test
    public void getCitySizeFromPopulation() {
        // These bands repeat each constant's floor and ceiling, so a change to those numbers must
        // be matched here. The METROPOLIS loop alone runs nearly half a million lookups.
        for(int i=20;i<=80;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromPopulation(i), is(THORP));
        }
        for(int i=81;i<=400;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromPopulation(i), is(HAMLET));
        }
        for(int i=401;i<=900;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromPopulation(i), is(VILLAGE));
        }
        for(int i=901;i<=2000;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromPopulation(i), is(SMALL_TOWN));
        }
        for(int i=2001;i<=5000;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromPopulation(i), is(LARGE_TOWN));
        }
        for(int i=5001;i<=12000;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromPopulation(i), is(SMALL_CITY));
        }
        for(int i=12001;i<=25000;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromPopulation(i), is(LARGE_CITY));
        }
        for(int i=25001;i<=500000;i++){
            assertThat(CommunitySizeCategory.getSizeCategoryFromPopulation(i), is(METROPOLIS));
        }
        // Values above METROPOLIS's ceiling of 500000 still map to METROPOLIS, because the final
        // branch has no upper check.
        assertThat(CommunitySizeCategory.getSizeCategoryFromPopulation(Integer.MAX_VALUE), is(METROPOLIS));
    }
}
