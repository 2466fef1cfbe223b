package G4;

public final class b_2 {
    public final Object u;
    public final Object v;

    public b_2(Object u, Object v) {
        this.u = u;
        this.v = v;
    }
}
