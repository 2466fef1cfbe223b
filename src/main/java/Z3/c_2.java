package Z3;

import G4.b_2;

import java.util.Arrays;
import java.util.List;

public final class c_2 {
    public static final List<Integer> b = Arrays.asList(6031, 6032, 6033, 6034, 6035, 6036);

    public static b_2 a(int day, long at, long now) {
        while (at <= now) {
            at += 14 * 86400000L;
            day += 14;
        }
        return new b_2(at, day);
    }
}
