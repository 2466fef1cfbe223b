/*
 * Holds one static method, q, whose body is empty.
 */
package A0;

public final class m_2 {

    public static void q() {
    }
}
