/*
 * Rolls dice from one SecureRandom held by each instance. rollDie draws a single die plus a bonus,
 * rollMultiple sums unmodified rollDie calls and then adds its bonus once, and the dN methods are
 * fixed-side shortcuts to rollDie. Both paths raise any total below 1 to 1.
 */
package com.zentevik.util;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Uses <code>SecureRandom</code> to generate numbers in a range across multiple sides and iterations, with an optional modifier.
 */
public class DiceRoller {

    private final SecureRandom random;

    public DiceRoller() {
        try {
            // If the SHA1PRNG algorithm is unavailable, the error is printed and rethrown
            // unchecked, so construction fails and no instance holds a null random.
            this.random = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    public int rollDie(int sides, int bonus) {
        // nextInt(sides) gives 0..sides-1, and the +1 maps it to 1..sides before the bonus; for
        // sides 4 and bonus -4 that is -3..0, clamped to 1. sides must be positive or nextInt
        // throws.
        int result = getRandom().nextInt(sides) + bonus + 1;
        if(result <= 0){
            result = 1;
        }
        return result;
    }

    public int rollDie(int sides) {
        return rollDie(sides, 0);
    }

    public int rollMultiple(int sides, int times, int bonus) {
        int result = 0;
        if(times < 1)
            throw new IllegalArgumentException("times must be greater than or equal to 1");

        // Dice are rolled without the bonus so it counts once: three d4 with -6 give 3..12, minus
        // 6, which is -3..6, then clamped to 1..6.
        for(int i=0;i<times;i++) {
            result += this.rollDie(sides);
        }
        result += bonus;
        if(result <= 0) {
            result = 1;
        }
        return result;
    }

    public int rollMultiple(int sides, int times) {
        return rollMultiple(sides, times, 0);
    }

    public int d3(int bonus) {
        return rollDie(3, bonus);
    }

    public int d3() {
        return rollDie(3);
    }

    public int d4(int bonus) {
        return rollDie(4, bonus);
    }

    public int d4() {
        return rollDie(4);
    }

    public int d6(int bonus) {
        return rollDie(6, bonus);
    }

    public int d6() {
        return rollDie(6);
    }

    public int d8(int bonus) {
        return rollDie(8, bonus);
    }

    public int d8() {
        return rollDie(8);
    }

    public int d10(int bonus) {
        return rollDie(10, bonus);
    }

    public int d10() {
        return rollDie(10);
    }

    public int d12(int bonus) {
        return rollDie(12, bonus);
    }

    public int d12() {
        return rollDie(12);
    }

    public int d20(int bonus) {
        return rollDie(20, bonus);
    }

    public int d20() {
        return rollDie(20);
    }

    public int d100(int bonus) {
        return rollDie(100, bonus);
    }

    public int d100() {
        return rollDie(100);
    }

    public SecureRandom getRandom() {
        return random;
    }
}
