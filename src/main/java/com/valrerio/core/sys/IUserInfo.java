/*
 * Describes a logged-in user: names, user and organization ids, role ids, page size and logon
 * state, plus two settable data slots, getData1 and getData2.
 */
package com.valrerio.core.sys;

/**
 * 登录用户信息
 */
public interface IUserInfo {
	/**
	 * 用户名称
	 */
	String getUserName();

	/**
	 * 登录名
	 */
	String getLogOnName();

	/**
	 * 用户Id
	 */
	Object getUserId();

	/**
	 * 所在公司Id
	 */
	Object getMainOrgId();

	/**
	 * 所在部门
	 */
	Iterable<Object> getOtherOrgs();

	/**
	 * 拥有角色Id
	 */
	Iterable<Object> getRoleIds();

	/**
	 * 每页显示记录数
	 */
	int getPageSize();

	/**
	 * 是否登录
	 */
	boolean isLogOn();

	Object getData1();

	void setData1(Object data);

	Object getData2();

	void setData2(Object data);
}
