package com.quararex.woa;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
	public static String format(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}
}
