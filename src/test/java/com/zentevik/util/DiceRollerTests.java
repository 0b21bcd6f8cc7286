/*
 * Checks DiceRoller bounds by calling each roll method NUMBER_OF_ATTEMPTS times and asserting that
 * every result falls inside an expected range; one further test checks argument validation. With a
 * million draws per loop, out-of-range values are very likely to surface, though a pass does not
 * show that every face is reached. All loops in a test share the single dice field.
 */
package com.zentevik.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;

import static org.junit.Assert.assertTrue;

@RunWith(MockitoJUnitRunner.class)
public class DiceRollerTests {

    /**
     * Each loop test draws this many rolls, so every such test method makes a million calls.
     */
    private static final int NUMBER_OF_ATTEMPTS = 1000000;
    private DiceRoller dice = new DiceRoller();

    @Test
    public void testRollDie_MinimumResult(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            // nextInt(4) gives 0..3, so 1..4 minus 4 is -3..0, and every result should be clamped
            // up to exactly 1.
            int result = dice.rollDie(4, -4);
            assertTrue(result >= 1);
        }
    }

    @Test
    public void testRollDie_WithBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            // Bonus 5 shifts 1..100 to 6..105. Below, the test asserts only the clamp floor of 1;
            // above, it asserts the true maximum of 105.
            int result = dice.rollDie(100, 5);
            assertTrue(result >= 1);
            assertTrue(result <= 105);
        }
    }

    @Test
    public void testRollDie_NoBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.rollDie(100);
            assertTrue(result >= 1);
            assertTrue(result <= 100);
        }
    }

    @Test
    public void testRollMultiple_WithBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            // Three d100 sum to 3..300 before the bonus, and adding 5 gives 8..305.
            int result = dice.rollMultiple(100, 3, 5);
            assertTrue(result >= 1);
            assertTrue(result <= 305);
        }
    }

    @Test
    public void testRollMultiple_NoBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.rollMultiple(100, 3);
            assertTrue(result >= 1);
            assertTrue(result <= 300);
        }
    }

    @Test
    public void testRollMultiple_Minimum(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            // Three d4 give 3..12, minus 6 is -3..6, and the clamp lifts anything at or below 0 to
            // 1, leaving 1..6.
            int result = dice.rollMultiple(4, 3, -6);
            assertTrue(result >= 1);
            assertTrue(result <= 6);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void testRollMultiple_SidesUnderflow(){
        // times 0 fails the times >= 1 check before any roll, so the sides value of 1 never
        // matters.
        dice.rollMultiple(1, 0, 0);
    }

    @Test
    public void testD3_WithBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            // d3 with bonus 5 maps 1..3 to 6..8, and a positive bonus never reaches the clamp.
            int result = dice.d3(5);
            assertTrue(result >= 6);
            assertTrue(result <= 8);
        }
    }

    @Test
    public void testD3_NoBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d3();
            assertTrue(result >= 1);
            assertTrue(result <= 3);
        }
    }

    @Test
    public void testD4_WithBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d4(5);
            assertTrue(result >= 6);
            assertTrue(result <= 9);
        }
    }

    @Test
    public void testD4_NoBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d4();
            assertTrue(result >= 1);
            assertTrue(result <= 4);
        }
    }

    @Test
    public void testD6_WithBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d6(5);
            assertTrue(result >= 6);
            assertTrue(result <= 11);
        }
    }

    @Test
    public void testD6_NoBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d6();
            assertTrue(result >= 1);
            assertTrue(result <= 6);
        }
    }

    @Test
    public void testD8_WithBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d8(5);
            assertTrue(result >= 6);
            assertTrue(result <= 13);
        }
    }

    @Test
    public void testD8_NoBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d8();
            assertTrue(result >= 1);
            assertTrue(result <= 8);
        }
    }

    @Test
    public void testD12_WithBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            // d12 with bonus 5 spans 6..17, the top being 12 + 5.
            int result = dice.d12(5);
            assertTrue(result >= 6);
            assertTrue(result <= 17);
        }
    }

    @Test
    public void testD12_NoBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d12();
            assertTrue(result >= 1);
            assertTrue(result <= 12);
        }
    }

    @Test
    public void testD20_WithBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d20(5);
            assertTrue(result >= 6);
            assertTrue(result <= 25);
        }
    }

    @Test
    public void testD20_NoBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d20();
            assertTrue(result >= 1);
            assertTrue(result <= 20);
        }
    }

    @Test
    public void testD100_WithBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d100(5);
            assertTrue(result >= 6);
            assertTrue(result <= 105);
        }
    }

    @Test
    public void testD100_NoBonus(){
        for(int i=0;i<NUMBER_OF_ATTEMPTS; i++) {
            int result = dice.d100();
            assertTrue(result >= 1);
            assertTrue(result <= 100);
        }
    }

}
