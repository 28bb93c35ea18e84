/*
 * Immutable holder of three tick steps and the gauge they belong to; the constructor stores the
 * steps as given, without checking that a step is positive or divides the span.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

/**
 * Scale of a gauge's meter over the owner's getMinValue()..getMaxValue(): the step of the
 * numbered labels, of the minor ticks and of the major ticks.
 */
public final class GaugeRange {

    final GaugeBase owner;
    final float labelStep;
    final float minorStep;
    final float majorStep;

    public GaugeRange(GaugeBase owner, float labelStep, float minorStep, float majorStep) {
        this.owner = owner;
        this.labelStep = labelStep;
        this.minorStep = minorStep;
        this.majorStep = majorStep;
    }
}
