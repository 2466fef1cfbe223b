/*
 * Lists six reminder slot numbers and moves a time forward in fourteen-day steps, counting the
 * days added.
 */
package Z3;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public final class c_2 {
    public static final List<Integer> b = Arrays.asList(6031, 6032, 6033, 6034, 6035, 6036);

    /**
     * Loops until at is past now; for example, at an hour ago with day 14 takes one step and gives
     * at plus 14 days and day 28.
     */
    public static Pair<Long, Integer> a(int day, long at, long now) {
        while (at <= now) {
            at += 14 * 86400000L;
            day += 14;
        }
        return new Pair<>(at, day);
    }
}
