/*
 * Holds the state that every gauge shares and builds it in a fixed order. The constructor first
 * calls configure, which reaches setUp and its overrides, and then createScale, which reaches
 * createRange. Both calls run inside this constructor, before any subclass field initializer or
 * constructor body, so overrides may rely only on the fields declared here and on the settings.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

/**
 * Base of every gauge: one channel of a sample as a display value with its name, unit, span and
 * text form. The gauges name the same members in three ways; each name that callers use hands on
 * to the next one, so a gauge's own override is reached under whichever name it wrote:
 * configure -> setUp, createScale -> createRange, getMaxValue -> getMax, getMinValue -> getMin,
 * getName -> getLabel -> getTitle, getEnglishName -> getEnglishLabel -> getShortTitle,
 * getUnit -> getUnitName, formatValue -> getDisplayText.
 */
public abstract class GaugeBase {

    /** group of the gauge, under its two names */
    protected int category, gaugeType;
    /** slot number of the gauge (the index of GaugeManager.getGauge), under its two names */
    protected int displayOrder, itemCode;
    /** 1 when the value is shown with decimals */
    protected int decimalMode;
    /** number format of the value; valueFormat is the same object */
    protected NumberFormat numberFormat, valueFormat;
    /** scale of the meter, made after configure */
    protected GaugeRange range;

    public GaugeBase() {
        configure();
        range = createScale();
    }

    /** Converts one sample to the display value. */
    public abstract float readValue(SensorData d);

    public void configure() {
        setUp();
    }

    /** Base defaults: whole numbers without grouping, as a CSV cell must have no comma. */
    public void setUp() {
        // NumberFormat.getInstance follows the default locale, so the decimal separator of the
        // formatted values follows it too.
        numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);
        // Subclasses that change the digits through valueFormat change this same object, and so
        // change what getDisplayText produces.
        valueFormat = numberFormat;
        decimalMode = 0;
    }

    /** slot number, whichever of the two names the gauge set */
    final int getSlot() {
        // Unset fields stay 0, so whichever name a gauge sets wins; a gauge that sets neither name
        // lands at slot 0.
        return Math.max(displayOrder, itemCode);
    }

    protected GaugeRange createScale() {
        return createRange();
    }

    protected GaugeRange createRange() {
        // A gauge that overrides neither createScale nor createRange keeps a null range.
        return null;
    }

    public float getMaxValue() {
        return getMax();
    }

    public float getMax() {
        return 0f;
    }

    public float getMinValue() {
        return getMin();
    }

    public float getMin() {
        return 0f;
    }

    public String getName() {
        return getLabel();
    }

    public String getLabel() {
        return getTitle();
    }

    public String getTitle() {
        return "";
    }

    public String getEnglishName() {
        return getEnglishLabel();
    }

    public String getEnglishLabel() {
        return getShortTitle();
    }

    public String getShortTitle() {
        return "";
    }

    public String getUnit() {
        return getUnitName();
    }

    public String getUnitName() {
        return "";
    }

    public String formatValue(SensorData d) {
        return getDisplayText(d);
    }

    public String getDisplayText(SensorData d) {
        // An override of setUp that skips super.setUp leaves numberFormat null, and this line then
        // throws NullPointerException.
        return numberFormat.format(readValue(d));
    }
}
