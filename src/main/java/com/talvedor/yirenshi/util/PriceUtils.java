/*
 * Adds two doubles, or multiplies a price by a count, through BigDecimal so that 0.1 + 0.2 gives
 * 0.3 rather than 0.30000000000000004.
 */
package com.talvedor.yirenshi.util;

import java.math.BigDecimal;

/**
 * Description : 价格计算 (精确的十进制运算)
 */
public class PriceUtils {

	public static double add(double a, double b) {
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
	}

	public static double multiply(double price, int num) {
		return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)).doubleValue();
	}

	private PriceUtils() {}
}
