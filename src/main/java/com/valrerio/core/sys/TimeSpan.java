package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.TypeConverter;
import com.valrerio.core.sys.impl.TimeSpanTypeConveter;
import com.google.common.base.Strings;

import java.util.Date;

import org.apache.commons.lang.ObjectUtils;

/**
 * 
 * @Description: 时间间隔值对象.
 * 
 *
 */

@TypeConverter(TimeSpanTypeConveter.class)
public final class TimeSpan implements Comparable<TimeSpan> {

	/**
	 * One tick is 100 nanoseconds: 10,000 ticks per millisecond, so one second is 10,000,000
	 * ticks.
	 */
	public static final long TicksPerMillisecond = 10000;
	public static final long TicksPerSecond = TicksPerMillisecond * 1000;
	private static final double SecondsPerTick = 1 / (double) TicksPerSecond; // 0.0000001
	public static final long TicksPerMinute = TicksPerSecond * 60; // 600,000,000
	private static final double MinutesPerTick = 1 / (double) TicksPerMinute; // 1.6666666666667e-9
	public static final long TicksPerHour = TicksPerMinute * 60; // 36,000,000,000
	private static final double HoursPerTick = 1 / (double) TicksPerHour; // 2.77777777777777778e-11
	public static final long TicksPerDay = TicksPerHour * 24; // 864,000,000,000
	private static final double DaysPerTick = 1 / (double) TicksPerDay; // 1.1574074074074074e-12
	private static final int MillisPerSecond = 1000;
	private static final int MillisPerMinute = MillisPerSecond * 60; // 60,000
	private static final int MillisPerHour = MillisPerMinute * 60; // 3,600,000
	private static final int MillisPerDay = MillisPerHour * 24; // 86,400,000
	/**
	 * Bounds chosen so that multiplying by ticks per unit stays within a long; inputs past them
	 * are rejected before the multiply.
	 */
	static final long MaxSeconds = Long.MAX_VALUE / TicksPerSecond; // 922337203685
	static final long MinSeconds = Long.MIN_VALUE / TicksPerSecond; // -922337203685
	static final long MaxMilliSeconds = Long.MAX_VALUE / TicksPerMillisecond; // 922337203685477
	static final long MinMilliSeconds = Long.MIN_VALUE / TicksPerMillisecond; // -922337203685477
	static final long TicksPerTenthSecond = TicksPerMillisecond * 100; // 1000000

	/**
	 * ticks is only assigned in constructors, so these shared instances cannot change.
	 */
	public static final TimeSpan Zero = new TimeSpan(0L);
	public static final TimeSpan MaxValue = new TimeSpan(Long.MAX_VALUE);
	public static final TimeSpan MinValue = new TimeSpan(Long.MIN_VALUE);

	/**
	 * 表示此时间段中的滴答数。
	 */
	private long ticks;

	public TimeSpan() {
		this.ticks = 0L;
	}

	/**
	 * 构造
	 * 
	 * @param ticks
	 *            计数基数
	 */
	public TimeSpan(long ticks) {
		this.ticks = ticks;
	}

	/**
	 * 构造。
	 * 
	 * @param hours
	 *            小时
	 * @param minutes
	 *            分钟
	 * @param seconds
	 *            秒
	 */
	public TimeSpan(int hours, int minutes, int seconds) {
		this.ticks = timeToTicks(hours, minutes, seconds);
	}

	/**
	 * 构造。
	 * 
	 * @param days
	 *            天
	 * @param hours
	 *            小时
	 * @param minutes
	 *            分钟
	 * @param seconds
	 *            秒
	 */
	public TimeSpan(int days, int hours, int minutes, int seconds) {
		this(days, hours, minutes, seconds, 0);
	}

	/**
	 * 构造。
	 * 
	 * @param days
	 *            天
	 * @param hours
	 *            小时
	 * @param minutes
	 *            分钟
	 * @param seconds
	 *            秒
	 * @param milliseconds
	 *            毫秒
	 */
	public TimeSpan(int days, int hours, int minutes, int seconds, int milliseconds) {
		// Sums in long so the int inputs cannot overflow before the range check. Example: 1 day 2
		// hours gives 93,600,000 ms, then 936,000,000,000 ticks.
		long totalMilliSeconds = ((long) days * 3600 * 24 + (long) hours * 3600 + (long) minutes * 60 + seconds) * MillisPerSecond + milliseconds;
		// Checked in milliseconds so the multiply by 10,000 below cannot overflow.
		if (totalMilliSeconds > MaxMilliSeconds || totalMilliSeconds < MinMilliSeconds) {
			DataNewDebug.throwToolkitException("参数超出界限！", this);
		}
		this.ticks = totalMilliSeconds * TicksPerMillisecond;
	}

	/**
	 * 获取此实例表示的时间段的值（以滴答为单位）。
	 * 
	 * @return
	 */
	public final long getTicks() {
		return this.ticks;
	}

	/**
	 * 获取此实例表示的时间段的天部分。
	 * 
	 * @return
	 */
	public final int getDays() {
		// Integer division truncates toward zero and % keeps the sign, so the parts of a negative
		// span are negative. For example, minus 90 minutes gives hours -1 and minutes -30.
		return (int) (this.ticks / TicksPerDay);
	}

	/**
	 * 获取此实例表示的时间段的小时部分。
	 * 
	 * @return
	 */
	public final int getHours() {
		return (int) (this.ticks / TicksPerHour % 24);
	}

	/**
	 * 获取此实例表示的时间段的毫秒部分。
	 * 
	 * @return
	 */
	public final int getMilliseconds() {
		return (int) (this.ticks / TicksPerMillisecond % MillisPerSecond);
	}

	/**
	 * 获取此实例表示的时间段的分钟部分。
	 * 
	 * @return
	 */
	public final int getMinutes() {
		return (int) (this.ticks / TicksPerMinute % 60);
	}

	/**
	 * 获取此实例表示的时间段的秒部分。
	 * 
	 * @return
	 */
	public final int getSeconds() {
		return (int) (this.ticks / TicksPerSecond % 60);
	}

	/**
	 * 获取此实例表示的时间段的整个天数值。
	 * 
	 * @return
	 */
	public final double getTotalDays() {
		// Fractional result in double; very large tick counts lose precision.
		return this.ticks * DaysPerTick;
	}

	/**
	 * 获取此实例表示的时间段的整个小时数值。
	 * 
	 * @return
	 */
	public final double getTotalHours() {
		return this.ticks * HoursPerTick;
	}

	/**
	 * 获取此实例表示的时间段的整个毫秒数值。
	 * 
	 * @return
	 */
	public final long getTotalMilliseconds() {
		long temp = this.ticks / TicksPerMillisecond;
		if (temp > MaxMilliSeconds) {
			return MaxMilliSeconds;
		}
		if (temp < MinMilliSeconds) {
			return MinMilliSeconds;
		}
		return temp;
	}

	/**
	 * 获取此实例表示的时间段的整个分钟数值。
	 * 
	 * @return
	 */
	public final double getTotalMinutes() {
		return this.ticks * MinutesPerTick;
	}

	/**
	 * 获取此实例表示的时间段的整个秒数值。
	 * 
	 * @return
	 */
	public final double getTotalSeconds() {
		return this.ticks * SecondsPerTick;
	}

	/**
	 * 使指定的时间间隔与此实例表示的时间间隔相加。
	 * 
	 * @param ts
	 *            要添加的 TimeSpan。
	 * @return
	 */
	public final TimeSpan add(TimeSpan ts) {
		// Example: MaxValue plus one tick wraps to a negative number and is rejected below.
		long result = this.ticks + ts.ticks;
		// Overflow if signs of operands was identical and result's
		// sign was opposite.
		// >> 63 gives the sign bit (either 64 1's or 64 0's).
		if ((this.ticks >> 63 == ts.ticks >> 63)
				&& (this.ticks >> 63 != result >> 63)) {
			DataNewDebug.throwToolkitException("参数超出界限！", this);
		}
		return new TimeSpan(result);
	}

	/**
	 * 比较两个 TimeSpan 值并返回整数，该整数指示在排序顺序中哪个值较大。
	 * 
	 * @param t1
	 *            要比较的第一个时间间隔。
	 * @param t2
	 *            要比较的第二个时间间隔。
	 * @return
	 */
	public static final int compare(TimeSpan t1, TimeSpan t2) {

		// Null sorts before any value, and two nulls are equal.
		if (t1 == null && t2 == null) {
			return 0;
		}
		if (t2 == null) {
			return 1;
		}
		if (t1 == null) {
			return -1;
		}

		if (t1.ticks > t2.ticks) {
			return 1;
		} else if (t1.ticks < t2.ticks) {
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * 将此实例与指定对象进行比较，并指示此实例是小于、等于还是大于指定对象。
	 * 
	 * @param value
	 *            要比较的 TimeSpan 或 null。
	 * @return
	 */
	@Override
	public final int compareTo(TimeSpan value) {
		// A null argument counts as smaller than this instance.
		if (value == null) {
			return 1;
		}
		long t = value.ticks;
		if (this.ticks > t) {
			return 1;
		}
		if (this.ticks < t) {
			return -1;
		}
		return 0;
	}

	/**
	 * 使用各种参数为本类实例初始化新实例。
	 * 
	 * @param value
	 *            天数
	 * @return　时间间隔实例
	 */
	public static final TimeSpan fromDays(double value) {
		return interval(value, MillisPerDay);
	}

	/**
	 * 返回一个新的 TimeSpan，该 TimeSpan 的值是此实例表示的时间间隔绝对值。
	 * 
	 * @return
	 */
	public final TimeSpan duration() {
		// MinValue has no positive counterpart in a long: negating Long.MIN_VALUE gives
		// Long.MIN_VALUE again.
		if (this.ticks == MinValue.ticks) {
			DataNewDebug.throwToolkitException("Duration", this);
		}
		return new TimeSpan((this.ticks >= 0) ? this.ticks : -this.ticks);
	}

	@Override
	public boolean equals(Object value) {
		if (value instanceof TimeSpan) {
			return this.ticks == ((TimeSpan) value).ticks;
		}
		return false;
	}

	/**
	 * 该实例的值是否等于指定 TimeSpan 对象的值
	 * 
	 * @param obj
	 *            一个时间间隔，它要与此实例进行比较。
	 * @return
	 */
	public final boolean equals(TimeSpan obj) {
		if (obj == null) {
			return false;
		}
		return this.ticks == obj.ticks;
	}

	/**
	 * 两个 TimeSpan 对象的值是否相等
	 * 
	 * @param t1
	 *            第一个时间间隔对象。
	 * @param t2
	 *            第二个时间间隔对象。
	 * @return
	 */
	public static boolean equals(TimeSpan t1, TimeSpan t2) {
		return ObjectUtils.equals(t1, t2);
	}

	@Override
	public int hashCode() {
		// Folds the upper 32 bits into the lower 32 so spans that differ only in high bits hash
		// differently.
		return (int) this.ticks ^ (int) (this.ticks >> 32);
	}

	/**
	 * 使用各种参数为本类实例初始化新实例。
	 * 
	 * @param value
	 *            小时
	 * @return
	 */
	public static final TimeSpan fromHours(double value) {
		return interval(value, MillisPerHour);
	}

	/**
	 * 使用各种参数为此类实例初始化新实例。
	 * 
	 * @param value
	 *            值
	 * @param scale
	 *            适用缩放值
	 * @return
	 */
	private static final TimeSpan interval(double value, int scale) {
		// NaN fails every comparison, so the range check below would let it through; it is
		// rejected here instead.
		if (Double.isNaN(value)) {
			DataNewDebug.throwToolkitException("参数不能为NaN！", null);
		}
		// Rounds half away from zero to whole milliseconds, dropping anything finer. For example,
		// fromMilliseconds(2.6) gives 3 ms (30,000 ticks), -2.6 gives -3 ms, and
		// fromSeconds(0.0004) gives zero.
		double millis = value * scale + ((value >= 0) ? 0.5 : -0.5);
		// Compared as a double before the cast, so out-of-range or infinite input fails instead of
		// being clamped by the long cast.
		if ((millis > MaxMilliSeconds) || (millis < MinMilliSeconds)) {
			DataNewDebug.throwToolkitException("参数超出界限！", null);
		}
		return new TimeSpan((long) millis * TicksPerMillisecond);
	}

	/**
	 * 使用各种参数为本类实例初始化新实例。
	 * 
	 * @param value
	 *            毫秒
	 * @return
	 */
	public static final TimeSpan fromMilliseconds(double value) {
		return interval(value, 1);
	}

	/**
	 * 使用各种参数为本类实例初始化新实例。
	 * 
	 * @param value
	 *            分钟
	 * @return
	 */
	public static final TimeSpan fromMinutes(double value) {
		return interval(value, MillisPerMinute);
	}

	/**
	 * 使用各种参数为本类实例初始化新实例。
	 * 
	 * @param value
	 *            秒
	 * @return
	 */
	public static final TimeSpan fromSeconds(double value) {
		return interval(value, MillisPerSecond);
	}

	/**
	 * 从当前 TimeSpan 对象中减去指定的 TimeSpan 并返回差。
	 * 
	 * @param ts
	 *            要减去的时间间隔。
	 * @return
	 */
	public final TimeSpan subtract(TimeSpan ts) {
		long result = this.ticks - ts.ticks;
		// Overflow is only possible when the operands differ in sign, and it happened if the
		// result's sign differs from this one. Example: MinValue minus one tick wraps to a
		// positive number.
		if ((this.ticks >> 63 != ts.ticks >> 63)
				&& (this.ticks >> 63 != result >> 63)) {
			DataNewDebug.throwToolkitException("参数超出界限！", this);
		}
		return new TimeSpan(result);
	}

	/**
	 * 为本类实例初始化新实例。
	 * 
	 * @param value
	 *            表示此时间段的滴答数。
	 * @return
	 */
	public static final TimeSpan fromTicks(long value) {
		return new TimeSpan(value);
	}

	/**
	 * 将时分秒转换为滴答数。
	 * 
	 * @param hour
	 *            小时
	 * @param minute
	 *            分钟
	 * @param second
	 *            秒
	 * @return 指定时分秒的表示此时间段的滴答数。
	 */
	private static final long timeToTicks(int hour, int minute, int second) {
		// Long arithmetic keeps large int hours from overflowing, and the range check keeps the
		// multiply by 10,000,000 within a long.
		long totalSeconds = (long) hour * 3600 + (long) minute * 60 + second;
		if (totalSeconds > MaxSeconds || totalSeconds < MinSeconds) {
			DataNewDebug.throwToolkitException("参数超出界限！", null);
		}
		return totalSeconds * TicksPerSecond;
	}

	/**
	 * 将TimeSpan转化为Date加到指定的日期上
	 * 
	 * @param old
	 *            待处理日期
	 * @return 增加时间间隔值后的Date值
	 */
	public Date addToDate(Date old) {
		// old must not be null. Only whole milliseconds are added, so ticks below one millisecond
		// are dropped.
		return new Date(old.getTime() + getTotalMilliseconds());
	}

	@Override
	public String toString() {
		String timeSpanStr = Strings.padStart(
				String.valueOf(this.ticks / TicksPerHour % 24), 2, '0')
				+ ":"
				+ Strings.padStart(String.valueOf(getMinutes()), 2, '0')
				+ ":"
				+ Strings.padStart(String.valueOf(getSeconds()), 2, '0');
		// The day prefix appears only from one full day up, either sign: 1 day 15:10:50 prints
		// "1.15:10:50", and 15:10:50 prints "15:10:50".
		if (this.ticks / TicksPerDay == 0) {
			return timeSpanStr;
		}
		return this.ticks / TicksPerDay + "." + timeSpanStr;
	}

	/**
	 * 将符合格式的字符串转换为 TimeSpan 对象
	 * 
	 * @param time
	 *            天+时+分+秒格式的字符串（例如：“1.15:10:50”，1天15：10：50）
	 * @return 根据指定的字符串转换的 TimeSpan。
	 */
	public static TimeSpan parse(String time) {
		// 格式如“1.15:10:50”，1天15：10：50
		String temps[] = time.split("\\.");
		// split drops trailing empty strings, so "" and "1." both go to the one-part branch and
		// then fail the three-part check, while ".10:20:30" reaches the missing-day error.
		if (temps.length == 2) {
			String day = temps[0];
			if (day.length() < 1) {
				DataNewDebug.throwToolkitException("参数格式错误,确少天数！格式应为2.10:20:30",
						null);
			}
			temps = temps[1].split(":");
			if (temps.length != 3) {
				DataNewDebug.throwToolkitException("参数格式错误，时分秒格式应为15:01:10！",
						null);
			}
			try {
				int days = Integer.parseInt(day);
				int hours = Integer.parseInt(temps[0]);
				int minutes = Integer.parseInt(temps[1]);
				int seconds = Integer.parseInt(temps[2]);
				// Only clock-valid parts are accepted: hours 0 to 23, minutes and seconds 0 to 59,
				// and days not negative.
				if (0 > days || 0 > seconds || seconds >= 60 || 0 > minutes
						|| minutes >= 60 || 0 > hours || hours >= 24) {
					DataNewDebug.throwToolkitException("参数越界!", null);
				}
				return new TimeSpan(days, hours, minutes, seconds);
			} catch (Exception e) {
				DataNewDebug.throwToolkitException(
						"参数错误，除分隔符外应都为正数(且在int范围内)！", null);
			}
		} else if (temps.length == 1) {
			// 格式如“17:05:10”，17：05：10
			temps = temps[0].split(":");
			if (temps.length != 3) {
				DataNewDebug.throwToolkitException("参数格式错误，时分秒格式应为15:01:10！",
						null);
			}
			try {
				int hours = Integer.parseInt(temps[0]);
				int minutes = Integer.parseInt(temps[1]);
				int seconds = Integer.parseInt(temps[2]);
				if (0 > seconds || seconds >= 60 || 0 > minutes || minutes >= 60
						|| 0 > hours || hours >= 24) {
					DataNewDebug.throwToolkitException("参数(时分秒)越界!", null);
				}
				return new TimeSpan(hours, minutes, seconds);
			} catch (Exception e) {
				DataNewDebug
						.throwToolkitException("参数错误，除分隔符外应都为正数！", null);
			}
		}
		// Reached when the text holds more than one dot; the return follows because the compiler
		// requires one after this call.
		DataNewDebug.throwToolkitException("参数格式错误！", null);
		return new TimeSpan();
	}
}
