/*
 * Splits the raw string on semicolons and keeps only the braced value of the resultStatus part.
 */
package com.talvedor.yirenshi.pay;

/**
 * 支付结果. Parses the payment provider's result string
 * {@code resultStatus={9000};memo={...};result={...}}.
 */
public class PayResult {

	private String resultStatus;

	public PayResult(String rawResult) {
		// Null input leaves resultStatus null; a later resultStatus part overwrites an earlier
		// one.
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			}
		}
	}

	/** 取 key={value} 中大括号内的值 */
	private static String valueOf(String content, String key) {
		String prefix = key + "={";
		// "resultStatus={9000}": the prefix is 14 chars and the last brace is at 18, giving
		// "9000"; no closing brace gives null.
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return content.substring(prefix.length(), end);
	}

	/** 9000 支付成功, 8000 结果确认中, 其它为未支付 */
	public String getResultStatus() {
		return resultStatus;
	}
}
