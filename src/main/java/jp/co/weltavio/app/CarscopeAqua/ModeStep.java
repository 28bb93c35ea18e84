/*
 * Holds one delay and action pair; the fields have no checks, so any int can be stored in either.
 */
package jp.co.weltavio.app.CarscopeAqua;

/**
 * One step of the automatic mode change: the action (0-5) runs once delay ms have passed since
 * the previous step. Both fields start at 0 and are public.
 */
final class ModeStep {
    public int delay = 0;
    public int action = 0;
}
