/*
 * Names the casing styles a mapped name can follow. Camel is the default in the annotations.
 */
package com.valrerio.core.sys;

/**
 * 名称的命名规则
 */
public enum NamingRule {
	Camel, Pascal, Lower, Upper, UnderLineLower
}
