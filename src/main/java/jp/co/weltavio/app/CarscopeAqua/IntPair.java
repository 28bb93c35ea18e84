package jp.co.weltavio.app.CarscopeAqua;

/**
 * Mutable pair of ints; both fields start at 0 and are public.
 */
final class IntPair {
    public int first = 0;
    public int second = 0;
}
