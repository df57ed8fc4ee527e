/*
 * Keeps a BigDecimal amount pinned to a scale and rounding mode: constructors set the fields, then
 * init replaces null settings with the static defaults and rescales. Arithmetic wraps the raw
 * BigDecimal result and calls prepare with the left operand's settings, so the receiver sets the
 * result's precision.
 */
package br.zul.zwork2.currency;

import br.zul.zwork2.log.ZLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

public class ZCurrency {

	/**
	 * Read by init only when no scale was given; being non-final, a change here affects instances
	 * built afterwards.
	 */
	public static int DEFAULT_SCALE = 2;
	public static RoundingMode DEFAULT_ROUNDING_MODE = RoundingMode.HALF_DOWN;
	
	private BigDecimal value;
	private Integer scale;
	private RoundingMode roundingMode;
	
	public ZCurrency(BigDecimal value, Integer scale, RoundingMode roundingMode) {
		this.value = value;
		this.scale = scale;
		this.roundingMode = roundingMode;
		init();
	}
	
	public ZCurrency(BigDecimal value) {
		this.value = value;
		this.scale = value.scale();
		init();
	}
	
	public ZCurrency(int value) {
		this(new BigDecimal(value).setScale(2, DEFAULT_ROUNDING_MODE));
	}
	
	public ZCurrency(double value) {
		// valueOf uses the double's shortest decimal text, so 1.005 stays an exact tie and
		// HALF_DOWN turns it into 1.00.
		this(BigDecimal.valueOf(value).setScale(2, DEFAULT_ROUNDING_MODE));
	}
	
	public ZCurrency(String value) {
		// Text with R$ is read as Brazilian format: "R$ 1.234,56" loses the symbol and spaces,
		// then the thousands dots, then the comma becomes a point, giving 1234.56; any other text
		// goes to BigDecimal as is.
		if(value.contains("R$")) {
			value = value.trim();
			value = value.replaceAll("[^-0-9.,]", "");
			value = value.replace(".", "");
			value = value.replace(",", ".");
		}
		try {
			this.value = new BigDecimal(value.trim());
		}catch(Exception e) {
			ZLogger logger = new ZLogger(getClass(), "ZCurrency(String value)");
			throw logger.error.prepareException(e, "Tentando converter valor para moeda: %s", value);
		}
		init();
	}
	
	private void init() {
		if(scale == null)
			scale = DEFAULT_SCALE;
		if(roundingMode == null)
			roundingMode = DEFAULT_ROUNDING_MODE;
		this.value = this.value.setScale(scale, roundingMode);
	}
	
	@Override
	public String toString() {
		NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
		return formatter.format(this.value);
	}
	
	public ZCurrency prepare(Integer scale, RoundingMode roundingMode) {
		BigDecimal novoValor = this.value;
		// A null rounding argument falls back to this instance's mode, so 10.555 with HALF_DOWN
		// and prepare(2, null) gives 10.55.
		if(scale != null)
			novoValor = novoValor.setScale(scale, roundingMode != null ? roundingMode : this.roundingMode);
		ZCurrency result = new ZCurrency(novoValor);
		// Overwrites the scale read from novoValor, so prepare(null, ...) yields a result whose
		// scale field is null.
		result.scale = scale;
		if(roundingMode != null)
			result.roundingMode = roundingMode;
		else
			result.roundingMode = this.roundingMode;
		return(result);
	}
	
	public String asString() {
		return this.toString();
	}
	
	public BigDecimal asBigDecimal() {
		return(this.value);
	}
	
	/**
	 * 1.00 plus 0.125 gives raw 1.125, which prepare rounds HALF_DOWN to 1.12 because the receiver
	 * has scale 2.
	 */
	public ZCurrency add(ZCurrency currency) {
		return(
			new ZCurrency(this.value.add(currency.value))
			.prepare(this.scale, this.roundingMode));
	}
	
	public ZCurrency subtract(ZCurrency currency) {
		return(
			new ZCurrency(this.value.subtract(currency.value))
			.prepare(this.scale, this.roundingMode));
	}
	
	public ZCurrency multiply(ZCurrency currency) {
		return(
			new ZCurrency(this.value.multiply(currency.value))
			.prepare(this.scale, this.roundingMode));
	}
	
	/**
	 * divide already rounds to this value's scale, so 10.00 / 3.00 gives 3.33; a zero divisor
	 * throws ArithmeticException.
	 */
	public ZCurrency divide(ZCurrency currency) {
		return(
			new ZCurrency(this.value.divide(currency.value, this.roundingMode))
			.prepare(this.scale, this.roundingMode));
	}
	
	public ZCurrency abs() {
		return(new ZCurrency(this.value.abs()));
	}
	
	/**
	 * BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare equal.
	 */
	public int compareTo(ZCurrency currency) {
		return(this.value.compareTo(currency.value));
	}
	
	public int compareTo(int value) {
		return(this.compareTo(new ZCurrency(value)));
	}
	
	public boolean isPositive() {
		return(this.compareTo(0)>0);
	}
	
	public boolean isNegative() {
		return(this.compareTo(0)<0);
	}
	
	public boolean isZero() {
		return(this.compareTo(0)==0);
	}

	public ZCurrency add(Double value) {
		return(this.add(new ZCurrency(value)));
	}
	
	public static ZCurrency random(double min, double max, Integer scale, RoundingMode roundingMode) {
		double diff = max - min;
		// nextDouble lies in [0, 1), so the draw is in [min, max) before rounding, and rounding
		// can bring it up to max.
		double result = new Random().nextDouble()*diff+min;
		return(new ZCurrency(new BigDecimal(result), scale, roundingMode));
	}
	
	public static ZCurrency random(double min, double max) {
		return(random(min, max, null, null));
	}
	
	public static ZCurrency random(int min, int max) { 
		return(random((double)min, (double)max));
	}
	
	public BigDecimal getValue() {
		return value;
	}

	/**
	 * Assigns without rescaling, unlike setScale and setRoundingMode, which return new instances
	 * and leave this one as it was.
	 */
	public void setValue(BigDecimal value) {
		this.value = value;
	}

	public Integer getScale() {
		return scale;
	}

	public ZCurrency setScale(Integer scale) {
		return(prepare(scale, roundingMode));
	}

	public RoundingMode getRoundingMode() {
		return roundingMode;
	}

	public ZCurrency setRoundingMode(RoundingMode roundingMode) {
		return(prepare(scale, roundingMode));
	}
	
}
